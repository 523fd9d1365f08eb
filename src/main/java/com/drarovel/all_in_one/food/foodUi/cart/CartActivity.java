/*
 * Shows and submits the food cart. Products arrive as a JSON string in the intent and are sent to
 * the backend, which returns prices, a receipt and payment methods; each reply rebuilds the list.
 * Quantity changes rewrite the JSON array and the local cart table, then price again, and the
 * screen closes once no products are left. Placing an order needs a priced cart and a chosen
 * payment method; on success the local food table is cleared. Every network call goes into one
 * CompositeDisposable, which is cleared when the screen is destroyed.
 */
package com.drarovel.all_in_one.food.foodUi.cart;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarovel.all_in_one.R;
import com.drarovel.all_in_one.common.MyApplication;
import com.drarovel.all_in_one.common.SelectedAddress;
import com.drarovel.all_in_one.common.base.adapter.ListItemViewModel;
import com.drarovel.all_in_one.common.base.adapter.RecyclerViewAdapter;
import com.drarovel.all_in_one.common.di.components.ApplicationComponent;
import com.drarovel.all_in_one.common.food_grocery.data.local.FoodDataBaseManager;
import com.drarovel.all_in_one.common.food_grocery.data.remote.model.CartResponse;
import com.drarovel.all_in_one.common.food_grocery.viewholder.CartReceiptItemView;
import com.drarovel.all_in_one.common.food_grocery.viewholder.PaymentItemView;
import com.drarovel.all_in_one.common.food_grocery.viewholder.TitleListItemView;
import com.drarovel.all_in_one.food.data.remote.NetworkService;
import com.drarovel.all_in_one.food.foodUi.cart.viewholder.CartItemView;
import com.drarovel.all_in_one.multiService.baseClass.BaseActivity;
import com.drarovel.all_in_one.multiService.utils.SessionManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The food cart: the backend prices the products handed over as JSON; quantities change here and
 * in the local cart; the user picks a payment method and places the order.
 */
public class CartActivity extends BaseActivity implements RecyclerViewAdapter.OnItemClickListener,
        CartItemView.OnItemUpdate, CartReceiptItemView.OnRemoveCoupan {

    /**
     * The local cart table for food products, used for quantity updates and deleted as a whole
     * after a successful order.
     */
    public static final String TABLE = "FOOD_TABLE_PRODUCTS";

    NetworkService networkService;
    SessionManager sessionManager;
    FoodDataBaseManager foodDataBaseManager;
    CompositeDisposable compositeDisposable = new CompositeDisposable();
    RecyclerViewAdapter recyclerViewAdapter;
    TextView txt_error;
    /**
     * Each entry is read for product_variant_id and quantity; the whole array is sent as a string
     * with both the pricing and the order call.
     */
    JSONArray products;
    int segment_id;
    SelectedAddress address;
    /**
     * Null until the first successful pricing reply, which is why placeOrder returns early while
     * it is unset.
     */
    CartResponse.DataBean cart;
    /**
     * Kept across re-pricing, because showCart matches the methods in each new reply to this
     * choice by id.
     */
    CartResponse.DataBean.PaymentMethod payment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_cart);
        ApplicationComponent app = ((MyApplication) getApplication()).applicationComponent;
        networkService = app.getNetworkService();
        sessionManager = app.getSessionManager();
        foodDataBaseManager = app.getFoodDatabaseManager();
        // Defaults to 0 when the extra is missing, and that value is then sent to the backend.
        segment_id = getIntent().getIntExtra("segment_id", 0);
        address = (SelectedAddress) getIntent().getSerializableExtra("delivery_address");
        // If parsing the extra throws, the cart starts as an empty array and is still priced.
        try {
            products = new JSONArray(getIntent().getStringExtra("products"));
        } catch (Exception e) {
            products = new JSONArray();
        }
        ((TextView) findViewById(R.id.txt_delivery_address)).setText(address == null ? "" : address.address);
        ((TextView) findViewById(R.id.txt_delivery_time)).setText("" + getIntent().getStringExtra("delivery_time"));
        txt_error = findViewById(R.id.txt_error);
        RecyclerView rv_cart = findViewById(R.id.rv_cart);
        rv_cart.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewAdapter = new RecyclerViewAdapter(this);
        rv_cart.setAdapter(recyclerViewAdapter);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        findViewById(R.id.btn_place_order).setOnClickListener(v -> placeOrder());
        priceCart();
    }

    /**
     * A reply counts as success only when its result is the string "1". Otherwise its message, or
     * the error's message on failure, is shown in txt_error and the previous rows stay.
     */
    void priceCart() {
        compositeDisposable.add(networkService.doCallForCart(segment_id, products.toString(), lat(), lng(),
                sessionManager.getAccessToken(), sessionManager.getLanguage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (!"1".equals(response.getResult())) {
                        txt_error.setText(response.getMessage());
                        return;
                    }
                    // Clears an error left over from an earlier failed attempt.
                    txt_error.setText("");
                    cart = response.getData();
                    showCart();
                }, e -> txt_error.setText(e.getMessage())));
    }

    void showCart() {
        List<ListItemViewModel> rows = new ArrayList<>();
        // Rows are laid out as: product rows, receipt title, receipt, payment title, then payment
        // methods. onItemClick depends on the method rows carrying their PaymentMethod as payload.
        for (CartResponse.DataBean.ProductDetailsBean product : cart.getProduct_details()) {
            rows.add(new CartItemView(product));
        }
        rows.add(new TitleListItemView(getString(R.string.receipt)));
        rows.add(new CartReceiptItemView(cart.getReceipt(), cart.isTime_charges_enable(), cart.getTime_charges_placeholder()));
        rows.add(new TitleListItemView(getString(R.string.food_payment)));
        for (CartResponse.DataBean.PaymentMethod method : cart.getPayment_method()) {
            // Every method is reset here, so only the one whose id equals the chosen payment is
            // marked. For example, with payment id 3, methods with ids 1, 3 and 4 become false,
            // true and false.
            method.setSelected_index(payment != null && payment.getId() == method.getId());
            rows.add(new PaymentItemView(method));
        }
        recyclerViewAdapter.swapItemsAndNotify(rows);
    }

    /** A row's new absolute quantity (0 removes it), in the request and in the local cart. */
    @Override
    public void onUpdate(int variant_id, int qty, int menu_item) {
        // Every line whose variant matches gets the new quantity, and any line whose quantity ends
        // at 0 or below is dropped. Example: [{variant 5, qty 2}, {variant 7, qty 1}] with
        // onUpdate(7, 0) becomes [{variant 5, qty 2}].
        try {
            JSONArray updated = new JSONArray();
            for (int i = 0; i < products.length(); i++) {
                JSONObject product = products.getJSONObject(i);
                if (product.getInt("product_variant_id") == variant_id) {
                    product.put("quantity", qty);
                }
                if (product.getInt("quantity") > 0) {
                    updated.put(product);
                }
            }
            products = updated;
        } catch (Exception e) {
            // A line missing either key makes getInt throw; the update then stops before the
            // products field or the local table is changed.
            return;
        }
        // This runs only from cart rows, which exist only after showCart, so cart is already set
        // here.
        foodDataBaseManager.updateProduct(variant_id, qty, cart.getBusiness_segment_id(), TABLE);
        // An emptied cart closes the screen without another pricing call.
        if (products.length() == 0) {
            finish();
        } else {
            priceCart();
        }
    }

    @Override
    public void onCoupanRemove(ListItemViewModel<CartResponse.DataBean.Receipt> holder_for_receipt) {
        // Only re-prices with the current products; this method sends nothing about the coupon
        // itself.
        priceCart();
    }

    @Override
    public void onItemClick(@NonNull ListItemViewModel item) {
        // Clicks on rows other than payment methods are ignored.
        if (item.payload() instanceof CartResponse.DataBean.PaymentMethod) {
            payment = (CartResponse.DataBean.PaymentMethod) item.payload();
            showCart();
        }
    }

    void placeOrder() {
        // No order can be placed until pricing has succeeded at least once.
        if (cart == null) {
            return;
        }
        if (payment == null) {
            Toast.makeText(this, R.string.food_select_payment, Toast.LENGTH_SHORT).show();
            return;
        }
        // Without an address, the order is sent with an empty address text and coordinates 0, 0.
        compositeDisposable.add(networkService.doCallForPlaceOrder(segment_id, products.toString(), lat(), lng(),
                address == null ? "" : address.address, payment.getId(), sessionManager.getAccessToken(), sessionManager.getLanguage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // The reply message is shown as a toast whether or not the order succeeded.
                    Toast.makeText(this, response.getMessage(), Toast.LENGTH_SHORT).show();
                    if ("1".equals(response.getResult())) {
                        // Deletes the whole food table so the local cart is empty after the order;
                        // on failure the table is kept and the screen stays open.
                        foodDataBaseManager.deletionOfCategory(TABLE);
                        finish();
                    } else {
                        txt_error.setText(response.getMessage());
                    }
                }, e -> txt_error.setText(e.getMessage())));
    }

    double lat() {
        // 0 is used for both coordinates when no address was passed in, and that value goes into
        // both requests.
        return address == null ? 0 : address.latitude;
    }

    double lng() {
        return address == null ? 0 : address.longitude;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing disposes any pricing or order call still running, so its callback will not
        // touch this destroyed screen's views.
        compositeDisposable.clear();
    }
}
