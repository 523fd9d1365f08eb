package com.drarovel.all_in_one.taxi.activities;

/**
 * The customer support screen, in its plainest form.
 */
public class CustomerSupportActivity extends PlainActivity {
}
