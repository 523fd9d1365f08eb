package com.drarovel.all_in_one.taxi.activities;

/**
 * The trip history screen, in its plainest form.
 */
public class TripHistoryActivity extends PlainActivity {
}
