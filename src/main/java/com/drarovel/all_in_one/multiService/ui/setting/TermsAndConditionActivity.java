package com.drarovel.all_in_one.multiService.ui.setting;

import com.drarovel.all_in_one.taxi.activities.PlainActivity;

/**
 * The terms and condition screen, in its plainest form.
 */
public class TermsAndConditionActivity extends PlainActivity {
}
