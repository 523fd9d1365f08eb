package com.drarovel.all_in_one.taxi.activities;

/**
 * The fare screen, in its plainest form.
 */
public class FareActivity extends PlainActivity {
}
