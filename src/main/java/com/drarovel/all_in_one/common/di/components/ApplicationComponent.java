package com.drarovel.all_in_one.common.di.components;

import com.drarovel.all_in_one.common.NetworkConnection;
import com.drarovel.all_in_one.common.addAddress.AddAddressActivity;
import com.drarovel.all_in_one.common.food_grocery.data.local.FoodDataBaseManager;
import com.drarovel.all_in_one.common.searchLocation.SearchLocationActivity;
import com.drarovel.all_in_one.food.data.remote.NetworkService;
import com.drarovel.all_in_one.multiService.utils.SessionManager;

import io.reactivex.disposables.CompositeDisposable;

/**
 * App-wide objects, handed to the screen and holder components.
 */
public interface ApplicationComponent {

    SessionManager getSessionManager();

    CompositeDisposable getCompositeDisposable();

    NetworkConnection getNetworkConnection();

    NetworkService getNetworkService();

    FoodDataBaseManager getFoodDatabaseManager();

    void injection(AddAddressActivity addAddressActivity);

    void injection(SearchLocationActivity searchLocationActivity);
}
