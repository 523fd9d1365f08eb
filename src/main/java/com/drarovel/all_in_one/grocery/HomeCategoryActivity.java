/*
 * Shows a paged list of grocery categories for one business segment, plus a cart summary bar.
 * setupView reads the segment ids, slug and address from the intent extras, wires the list, asks
 * the view model for the first page and asks the database manager for cart totals. bindObserver
 * fills the list, toggles the progress bar and updates the cart bar. Tapping a category stores it
 * on the view model and fetches its subcategories, whose arrival opens the products screen. The
 * cart button turns the stored cart rows into a JSON array off the main thread and opens the cart
 * screen with it.
 */
package com.drarovel.all_in_one.grocery;

import android.content.Intent;
import android.location.Geocoder;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import com.drarovel.all_in_one.R;
import com.drarovel.all_in_one.common.NetworkConnection;
import com.drarovel.all_in_one.common.SelectedAddress;
import com.drarovel.all_in_one.common.Status;
import com.drarovel.all_in_one.common.base.adapter.ListItemViewModel;
import com.drarovel.all_in_one.common.base.adapter.RecyclerViewAdapter;
import com.drarovel.all_in_one.common.food_grocery.data.local.FoodDataBaseManager;
import com.drarovel.all_in_one.common.food_grocery.data.local.ProductsTable;
import com.drarovel.all_in_one.common.food_grocery.utils.ViewUtils;
import com.drarovel.all_in_one.grocery.base.GroceryBaseActivity;
import com.drarovel.all_in_one.grocery.data.remote.model.GroceryHomeModel;
import com.drarovel.all_in_one.grocery.data.remote.request.GroceryHomeCategoryRequest;
import com.drarovel.all_in_one.grocery.di.components.GroceryActivityComponent;
import com.drarovel.all_in_one.grocery.ui.cart.GroceryCartActivity;
import com.drarovel.all_in_one.grocery.ui.home.viewholder.HomeCategoryViewModel;
import com.drarovel.all_in_one.grocery.ui.main.GroceryMainViewModel;
import com.drarovel.all_in_one.grocery.ui.products.ProductsScreen;
import com.google.android.gms.location.FusedLocationProviderClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as the adapter's item click listener and the list's next-page listener, so taps and
 * scroll paging both come back into this class.
 */
public class HomeCategoryActivity extends GroceryBaseActivity<HomeCategoryViewModel> implements RecyclerViewAdapter.OnItemClickListener, ViewUtils.OnNextPageListener{


    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    @Inject
    LinearLayoutManager layoutManager;
    RecyclerViewAdapter recyclerViewAdapter;
    @Inject
    NetworkConnection networkConnection;
    GroceryMainViewModel groceryMainViewModel;
    @Bind(R.id.rv_list)RecyclerView rv_list;
    @Bind(R.id.progress_bar)
    ProgressBar progress_bar;
    @Inject FoodDataBaseManager foodDataBaseManager;
    @Bind(R.id.llout_viewCart) RelativeLayout llout_viewCart;
    @Bind(R.id.txt_quantity)
    TextView txt_quantity;
    @Bind(R.id.txt_price)
    TextView txt_price;
    /**
     * Names the local cart table as TABLE_FOR_ plus this value, and is passed on to every fetch
     * and to the next screens.
     */
    String slug;
    int segment_id;
    boolean multi_service;
    @Bind(R.id.btn_cart)
    TextView btn_cart;
    SelectedAddress selectedAddress;
    int business_segment_id;
    GroceryHomeModel.ResponseBean.DataBean.CellContentsBean category;

    @Inject
    FusedLocationProviderClient fusedLocationProviderClient;
    @Inject
    Geocoder geocoder;
    Double lat,longg;

    @Override
    protected void getDependancies(GroceryActivityComponent groceryActivityComponent) {
        groceryActivityComponent.injection(this);
    }

    @Override
    protected void setupView(Bundle savedInstanceState) {
        rv_list.setLayoutManager(layoutManager);
        recyclerViewAdapter = new RecyclerViewAdapter(this);
        rv_list.setHasFixedSize(true);
        rv_list.setAdapter(recyclerViewAdapter);
        // The launching intent must carry extras; a missing int key reads as 0 and a missing
        // string as null.
        business_segment_id = getIntent().getExtras().getInt("business_segment_id");
        segment_id = getIntent().getExtras().getInt("segment_id");
        slug = getIntent().getExtras().getString("slug");
        // The key is read exactly as spelled here, so the sender must use the same spelling.
        selectedAddress = (SelectedAddress) getIntent().getExtras().getSerializable("selected_addrees");
        // Registers this activity for scroll paging, so onNextPage below decides whether another
        // page is loaded.
        ViewUtils.setOnNextPageListener(rv_list,1,this);
        viewModel.fetchDataIfNecessary(new GroceryHomeCategoryRequest(segment_id, business_segment_id),slug);
        // Reads the same table that onCartClick reads, filtered by business segment id.
        foodDataBaseManager.getTotalCount_Price("TABLE_FOR_"+slug,business_segment_id);
        ((TextView)findViewById(R.id.txt_toolbar)).setText(getIntent().getExtras().getString("title"));
        findViewById(R.id.back).setOnClickListener(e->finish());
    }

    @Override
    protected void bindObserver() {
        super.bindObserver();
        viewModel.dataResponse.observe(this,e->{
            recyclerViewAdapter.swapItemsAndNotify(e);
        });
        // Each subcategory result opens the products screen; the list is cast to Serializable, so
        // a non-serializable list type would throw here.
        viewModel.tabData.observe(this,e->
                        startActivity(new Intent(HomeCategoryActivity.this, ProductsScreen.class)
                                .putExtra("sub_categories", (Serializable) e)
                                .putExtra("business_segment_id",business_segment_id)
                                .putExtra("category",viewModel.category)
                                .putExtra("segment_id",segment_id)
                                .putExtra("slug",slug)
                                .putExtra("delivery_address",selectedAddress))
                );

        // Status values other than COMPLETED and FETCHING leave the progress bar as it is.
        viewModel.status.observe(this,e->{
            if (e .equals(Status.COMPLETED))
                progress_bar.setVisibility(View.GONE);
            else if (e.equals(Status.FETCHING))
                progress_bar.setVisibility(View.VISIBLE);
        });

        foodDataBaseManager.total_count.observe(this,count->{
            if (count == 0)
            {
                llout_viewCart.setVisibility(View.GONE);
            }
            else
            {
                llout_viewCart.setVisibility(View.VISIBLE);
                // Slides the bar up from one bar height below into place; with a 120 px bar it
                // starts 120 px lower and reaches 0 in 500 ms, and it replays on every non-zero
                // update.
                TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, llout_viewCart.getHeight(), 0.0f);
                translateAnimation.setDuration(500);
                llout_viewCart.startAnimation(translateAnimation);
            }
            // Runs for zero too, so the hidden bar still holds text such as 0 followed by the
            // items string.
            txt_quantity.setText(count+" "+getResources().getString(R.string.items_cart));
        });

        // The price is shown as its plain string form, with no currency formatting.
        foodDataBaseManager.total_price.observe(this,cart_price->
            txt_price.setText(cart_price+""));




    }

    @Override
    protected int provideId() {
        return R.layout.fragment_home_category;
    }

    @Override
    public void onItemClick(@NonNull ListItemViewModel model) {
        // Stored before the fetch so the tabData observer can forward it; the payload must be a
        // CellContentsBean or the cast throws.
        viewModel.category = (GroceryHomeModel.ResponseBean.DataBean.CellContentsBean) model.payload();
        viewModel.fetchCategories(segment_id,((GroceryHomeModel.ResponseBean.DataBean.CellContentsBean) model.payload()).getId());

    }

    @Override
    public void onNextPage() {
        // Loads only when no fetch is running and pages remain: with current_page 2 and totalPages
        // 3 it fetches, and at 3 it stops. status must already hold a value here.
        if (!viewModel.status.getValue().equals(Status.FETCHING) && viewModel.current_page<viewModel.totalPages){
            // Set before the request so further scroll events arriving before the response are
            // skipped by the check above.
            viewModel.status.setValue(Status.FETCHING);
            viewModel.fetchNextPagedata(new GroceryHomeCategoryRequest(segment_id,business_segment_id),slug);
        }
    }
    @OnClick(R.id.btn_cart)
    void onCartClick(){
        // Builds the cart as a JSON array of variant id and quantity, then opens the cart screen
        foodDataBaseManager.getFullCart("TABLE_FOR_"+slug,business_segment_id)
                .map(new Function<List<ProductsTable>, JSONArray>() {
                    @Override
                    public JSONArray apply(List<ProductsTable> productsTables) throws Exception {
                        // An empty cart gives [], and the cart screen still opens with it.
                        JSONArray array = new JSONArray();
                        for (ProductsTable p : productsTables){
                            JSONObject object = new JSONObject();
                            object.put("product_variant_id",p.getVarient_id());
                            object.put("quantity",p.getProduct_count());
                            array.put(object);
                        }
                        return array;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(arr->{
                    Log.e("####",arr.toString());
                    startActivity(new Intent(HomeCategoryActivity.this, GroceryCartActivity.class)
                            .putExtra("segment_id",segment_id)
                            .putExtra("products",arr.toString())
                            .putExtra("slug",slug)
                            .putExtra("delivery_address",selectedAddress));
                });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the adapter, which holds this activity as its click listener, from the list
        // when the screen is destroyed.
        rv_list.setAdapter(null);
    }
}
