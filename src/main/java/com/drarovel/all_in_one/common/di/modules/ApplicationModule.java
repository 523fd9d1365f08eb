package com.drarovel.all_in_one.common.di.modules;

import android.app.Application;

import com.drarovel.all_in_one.common.NetworkConnection;
import com.drarovel.all_in_one.multiService.utils.SessionManager;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Provides the app-wide objects of ApplicationComponent.
 */
public class ApplicationModule {

    private final Application application;

    public ApplicationModule(Application application) {
        this.application = application;
    }

    public SessionManager provideSessionManager() {
        return new SessionManager(application);
    }

    public CompositeDisposable provideCompositeDisposable() {
        return new CompositeDisposable();
    }

    public NetworkConnection provideNetworkConnection() {
        return new NetworkConnection(application);
    }
}
