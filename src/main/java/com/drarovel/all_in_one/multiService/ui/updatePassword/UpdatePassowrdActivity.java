package com.drarovel.all_in_one.multiService.ui.updatePassword;

import com.drarovel.all_in_one.multiService.baseClass.PlainActivity;

/**
 * The new-password screen reached from the e-mail OTP step (EMAIL and the typed OTP, which the
 * server checks with the new password), in its plainest form.
 */
public class UpdatePassowrdActivity extends PlainActivity {
}
