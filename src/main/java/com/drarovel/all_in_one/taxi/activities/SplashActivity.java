package com.drarovel.all_in_one.taxi.activities;

/**
 * The splash screen, in its plainest form.
 */
public class SplashActivity extends PlainActivity {
}
