/*
 * Loads one order's details and runs the cancel flow through the network service, publishing
 * results as LiveData for the detail screen. Each request sends the session's access token and
 * language and runs on the io scheduler. Results therefore arrive off the main thread and are
 * posted with postValue. On success the result LiveData is posted before status COMPLETED. On
 * failure the error text goes to message and status becomes ERROR. getHistoryDetails also keeps
 * the raw response in foodOrderDetail, which the screen reads when items changes.
 */
package com.drarovel.all_in_one.food.foodUi.order;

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
import com.drarovel.all_in_one.food.data.remote.NetworkService;
import com.drarovel.all_in_one.food.data.remote.model.ResponseOk;
import com.drarovel.all_in_one.multiService.model.ModelCancelReasion;
import com.drarovel.all_in_one.multiService.utils.SessionManager;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class FoodOrderHistoryDetailsViewModel extends BaseViewModel {


    /**
     * Holds the rows of the detail list, built in getHistoryDetails.
     */
    public MutableLiveData<List<ListItemViewModel>> items = new MutableLiveData<>();
    NetworkService networkService;
    CompositeDisposable compositeDisposable;
    SessionManager sessionManager;
    Resources resources;
    /**
     * Receives each cancel-reasons response. In the screen, every new value opens a reason dialog.
     */
    MutableLiveData<ModelCancelReasion> cancelReasonse = new MutableLiveData<>();

    /**
     * Set only when a details response has result "1". A later response with another result leaves
     * the earlier value in place.
     */
    FoodOrderDetails foodOrderDetail;


    public MutableLiveData<Status> status = new MutableLiveData<>();

    /**
     * Only ever posted as true, after a cancel request succeeds.
     */
    public MutableLiveData<Boolean> canceled = new MutableLiveData<>();


    public FoodOrderHistoryDetailsViewModel(CompositeDisposable compositeDisposable,
                                            NetworkConnection networkConnection,
                                            NetworkService networkService,
                                            SessionManager sessionManager,
                                            Resources resources) {
        super(compositeDisposable, networkConnection);
        this.networkService = networkService;
        this.compositeDisposable = compositeDisposable;
        this.sessionManager = sessionManager;
        this.resources = resources;
    }

    /**
     * Maps the response to rows in a fixed order. With two products the list is: order header, the
     * items title, two product rows, the receipt title and the receipt, six rows in all. If the
     * result is not "1", the list is empty and COMPLETED is still posted.
     */
    public DisposableSingleObserver<List<ListItemViewModel>> getHistoryDetails(int orderId) {
        return networkService.getAllOrderDetails(orderId, sessionManager.getAccessToken(), sessionManager.getLanguage()).map(new Function<FoodOrderDetails, List<ListItemViewModel>>() {
            @Override
            public List<ListItemViewModel> apply(FoodOrderDetails foodOrderDetails) throws Exception {
                List<ListItemViewModel> items = new ArrayList<>();
                // result is compared as the string "1".
                if (foodOrderDetails.getResult().equals("1")) {
                    items.add(new OrderHistoryItemView(foodOrderDetails.getData()));
                    // The title text is the items_cart string followed by " : ".
                    items.add(new TitleListItemView(resources.getString(R.string.items_cart) + " : "));
                    for (int i = 0; i < foodOrderDetails.getData().getProduct_data().size(); i++) {
                        items.add(new FoodHistoryItemView(foodOrderDetails.getData().getProduct_data().get(i), foodOrderDetails.getData().getCurrency()));
                    }
                    items.add(new TitleListItemView(resources.getString(R.string.receipt)));
                    items.add(new HolderForOrderReceipt(foodOrderDetails.getData().getReceipt(), foodOrderDetails.getData().getCurrency(), foodOrderDetails.getData().getTime_charges_enable(), foodOrderDetails.getData().getTime_charges_placeholder()));
                    // This runs inside map, before onSuccess posts items, so foodOrderDetail is
                    // already set when the screen's items observer runs.
                    foodOrderDetail = foodOrderDetails;
                }

                return items;
            }
        }).subscribeOn(Schedulers.io()).subscribeWith(new DisposableSingleObserver<List<ListItemViewModel>>() {
            @Override
            public void onSuccess(List<ListItemViewModel> listItemViewModels) {
                // There is no observeOn, so this runs on an io thread, which is why postValue is
                // used rather than setValue.
                items.postValue(listItemViewModels);
                status.postValue(Status.COMPLETED);
            }

            @Override
            public void onError(Throwable e) {
                // message comes from BaseViewModel and gets the throwable's text, which may be
                // null.
                message.postValue(e.getMessage());
                status.postValue(Status.ERROR);
            }
        });
    }


    /**
     * id is the BOOKING_ID passed by the screen. On success the response goes to cancelReasonse,
     * which opens the reason dialog.
     */
    public DisposableSingleObserver<ModelCancelReasion> callForCancelReason(int id) {

        return networkService.doCallForCancelReasons(id, sessionManager.getAccessToken(), sessionManager.getLanguage()).subscribeOn(Schedulers.io()).subscribeWith(new DisposableSingleObserver<ModelCancelReasion>() {
            @Override
            public void onSuccess(ModelCancelReasion modelCancelReasion) {
                cancelReasonse.postValue(modelCancelReasion);
                status.postValue(Status.COMPLETED);
            }

            @Override
            public void onError(Throwable e) {

                message.postValue(e.getMessage());
                status.postValue(Status.ERROR);
            }
        });

    }


    /**
     * reason_id is the id of the reason picked in the dialog. The ResponseOk body is not read, so
     * any successful response posts canceled as true.
     */
    public DisposableSingleObserver<ResponseOk> callForCancelTrip(int id, int reason_id) {
        return networkService.doCallForCancelTrip(id, reason_id, sessionManager.getAccessToken(), sessionManager.getLanguage()).subscribeOn(Schedulers.io()).subscribeWith(new DisposableSingleObserver<ResponseOk>() {
            @Override
            public void onSuccess(ResponseOk responseOk) {
                canceled.postValue(true);
                status.postValue(Status.COMPLETED);
            }

            @Override
            public void onError(Throwable e) {

                message.postValue(e.getMessage());
                status.postValue(Status.ERROR);
            }
        });
    }


}
