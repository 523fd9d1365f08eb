/*
 * Loads one order's details from the grocery service and turns them into list rows for the detail
 * screen. getHistoryDetails posts FETCHING, then requests the order using the session's access
 * token and language. It maps the response into rows on the io scheduler and posts them to items,
 * followed by COMPLETED. On failure it posts the error message to message, followed by ERROR. The
 * mapping step also keeps the parsed response in foodOrderDetail, which the activity reads when
 * items changes.
 */
package com.drarovel.all_in_one.grocery.ui.history;

import android.content.res.Resources;

import androidx.lifecycle.MutableLiveData;

import com.drarovel.all_in_one.R;
import com.drarovel.all_in_one.common.NetworkConnection;
import com.drarovel.all_in_one.common.Status;
import com.drarovel.all_in_one.common.base.BaseViewModel;
import com.drarovel.all_in_one.common.base.adapter.ListItemViewModel;
import com.drarovel.all_in_one.common.food_grocery.data.remote.model.FoodOrderDetails;
import com.drarovel.all_in_one.common.food_grocery.viewholder.FoodHistoryItemView;
import com.drarovel.all_in_one.common.food_grocery.viewholder.HolderForOrderReceipt;
import com.drarovel.all_in_one.common.food_grocery.viewholder.OrderHistoryItemView;
import com.drarovel.all_in_one.common.food_grocery.viewholder.TitleListItemView;
import com.drarovel.all_in_one.grocery.data.remote.GroceryNetworkService;
import com.drarovel.all_in_one.multiService.utils.SessionManager;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class GroceryHistoryDetailsViewModel extends BaseViewModel {

    /**
     * Always set with postValue, because the callbacks below run on an io thread rather than the
     * main thread.
     */
    public MutableLiveData<Status> status = new MutableLiveData<>();
    public MutableLiveData<List<ListItemViewModel>> items = new MutableLiveData<>();
    /**
     * Set only when a response with result "1" is mapped. Otherwise it keeps its previous value,
     * which is null before any success.
     */
    FoodOrderDetails foodOrderDetail;
    SessionManager sessionManager;
    Resources resources;
    GroceryNetworkService groceryNetworkService;
    CompositeDisposable compositeDisposable;
    public GroceryHistoryDetailsViewModel(CompositeDisposable compositeDisposable, NetworkConnection networkConnection,
                                          GroceryNetworkService groceryNetworkService, SessionManager sessionManager,
                                          Resources resources) {
        super(compositeDisposable, networkConnection);
        this.groceryNetworkService=groceryNetworkService;
        this.compositeDisposable=compositeDisposable;
        this.sessionManager=sessionManager;
        this.resources=resources;
    }

    /**
     * Returns the subscribed observer so a caller can dispose it and drop the pending result.
     */
    public DisposableSingleObserver<List<ListItemViewModel>> getHistoryDetails(int orderID) {
        status.postValue(Status.FETCHING);
        return groceryNetworkService.getAllOrderDetails(orderID,sessionManager.getAccessToken(),sessionManager.getLanguage() )
                .map(new Function<FoodOrderDetails, List<ListItemViewModel>>() {
                    @Override
                    public List<ListItemViewModel> apply(FoodOrderDetails foodOrderDetail) throws Exception {
                        List<ListItemViewModel> listItemViewModels = new ArrayList<>();
                        // Any result other than "1" yields an empty list, which still reaches
                        // onSuccess and is posted with COMPLETED.
                        if (foodOrderDetail.getResult().equals("1")) {
                            // Rows are added in a fixed order. For an order with 3 products, the
                            // list holds 7 rows: the summary, the items title, 3 product rows, the
                            // receipt title and the receipt.
                            listItemViewModels.add(new OrderHistoryItemView(foodOrderDetail.getData()));

                            listItemViewModels.add(new TitleListItemView(resources.getString(R.string.items_cart)+" : "));
                            for (int i = 0; i < foodOrderDetail.getData().getProduct_data().size(); i++) {
                                listItemViewModels.add(new FoodHistoryItemView(foodOrderDetail.getData().getProduct_data().get(i), foodOrderDetail.getData().getCurrency()));
                            }
                            listItemViewModels.add(new TitleListItemView(resources.getString(R.string.receipt)));
                            listItemViewModels.add(new HolderForOrderReceipt(foodOrderDetail.getData().getReceipt(), foodOrderDetail.getData().getCurrency(),
                                    foodOrderDetail.getData().getTime_charges_enable(), foodOrderDetail.getData().getTime_charges_placeholder()));

                            // Stored before the list is returned, so it is in place before
                            // onSuccess posts items.
                            GroceryHistoryDetailsViewModel.this.foodOrderDetail = foodOrderDetail;
                        }
                        return listItemViewModels;
                    }
                }).subscribeOn(Schedulers.io()).subscribeWith(new DisposableSingleObserver<List<ListItemViewModel>>() {
                    @Override
                    public void onSuccess(List<ListItemViewModel> listItemViewModels) {
                        items.postValue(listItemViewModels);
                        status.postValue(Status.COMPLETED);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // message comes from BaseViewModel; the error text goes there before ERROR
                        // is posted.
                        message.postValue(e.getMessage());
                        status.postValue(Status.ERROR);
                    }
                });
    }
}
