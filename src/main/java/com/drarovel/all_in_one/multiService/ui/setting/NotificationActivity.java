package com.drarovel.all_in_one.multiService.ui.setting;

import com.drarovel.all_in_one.taxi.activities.PlainActivity;

/**
 * The notification screen, in its plainest form.
 */
public class NotificationActivity extends PlainActivity {
}
