package com.drarovel.all_in_one.common;

import android.app.Application;

import com.facebook.FacebookSdk;

import com.drarovel.all_in_one.common.di.components.ApplicationComponent;
import com.drarovel.all_in_one.common.di.components.DaggerApplicationComponent;
import com.drarovel.all_in_one.common.di.modules.ApplicationModule;

/**
 * The application: starts the Facebook SDK, whose context the service tiles read, and builds the
 * app-wide Dagger component the screens and holders inject from.
 */
public class MyApplication extends Application {

    public ApplicationComponent applicationComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        FacebookSdk.sdkInitialize(this);
        applicationComponent = DaggerApplicationComponent.builder()
                .applicationModule(new ApplicationModule(this)).build();
    }
}
