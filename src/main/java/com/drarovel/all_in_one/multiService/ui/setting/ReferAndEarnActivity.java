package com.drarovel.all_in_one.multiService.ui.setting;

import com.drarovel.all_in_one.multiService.baseClass.PlainActivity;

/**
 * The invite-friends page of the profile. Inviting is not part of this build.
 */
public class ReferAndEarnActivity extends PlainActivity {
}
