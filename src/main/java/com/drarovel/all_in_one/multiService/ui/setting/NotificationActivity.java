package com.drarovel.all_in_one.multiService.ui.setting;

import com.drarovel.all_in_one.multiService.baseClass.PlainActivity;

/**
 * The notifications page, opened from the home bell and from promotion pushes.
 */
public class NotificationActivity extends PlainActivity {
}
