/*
 * Builds the food screens' objects from the Context it was created with. ActivityComponent and
 * FoodFragmentComponent call these factories every time they inject, and each call returns a new
 * object. View models are built from the application-wide services that the components pass in;
 * only the history details view model also takes the context's resources.
 */
package com.drarovel.all_in_one.food.di.modules;

import android.content.Context;
import android.location.Geocoder;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.drarovel.all_in_one.common.NetworkConnection;
import com.drarovel.all_in_one.common.food_grocery.data.local.FoodDataBaseManager;
import com.drarovel.all_in_one.food.data.remote.NetworkService;
import com.drarovel.all_in_one.food.foodUi.main.FoodMainViewModel;
import com.drarovel.all_in_one.food.foodUi.order.FoodListHsitoryViewModel;
import com.drarovel.all_in_one.food.foodUi.order.FoodOrderHistoryDetailsViewModel;
import com.drarovel.all_in_one.food.foodUi.product.FoodMainDescriptionViewModel;
import com.drarovel.all_in_one.multiService.utils.SessionManager;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Locale;

/**
 * Provides the food screens' own objects (view models, geocoder, layout manager) for
 * ActivityComponent and FoodFragmentComponent.
 */
public class FoodModule {

    /**
     * This is the activity or fragment context supplied by the base classes, so the geocoder and
     * layout manager are tied to that screen.
     */
    private final Context context;

    public FoodModule(Context context) {
        this.context = context;
    }

    /**
     * Locale.getDefault is read on each call, so a geocoder built after the device locale changes
     * uses the new locale.
     */
    public Geocoder provideGeocoder() {
        return new Geocoder(context, Locale.getDefault());
    }

    /**
     * A new manager on each call is needed because RecyclerView throws if one LinearLayoutManager
     * is attached to two RecyclerViews.
     */
    public LinearLayoutManager provideLinearLayoutManager() {
        return new LinearLayoutManager(context);
    }

    /**
     * In this factory sessionManager comes before networkService, while the two factories further
     * down take them the other way round; callers must follow each signature.
     */
    public FoodMainViewModel provideFoodMainViewModel(CompositeDisposable compositeDisposable, NetworkConnection networkConnection,
                                                      SessionManager sessionManager, NetworkService networkService) {
        return new FoodMainViewModel(compositeDisposable, networkConnection, sessionManager, networkService);
    }

    public FoodListHsitoryViewModel provideFoodListHsitoryViewModel(CompositeDisposable compositeDisposable, NetworkConnection networkConnection,
                                                                    SessionManager sessionManager, NetworkService networkService) {
        return new FoodListHsitoryViewModel(compositeDisposable, networkConnection, sessionManager, networkService);
    }

    public FoodOrderHistoryDetailsViewModel provideFoodOrderHistoryDetailsViewModel(CompositeDisposable compositeDisposable, NetworkConnection networkConnection,
                                                                                    NetworkService networkService, SessionManager sessionManager) {
        // The resources are taken from the screen's context at creation time and handed to the
        // view model alongside the services.
        return new FoodOrderHistoryDetailsViewModel(compositeDisposable, networkConnection, networkService, sessionManager, context.getResources());
    }

    public FoodMainDescriptionViewModel provideFoodMainDescriptionViewModel(CompositeDisposable compositeDisposable, NetworkConnection networkConnection,
                                                                            NetworkService networkService, SessionManager sessionManager,
                                                                            FoodDataBaseManager foodDataBaseManager) {
        // The description view model also gets the local cart manager, unlike the other view
        // models built here.
        return new FoodMainDescriptionViewModel(compositeDisposable, networkConnection, networkService, sessionManager, foodDataBaseManager);
    }
}
