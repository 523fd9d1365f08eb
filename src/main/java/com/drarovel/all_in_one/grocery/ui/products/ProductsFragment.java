/*
 * Shows the products of one grocery category as a list and keeps a cart bar in step with the
 * locally stored cart. setupView reads the segment, category and sub-category ids and the slug
 * from the fragment arguments. It asks the view model to fetch the products and asks the database
 * manager for cart totals from a table named after the slug. bindObserver feeds the fetched items
 * into the adapter, shows or hides the cart and progress bars, and fills in the totals. Tapping a
 * product opens a description dialog, and the cart button turns the stored cart rows into JSON and
 * opens the cart screen.
 */
package com.drarovel.all_in_one.grocery.ui.products;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drarovel.all_in_one.R;
import com.drarovel.all_in_one.common.Status;
import com.drarovel.all_in_one.common.base.adapter.ListItemViewModel;
import com.drarovel.all_in_one.common.base.adapter.RecyclerViewAdapter;
import com.drarovel.all_in_one.common.food_grocery.data.local.FoodDataBaseManager;
import com.drarovel.all_in_one.common.food_grocery.data.local.ProductsTable;
import com.drarovel.all_in_one.grocery.base.GroceryBaseFragment;
import com.drarovel.all_in_one.grocery.data.remote.model.ProductsModel;
import com.drarovel.all_in_one.grocery.data.remote.request.SubcategoryRequest;
import com.drarovel.all_in_one.grocery.di.components.GroceryFragmentComponent;
import com.drarovel.all_in_one.grocery.ui.cart.GroceryCartActivity;
import com.bumptech.glide.Glide;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductsFragment extends GroceryBaseFragment<ProductsViewModel> implements RecyclerViewAdapter.OnItemClickListener {



    @Inject LinearLayoutManager linearLayoutManager;
    @Bind(R.id.rv_list) RecyclerView rv_list;
    @Bind(R.id.llout_viewCart)  RelativeLayout llout_viewCart;
    @Bind(R.id.progress_bar) ProgressBar progress_bar;
    @Inject FoodDataBaseManager foodDataBaseManager;
    @Bind(R.id.txt_quantity) TextView txt_quantity;
    @Bind(R.id.txt_price) TextView txt_price;
    @Bind(R.id.btn_cart) TextView btn_cart;
    /**
     * Set in setupView from getArguments() and read again by the cart button, so the fragment must
     * be created with arguments.
     */
    Bundle args;
    /**
     * Both the product fetch and the cart table name depend on this; a slug of "veg" selects the
     * table "TABLE_FOR_veg".
     */
    private String slug;
    public static final String ARG_SEGMENT_ID = "segment_id";
    public static final String ARG_SUB_CATEGORY_ID = "sub_category_id";
    public static final String ARG_CATEGORY_ID = "category_id";
    public static final String ARG_SELECTED_ADDRESS = "selectedAddress";
    public static final String ARG_SLUG = "slug";



    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    RecyclerViewAdapter recyclerViewAdapter;

    @Override
    protected int provideId() {
        return R.layout.fragment_products;
    }

    @Override
    protected void getDependancies(GroceryFragmentComponent component) {
        component.injection(this);
    }

    @Override
    protected void setupView(@NonNull View view, @Nullable Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        args = getArguments();
        rv_list.setLayoutManager(linearLayoutManager);
        recyclerViewAdapter = new RecyclerViewAdapter(this);
        rv_list.setAdapter(recyclerViewAdapter);

        slug = args.getString(ARG_SLUG);
        // The request carries the three ids; Bundle.getInt returns 0 for any id missing from the
        // arguments.
        viewModel.fetchDataIfNecessary(new SubcategoryRequest(args.getInt(ARG_SEGMENT_ID),  args.getInt(ARG_SUB_CATEGORY_ID),  args.getInt(ARG_CATEGORY_ID)),slug);

        // The return value is unused; the bar's figures come from the total_count and total_price
        // observers in bindObserver.
        foodDataBaseManager.getTotalCount_Price("TABLE_FOR_"+slug,args.getInt(ARG_CATEGORY_ID));

    }

    @Override
    protected  void bindObserver() {
        super.bindObserver();

        // Each emitted list is handed whole to swapItemsAndNotify; the log line records only its
        // size.
        viewModel.dataResponse.observe(this, data -> {
            Log.e("####p", data.size() + "");
            recyclerViewAdapter.swapItemsAndNotify(data);
        });

        foodDataBaseManager.total_count.observe(this,integer ->{
            // A count of zero hides the cart bar; any other count shows it and replays the
            // slide-in, so the bar animates again each time a non-zero count arrives.
            if (integer ==0){
                llout_viewCart.setVisibility(View.GONE);
            }else {
                llout_viewCart.setVisibility(View.VISIBLE);

                // slide the cart bar up from below
                TranslateAnimation animate = new TranslateAnimation(
                        0,
                        0,
                        llout_viewCart.getHeight(),
                        0);
                // The start offset is the bar's current height, so it starts one full height below
                // its resting place and rises over 500 ms; if the bar has not been laid out, the
                // height is 0 and no movement shows.
                animate.setDuration(500);
                llout_viewCart.startAnimation(animate);
            }
            // The quantity text is set for zero too, even while the bar is hidden; a count of 3
            // reads "3 " followed by the items_cart string.
            txt_quantity.setText(integer + " " + getContext().getString(R.string.items_cart));
        });

        foodDataBaseManager.total_price.observe(this,price ->{
            txt_price.setText("" +price);
        });



        viewModel.status.observe(this,status ->{
            // Only COMPLETED and FETCHING change the progress bar; any other status leaves its
            // visibility as it was.
            if(status.equals(Status.COMPLETED)){
                progress_bar.setVisibility(View.GONE);
            }else if (status.equals(Status.FETCHING)){
                progress_bar.setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    public void onItemClick(@NonNull ListItemViewModel itemModel) {
        // Items in this list are expected to carry ProductsModel.DataBean payloads, and the cast
        // depends on that.
        showDialog((ProductsModel.DataBean) itemModel.payload());
    }


    @OnClick(R.id.btn_cart)
    void onCartClick() {
        // Reads the full cart for the same slug table and category id and builds one JSON object
        // per stored row, holding its variant id and quantity. The work runs on the io scheduler,
        // and the result arrives on the main thread, where startActivity runs.
        foodDataBaseManager.getFullCart("TABLE_FOR_"+slug, args.getInt(ARG_CATEGORY_ID)).map(products -> {
            JSONArray array = new JSONArray();
            for (ProductsTable iteam : products) {
                JSONObject object = new JSONObject();
                object.put("product_variant_id", iteam.getVarient_id());
                object.put("quantity", iteam.getProduct_count());

                array.put(object);
            }
            return array;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cart -> {
            Log.e("####",cart.toString());
        // The cart screen gets the array as a string, so two stored rows become a two-element JSON
        // array, along with the segment id, the slug and the address from the arguments.
        startActivity(new Intent(getContext(), GroceryCartActivity.class)
                .putExtra("segment_id", args.getInt(ARG_SEGMENT_ID))
                .putExtra("products", cart.toString())
                .putExtra("slug", slug)
                .putExtra("delivery_address", args.getSerializable(ARG_SELECTED_ADDRESS)));
        });


    }


    void showDialog(ProductsModel.DataBean data) {

        final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setContentView(R.layout.dialog_for_description);

        TextView txt_description = dialog.findViewById(R.id.txt_description);
        TextView txt_ingredients = dialog.findViewById(R.id.txt_ingredients);


        TextView txtName = dialog.findViewById(R.id.txtName);

        txtName.setText("" + data.getTitle());
        // Only an exact empty string counts as missing and shows "-"; a null ingredients value
        // would throw at this equals call, and the description check below works the same way.
        if (data.getIngredients().equals("")) {
            txt_ingredients.setText("-");
        } else {
            txt_ingredients.setText(data.getIngredients());
        }


        if (data.getProduct_description().equals("")) {
            txt_description.setText("-");
        } else {
            txt_description.setText(data.getProduct_description());
        }

        ImageView img = dialog.findViewById(R.id.img);
        Glide.with(getContext()).load(data.getImage()).into(img);
        dialog.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        dialog.show();

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the adapter so the RecyclerView no longer refers to it after the fragment is
        // destroyed.
        rv_list.setAdapter(null);
    }
}
