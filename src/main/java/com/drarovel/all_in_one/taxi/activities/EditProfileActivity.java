package com.drarovel.all_in_one.taxi.activities;

/**
 * The edit profile screen, in its plainest form.
 */
public class EditProfileActivity extends PlainActivity {
}
