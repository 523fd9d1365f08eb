package com.drarovel.all_in_one.taxi.activities;

import com.drarovel.all_in_one.multiService.baseClass.PlainActivity;

/**
 * The price card screen, in its plainest form.
 */
public class PriceCardActivity extends PlainActivity {
}
