package com.drarovel.all_in_one.common.base;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import javax.inject.Inject;

/**
 * Base of the food/grocery screens: holds the injected activity reference.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Inject
    Activity activity;
}
