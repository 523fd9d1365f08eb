package com.drarovel.all_in_one.multiService.ui.updatePassword;

import com.drarovel.all_in_one.multiService.baseClass.PlainActivity;

/**
 * The new-password screen reached after an e-mail OTP check, in its plainest form.
 */
public class UpdatePassowrdActivity extends PlainActivity {
}
