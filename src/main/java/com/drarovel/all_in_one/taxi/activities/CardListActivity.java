package com.drarovel.all_in_one.taxi.activities;

/**
 * The card list screen, in its plainest form.
 */
public class CardListActivity extends PlainActivity {
}
