package com.drarovel.all_in_one.taxi.activities;

/**
 * The tracking screen, in its plainest form.
 */
public class TrackingActivity extends PlainActivity {
}
