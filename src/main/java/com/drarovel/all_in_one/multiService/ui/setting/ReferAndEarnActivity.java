package com.drarovel.all_in_one.multiService.ui.setting;

import com.drarovel.all_in_one.taxi.activities.PlainActivity;

/**
 * The refer and earn screen, in its plainest form.
 */
public class ReferAndEarnActivity extends PlainActivity {
}
