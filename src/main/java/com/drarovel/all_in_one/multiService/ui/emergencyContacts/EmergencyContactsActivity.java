package com.drarovel.all_in_one.multiService.ui.emergencyContacts;

import com.drarovel.all_in_one.multiService.baseClass.PlainActivity;

/**
 * The emergency contacts page of the profile. It lists no contacts yet.
 */
public class EmergencyContactsActivity extends PlainActivity {
}
