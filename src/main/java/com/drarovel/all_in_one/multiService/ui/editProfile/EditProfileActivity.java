package com.drarovel.all_in_one.multiService.ui.editProfile;

import android.os.Bundle;
import android.widget.TextView;

import com.drarovel.all_in_one.R;
import com.drarovel.all_in_one.multiService.baseClass.BaseActivity;
import com.drarovel.all_in_one.multiService.utils.SessionManager;

import java.util.HashMap;

/**
 * The profile page opened by the edit icon: it shows the signed-in user's name, phone and e-mail as
 * the session holds them. Editing is not part of this build.
 */
public class EditProfileActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_page);
        HashMap<String, String> user = new SessionManager(this).getUserDetails();
        ((TextView) findViewById(R.id.page_title)).setText(R.string.multi_edit_profile);
        ((TextView) findViewById(R.id.page_body)).setText(user.get("user_first_name") + " " + user.get("user_last_name")
                + "\n" + user.get("user_phone_code") + user.get("user_phone_number") + "\n" + user.get("user_email"));
        findViewById(R.id.back).setOnClickListener(v -> finish());
    }
}
