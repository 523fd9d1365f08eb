package com.drarovel.all_in_one.taxi.activities;

import com.drarovel.all_in_one.multiService.baseClass.PlainActivity;

/**
 * The customer support screen, in its plainest form.
 */
public class CustomerSupportActivity extends PlainActivity {
}
