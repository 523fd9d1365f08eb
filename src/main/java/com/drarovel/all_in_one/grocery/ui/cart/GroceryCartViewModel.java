/*
 * Loads the grocery cart for a table, reshapes it into list rows and exposes them to the screen
 * through LiveData. createCheckout and deleteProductCart call the server and turn a "0" result
 * into an error. They keep the local table keyed "TABLE_FOR_" plus the table id in step with the
 * returned products, then hand the data to addItems, which appends the tip, receipt, prescription,
 * delivery-slot and payment rows and posts the finished list to items. placeOrder sends the order
 * with an optional prescription image. If the server reports stock problems, it rebuilds a shorter
 * list instead of clearing the table. status moves from FETCHING to COMPLETED or ERROR on each
 * request, and message carries the failure text.
 */
package com.drarovel.all_in_one.grocery.ui.cart;

import android.annotation.SuppressLint;
import android.content.res.Resources;

import androidx.lifecycle.MutableLiveData;

import com.drarovel.all_in_one.R;
import com.drarovel.all_in_one.common.NetworkConnection;
import com.drarovel.all_in_one.common.SelectedAddress;
import com.drarovel.all_in_one.common.Status;
import com.drarovel.all_in_one.common.base.BaseViewModel;
import com.drarovel.all_in_one.common.base.adapter.ListItemViewModel;
import com.drarovel.all_in_one.common.food_grocery.data.local.FoodDataBaseManager;
import com.drarovel.all_in_one.common.food_grocery.data.remote.model.CartResponse;
import com.drarovel.all_in_one.common.food_grocery.data.remote.request.CartRequest;
import com.drarovel.all_in_one.common.food_grocery.viewholder.CartPaymentView;
import com.drarovel.all_in_one.common.food_grocery.viewholder.CartReceiptItemView;
import com.drarovel.all_in_one.common.food_grocery.viewholder.TipItemView;
import com.drarovel.all_in_one.common.food_grocery.viewholder.TitleListItemView;
import com.drarovel.all_in_one.grocery.data.remote.GroceryNetworkService;
import com.drarovel.all_in_one.multiService.utils.SessionManager;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class GroceryCartViewModel extends BaseViewModel {

    GroceryNetworkService groceryNetworkService;
    SessionManager sessionManager;
    Resources resources;
    /**
     * Out-of-stock flag from the last cart response. placeOrder sets it only on a "1" result;
     * createCheckout and deleteProductCart set it on every success.
     */
    boolean isOutOfStock;
    /**
     * Cart id from the most recent successful cart response. deleteProductCart takes its own cart
     * id argument and does not read this field.
     */
    int cart_id;
    FoodDataBaseManager foodDataBaseManager;
    /**
     * Receives the server message only when an order goes through with nothing out of stock, after
     * the local table has been cleared.
     */
    public MutableLiveData<String> placeOrder = new MutableLiveData<>();
    public MutableLiveData<SelectedAddress> selected_addrees = new MutableLiveData<>();

    /**
     * upload_prescription is refreshed whenever a receipt row is built. datatimeSlot is set only
     * by addItems and is true when the response has any slot details.
     */
    boolean upload_prescription;
    boolean datatimeSlot;
    /**
     * Final receipt amount turned into text by string concatenation, refreshed each time a receipt
     * row is built.
     */
    String amount;

    public GroceryCartViewModel(CompositeDisposable compositeDisposable, NetworkConnection networkConnection, SessionManager sessionManager, GroceryNetworkService groceryNetworkService, FoodDataBaseManager foodDataBaseManager, Resources resources) {
        super(compositeDisposable, networkConnection);
        this.groceryNetworkService = groceryNetworkService;
        this.sessionManager = sessionManager;
        this.foodDataBaseManager = foodDataBaseManager;
        this.resources = resources;
    }

    /**
     * Request state for the screen. Every update comes from background subscribers, which is why
     * postValue is used rather than setValue.
     */
    public MutableLiveData<Status> status = new MutableLiveData<>();
    /**
     * Full list of cart rows. An empty list means the cart has no products left.
     */
    public  MutableLiveData<List<ListItemViewModel>> items=new MutableLiveData<>();
    /**
     * Carries only the receipt row from a coupon call, leaving items untouched.
     */
    public  MutableLiveData<ListItemViewModel> cartitems=new MutableLiveData<>();



    public void placeOrder(Map<String, RequestBody> map, String table_id,String uri) {
        status.postValue(Status.FETCHING);

        MultipartBody.Part body =null;

        if(!uri.equals(""))
        {

             body = MultipartBody.Part.createFormData("prescription_image", new File(uri).getName(), RequestBody.create(MediaType.parse("image/*"), new File(uri)));

        }else {
             body = null;
        }

        // Runs the call on the io scheduler, with the form fields, access token and language taken
        // from the session.
        groceryNetworkService.doCallForPlaceOrder(body, map, sessionManager.getAccessToken(), sessionManager.getLanguage())
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                    // COMPLETED is posted before the result is checked, so a non-"1" result shows
                    // COMPLETED and then ERROR.
                    status.postValue(Status.COMPLETED);

                    if (response.getResult().equals("1")) {
                        // On a stock problem the local table is kept. The list is rebuilt with the
                        // title, products, optional tip, receipt and prescription rows, but
                        // without the delivery-slot and payment rows that addItems would add.
                        if (response.getData().isCart_out_of_stock()) {

                            this.isOutOfStock = true;
                            this.cart_id = response.getData().getId();
                            List<ListItemViewModel> bindList = new ArrayList<>();

                            bindList.add(new TitleListItemView(resources.getString(R.string.cart_items)));

                            for (int i = 0; i < response.getData().getProduct_details().size(); i++) {
                                bindList.add(new GroceryCartItemView(response.getData().getProduct_details().get(i)));
                            }

                            if (response.getData().isTip_status()) {
                                bindList.add(new TipItemView(response.getData().getReceipt().getCurrency()));
                            }
                            this.amount = ""+response.getData().getReceipt().getFinal_amount();

                            bindList.add(new CartReceiptItemView(response.getData().getReceipt(),response.getData().isTime_charges_enable(),response.getData().getTime_charges_placeholder()));
                            upload_prescription = response.getData().getUpload_prescription();

                            if(response.getData().getUpload_prescription())
                            {
                                bindList.add(new UploadPrescription(""));
                            }


                            items.postValue(bindList);
                        }
                        else {
                            // Order accepted: the local cart table for this table id is emptied
                            // before the message is posted.
                            isOutOfStock = false;
                            removeData(table_id);
                            placeOrder.postValue(response.getMessage());
                        }
                    } else {
                        status.postValue(Status.ERROR);
                        message.postValue(response.getMessage());
                    }
                }, throwable -> {
                    status.postValue(Status.ERROR);
                    message.postValue(throwable.getMessage());
                });
    }








    /**
     * Creates or updates the server cart from cartRequest and rebuilds the list. variant_id picks
     * which returned product has its quantity written back to the local table. selection and
     * payment_method_id pass through to addItems so the chosen slot and payment stay marked.
     */
    @SuppressLint("CheckResult")
    public void createCheckout(CartRequest cartRequest, int payment_method_id, int variant_id, CartResponse.DataBean.Selection selection, String table_id) {
        status.postValue(Status.FETCHING);

        groceryNetworkService.doCallForCreateCart(cartRequest, sessionManager.getAccessToken(), sessionManager.getLanguage())
                .map(new Function<CartResponse, CartResponse.DataBean>() {
                    @SuppressLint("CheckResult")
                    @Override
                    public CartResponse.DataBean apply(CartResponse dataBeanCartResponse) {
                        // A "0" result becomes an exception, so the error consumer shows the
                        // server message; any other result passes the data on.
                        if (dataBeanCartResponse.getResult().equals("0")) {
                            throw new RuntimeException(dataBeanCartResponse.getMessage());
                        } else {
                            return dataBeanCartResponse.getData();
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {

                    if (response.isCart_out_of_stock()) {
                        this.isOutOfStock = true;

                    } else {
                        this.isOutOfStock = false;
                    }

                    status.postValue(Status.COMPLETED);
                    this.cart_id = response.getId();
                    List<ListItemViewModel> bindList = new ArrayList<>();
                    bindList.add(new TitleListItemView(resources.getString(R.string.cart_items)));
                    for (int i = 0; i < response.getProduct_details().size(); i++) {
                        bindList.add(new GroceryCartItemView(response.getProduct_details().get(i)));
                        // Only the matching variant is synced. For example, with variant_id 42 and
                        // a returned quantity of 3, the local row for 42 under this segment and
                        // table is set to 3.
                        if(response.getProduct_details().get(i).getProduct_variant_id()==variant_id)
                        {
                            foodDataBaseManager.updateProduct(response.getProduct_details().get(i).getProduct_variant_id(),response.getProduct_details().get(i).getQuantity(),response.getBusiness_segment_id(),"TABLE_FOR_"+table_id);
                        }

                    }

                    addItems(bindList,response,selection,payment_method_id);

                }, e -> {
                    status.postValue(Status.ERROR);
                    message.postValue(e.getMessage());
                });
    }








    /**
     * Removes one product from cart_id on the server, sending the type "PRODUCT" and the latitude
     * and longitude as strings. It then deletes the same product from the local table and rebuilds
     * the list.
     */
    @SuppressLint("CheckResult")
    public void deleteProductCart(int product_id, int cart_id, CartResponse.DataBean.Selection selection, String table_id, double latitude, double longitude, int payment_method_id) {
        status.postValue(Status.FETCHING);
        groceryNetworkService.doCallForDeleteCartProduct(cart_id, product_id, "PRODUCT", String.valueOf(latitude), String.valueOf(longitude), sessionManager.getAccessToken(), sessionManager.getLanguage())
                .map(new Function<CartResponse, CartResponse.DataBean>() {
                    @Override
                    public CartResponse.DataBean apply(CartResponse dataBeanCartResponse) {
                        if (dataBeanCartResponse.getResult().equals("0")) {
                            throw new RuntimeException(dataBeanCartResponse.getMessage());
                        } else {
                            return dataBeanCartResponse.getData();
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {

                    if (response.isCart_out_of_stock()) {
                        this.isOutOfStock = true;

                    } else {
                        this.isOutOfStock = false;
                    }

                    status.postValue(Status.COMPLETED);
                    this.cart_id = response.getId();
                    List<ListItemViewModel> bindList = new ArrayList<>();
                    // The local row is deleted under the segment id from the response, in the same
                    // "TABLE_FOR_" table that createCheckout updates.
                    foodDataBaseManager.deletionInServiceTable(product_id,response.getBusiness_segment_id(),"TABLE_FOR_"+table_id);
                    // An empty cart posts an empty list with no title, receipt or payment rows,
                    // and addItems is skipped.
                    if (response.getProduct_details().size() ==0) {
                        items.postValue(new ArrayList<>());
                    }
                    else
                    {
                        bindList.add(new TitleListItemView(resources.getString(R.string.cart_items)));
                        for (int i = 0; i < response.getProduct_details().size(); i++) {
                            bindList.add(new GroceryCartItemView(response.getProduct_details().get(i)));
                        }
                        addItems(bindList,response,selection,payment_method_id);
                    }

                }, e -> {
                    status.postValue(Status.ERROR);
                    message.postValue(e.getMessage());
                });
    }









    /**
     * Drops every stored product for the table by its "TABLE_FOR_" key, the same key the update
     * and delete calls use.
     */
    void removeData(String table_id)
    {
        foodDataBaseManager.deletionOfCategory("TABLE_FOR_"+table_id);
    }



     /**
      * Appends the rows that follow the products, in this order: tip (when tip_status is on),
      * receipt, prescription upload (when asked for), delivery slots (when any are returned), then
      * payment options, and posts the list. It also changes response in place: the slot order and
      * dates, the restored selection and the selected payment flag.
      */
     void  addItems(List<ListItemViewModel> bindList, CartResponse.DataBean response, CartResponse.DataBean.Selection selection, int payment_method_id)
    {
        if (response.isTip_status()) {
            bindList.add(new TipItemView(response.getReceipt().getCurrency()));
        }
        this.amount = ""+response.getReceipt().getFinal_amount();
        bindList.add(new CartReceiptItemView(response.getReceipt(),response.isTime_charges_enable(),response.getTime_charges_placeholder()));
        upload_prescription = response.getUpload_prescription();

        if(response.getUpload_prescription())
        {
            bindList.add(new UploadPrescription(""));
        }
        // The slot block reads get(i) for each of seven days, so it expects at least seven slot
        // entries.
        if(response.getTime_slot_details().size()!=0) {
            datatimeSlot=true;


            Calendar cal = Calendar.getInstance();

            String[] labels = new String[7];
            int k = -1;
            int p = -1;

            for (int i = 0; i < labels.length; i++) {


                // Labels cover today and the next six days. Each one is the day of the month, the
                // month name in the default locale, a comma and the epoch millis, e.g. "5
                // March,<millis>".
                labels[i] = cal.get(Calendar.DATE) + " " + new DateFormatSymbols().getMonths()[cal.get(Calendar.MONTH)] + "," + cal.getTimeInMillis();

                if (i == 0) {
                    // k is today's DAY_OF_WEEK (Sunday 1 to Saturday 7). Slot days are compared
                    // with k - 1, so on a Sunday a slot day of 0 matches.
                    k = cal.get(Calendar.DAY_OF_WEEK);
                }

                if (response.getTime_slot_details().get(i).getDay() == k - 1) {
                     // p is how far to rotate so the matching slot lands at index 0. With seven
                     // slots, a match at i = 3 gives p = 4, and (3 + 4) mod 7 = 0. If several
                     // slots match, the last one wins; if none match, p stays -1 and no rotation
                     // runs.
                     p = 7-i;
                }



                cal.add(Calendar.DAY_OF_WEEK, 1);

            }

            // rotate the slots p times and give each slot its date
            for (int counter = 0; counter < p; counter++) {
                // Each pass moves the last slot to index 0 by adjacent swaps, a right rotation by
                // one. After each swap it stamps labels[counter2] on the slot now at that index,
                // for indexes from the end down to 1.
                for (int counter2 = (response.getTime_slot_details().size()) - 1; counter2 > 0; counter2--) {
                    CartResponse.TimeSlotDetailsBean arrayElement = response.getTime_slot_details().get(counter2);
                    response.getTime_slot_details().set(counter2, response.getTime_slot_details().get(counter2 - 1));
                    response.getTime_slot_details().set(counter2 - 1, arrayElement);
                    (response.getTime_slot_details().get(counter2)).setDate(labels[counter2]);
                }
            }

            bindList.add(new TitleListItemView("Choose Delivery Slot :"));

            // A selection from an earlier build is put back on the response, so the slot row is
            // built with that earlier choice.
            if(selection!=null)
            {
                response.setSelection(selection);
            }
            bindList.add(new DateHolderView(response,labels));

        }
        else {
            datatimeSlot = false;
        }




        bindList.add(new TitleListItemView(resources.getString(R.string.payment_option)));

        // Only methods whose id equals payment_method_id are flagged; the others keep whatever
        // flag the server sent.
        for (int i = 0; i < response.getPayment_method().size(); i++) {

            if (response.getPayment_method().get(i).getId() == payment_method_id) {
                response.getPayment_method().get(i).setSelected_index(true);
            }
        }

        bindList.add(new CartPaymentView(response.getPayment_method(), payment_method_id));


        items.postValue(bindList);
    }

    int position;
    /**
     * Applies a coupon code to the cart and posts a new receipt row to cartitems, storing position
     * in a field. segmentType must not be null, since equals is called on it. Both branches make
     * the same call with the same arguments. The subscription is added to compositeDisposable,
     * which ties it to that container's lifetime.
     */
    public void applyCoupans(int cartId, int vendorId, Double latitude, Double longitude, String coupanCode, String segmentType,int position) {
        status.postValue(Status.FETCHING);
        this.position = position;

        if (segmentType.equals("food")) {
            compositeDisposable.add(groceryNetworkService.doCallForApplyCoupans(cartId, vendorId, latitude, longitude, coupanCode, sessionManager.getAccessToken(), sessionManager.getLanguage())
                    .map(new Function<CartResponse, CartResponse.DataBean>() {
                        @Override
                        public CartResponse.DataBean apply(CartResponse cartResponse) throws Exception {
                            // A "0" result goes to the error consumer with the server message.
                            if (cartResponse.getResult().equals("0")) {
                                throw new RuntimeException(cartResponse.getMessage());
                            }
                            return cartResponse.getData();
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .subscribe(response -> {
                        status.postValue(Status.COMPLETED);
                        if (response != null) {
                            response.getReceipt().setCoupan_applied(false);
                            cartitems.postValue(new CartReceiptItemView(response.getReceipt(),response.isTime_charges_enable(),response.getTime_charges_placeholder()));
                        }
                    }, throwable -> {
                        status.postValue(Status.ERROR);
                        message.postValue(throwable.getMessage());
                    }));
        } else {
            compositeDisposable.add(groceryNetworkService.doCallForApplyCoupans(cartId, vendorId, latitude, longitude, coupanCode, sessionManager.getAccessToken(), sessionManager.getLanguage())
                    .map(new Function<CartResponse, CartResponse.DataBean>() {
                        @Override
                        public CartResponse.DataBean apply(CartResponse cartResponse) throws Exception {
                            // A "0" result goes to the error consumer with the server message.
                            if (cartResponse.getResult().equals("0")) {
                                throw new RuntimeException(cartResponse.getMessage());
                            }
                            return cartResponse.getData();
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .subscribe(response -> {
                        status.postValue(Status.COMPLETED);
                        if (response != null) {
                            response.getReceipt().setCoupan_applied(false);
                            cartitems.postValue(new CartReceiptItemView(response.getReceipt(),response.isTime_charges_enable(),response.getTime_charges_placeholder()));
                        }

                    }, throwable -> {
                        status.postValue(Status.ERROR);
                        message.postValue(throwable.getMessage());
                    }));
        }
    }
}
