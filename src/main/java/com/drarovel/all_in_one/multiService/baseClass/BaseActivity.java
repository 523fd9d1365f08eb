package com.drarovel.all_in_one.multiService.baseClass;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import dev.b3nedikt.restring.Restring;

/**
 * The activity every screen of the app extends. Its context is wrapped by Restring, as the splash
 * screen's is, so the strings the server sent replace the built-in ones.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(Restring.wrapContext(newBase));
    }
}
