package com.drarovel.all_in_one.grocery.ui.main;

import androidx.lifecycle.MutableLiveData;

import com.drarovel.all_in_one.common.NetworkConnection;
import com.drarovel.all_in_one.common.SelectedAddress;
import com.drarovel.all_in_one.common.food_grocery.data.local.FoodDataBaseManager;
import com.drarovel.all_in_one.grocery.data.remote.GroceryNetworkService;
import com.drarovel.all_in_one.grocery.ui.home.viewholder.HomeCategoryViewModel;
import com.drarovel.all_in_one.multiService.utils.SessionManager;

import io.reactivex.disposables.CompositeDisposable;

/**
 * View model of the grocery home: the segment's feed (store id 0), built like a store page, and
 * the delivery address at the device's location.
 */
public class GroceryMainViewModel extends HomeCategoryViewModel {

    public MutableLiveData<SelectedAddress> selected_addrees = new MutableLiveData<>();

    public GroceryMainViewModel(CompositeDisposable compositeDisposable, NetworkConnection networkConnection, SessionManager sessionManager,
                                GroceryNetworkService groceryNetworkService, FoodDataBaseManager foodDataBaseManager) {
        super(compositeDisposable, networkConnection, sessionManager, groceryNetworkService, foodDataBaseManager);
    }
}
