package com.drarovel.all_in_one.taxi.activities;

/**
 * The price card screen, in its plainest form.
 */
public class PriceCardActivity extends PlainActivity {
}
