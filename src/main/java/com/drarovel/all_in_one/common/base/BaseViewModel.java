package com.drarovel.all_in_one.common.base;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.drarovel.all_in_one.common.NetworkConnection;

import io.reactivex.disposables.CompositeDisposable;

/**
 * View model base: holds the subscriptions, the connectivity check and the error message.
 */
public abstract class BaseViewModel extends ViewModel {

    public MutableLiveData<String> message = new MutableLiveData<>();
    protected CompositeDisposable compositeDisposable;
    protected NetworkConnection networkConnection;

    public BaseViewModel(CompositeDisposable compositeDisposable, NetworkConnection networkConnection) {
        this.compositeDisposable = compositeDisposable;
        this.networkConnection = networkConnection;
    }

    public boolean checkInternetConnection() {
        return networkConnection.isConnected();
    }

    @Override
    protected void onCleared() {
        compositeDisposable.clear();
    }
}
