package com.drarovel.all_in_one.multiService.ui.setting;

import com.drarovel.all_in_one.multiService.baseClass.PlainActivity;

/**
 * The change-password page of the profile. Changing the password is not part of this build.
 */
public class ChangePasswordActivity extends PlainActivity {
}
