package com.drarovel.all_in_one.taxi.activities;

/**
 * The edit profile screen of the taxi drawer: the account's edit profile screen.
 */
public class EditProfileActivity extends com.drarovel.all_in_one.multiService.ui.editProfile.EditProfileActivity {
}
