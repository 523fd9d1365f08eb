package com.drarovel.all_in_one.common.base;

import android.app.Activity;

import javax.inject.Inject;

/**
 * Base of the food/grocery screens: holds the injected activity reference. Its context is wrapped
 * by Restring as every other screen's is, so the server's strings reach these screens too.
 */
public abstract class BaseActivity extends com.drarovel.all_in_one.multiService.baseClass.BaseActivity {

    @Inject
    Activity activity;
}
