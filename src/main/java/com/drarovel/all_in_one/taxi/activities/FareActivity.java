package com.drarovel.all_in_one.taxi.activities;

import com.drarovel.all_in_one.multiService.baseClass.PlainActivity;

/**
 * The fare screen, in its plainest form.
 */
public class FareActivity extends PlainActivity {
}
