package com.drarovel.all_in_one.multiService.ui.intoScreen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.drarovel.all_in_one.R;
import com.drarovel.all_in_one.multiService.baseClass.BaseActivity;
import com.drarovel.all_in_one.multiService.ui.loginScreen.NewLoginActivity;
import com.drarovel.all_in_one.multiService.ui.signup.SignUpScreenActivity;

/**
 * The start screen of a logged-out user: Login or Sign up. The login and sign-up screens finish
 * it through {@link #activity} once the user is in.
 */
public class IntroActivity extends BaseActivity {

    public static Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_intro);
        findViewById(R.id.btnLogin).setOnClickListener(v -> startActivity(new Intent(this, NewLoginActivity.class)));
        findViewById(R.id.btnSignUp).setOnClickListener(v -> startActivity(new Intent(this, SignUpScreenActivity.class)));
    }
}
