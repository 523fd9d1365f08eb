/*
 * Shows one restaurant's products and lets the user build a local cart from them. setupView binds
 * the views, builds three adapters and two bottom sheets, reads the restaurant from the
 * "resto_data" intent extra, resets the cart totals and asks the view model to fetch products.
 * bindObserver then fills the product list, the category jump menu and the cart bar from the view
 * model's and FoodDataBaseManager's LiveData. A row tap opens a description dialog. The customize
 * callback opens either the option sheet, where selected variants and options are priced and saved
 * as a cart row, or a sheet listing this product's rows already in the cart. The cart bar reads
 * the saved rows back as a JSON array and hands it to CartActivity.
 */
package com.drarovel.all_in_one.food.foodUi.product;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drarovel.all_in_one.R;
import com.drarovel.all_in_one.common.Status;
import com.drarovel.all_in_one.common.base.adapter.ListItemViewModel;
import com.drarovel.all_in_one.common.base.adapter.RecyclerViewAdapter;
import com.drarovel.all_in_one.common.food_grocery.data.local.FoodDataBaseManager;
import com.drarovel.all_in_one.common.food_grocery.data.local.ProductsTable;
import com.drarovel.all_in_one.food.data.remote.model.HomePageModel;
import com.drarovel.all_in_one.food.data.remote.model.ProductResponse;
import com.drarovel.all_in_one.food.data.remote.request.ProductRequest;
import com.drarovel.all_in_one.food.di.components.ActivityComponent;
import com.drarovel.all_in_one.food.foodUi.base.FoodBaseActivity;
import com.drarovel.all_in_one.food.foodUi.cart.CartActivity;
import com.drarovel.all_in_one.food.foodUi.main.viewholder.FoodFilterView;
import com.drarovel.all_in_one.food.foodUi.product.viewholder.FoodProductsItemView;
import com.drarovel.all_in_one.food.foodUi.product.viewholder.FoodVariantItemView;
import com.apsalar.sdk.ApSingleton;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.skydoves.powermenu.MenuAnimation;
import com.skydoves.powermenu.OnMenuItemClickListener;
import com.skydoves.powermenu.PowerMenu;
import com.skydoves.powermenu.PowerMenuItem;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the click listener for the main product adapter, the customize and remove callbacks of
 * the item views, and the filter switch, so those views report back to this activity.
 */
public class FoodMainDescriptionActivity extends FoodBaseActivity<FoodMainDescriptionViewModel>
        implements RecyclerViewAdapter.OnItemClickListener, FoodProductsItemView.OnCustomized,
        FoodVariantItemView.OnRemoveItems, FoodFilterView.OnSwitchChange {
    /**
     * Holds the cart table and the total_count and total_price LiveData this screen resets,
     * observes and writes to; setupView already uses it, so injection must be done before then.
     */
    @Inject
    FoodDataBaseManager foodDataBaseManager;
    /**
     * Shown when the published list has exactly two entries, hidden for any other size.
     */
    @Bind(R.id.tvNoProductFound)
    TextView tvNoProductFound;

    /**
     * Opens the category jump menu; hidden whenever the view model's category map yields no
     * entries.
     */
    @Bind(R.id.btn_menu)
    Button btn_menu;


    /**
     * Title of the second sheet, which lists this product's rows already in the cart.
     */
    @Bind(R.id.txt_product)
    TextView txt_product;


    @Bind(R.id.ll_main)
    LinearLayout ll_main;

    /**
     * Title of the first sheet, where variants and options for a new cart row are chosen.
     */
    @Bind(R.id.txt_product_option)
    TextView txt_product_option;


    /**
     * Raises the quantity in txt_count; its listener is set by setCount.
     */
    @Bind(R.id.img_add)
    ImageButton img_add;

    /**
     * Lowers the quantity in txt_count but never below 1; its listener is set by setCount.
     */
    @Bind(R.id.img_remove)
    ImageButton img_remove;

    /**
     * Saves the current selection as a cart row; its listener is replaced each time setSheetData
     * opens the option sheet, so it always acts on the last product opened.
     */
    @Bind(R.id.add_variant)
    Button add_variant;

    /**
     * In the cart-rows sheet, reopens the option sheet for the same product so a different
     * combination can be added.
     */
    @Bind(R.id.add_new_variant)
    Button add_new_variant;

    /**
     * Quantity to add. Its text is parsed with Integer.parseInt, so only setCount's handlers
     * should write it.
     */
    @Bind(R.id.txt_count)
    TextView txt_count;


    /**
     * Cart bar: hidden at a count of zero, light grey once shown for a closed restaurant, and
     * opens the cart on tap.
     */
    @Bind(R.id.llout_viewCart)
    LinearLayout llout_viewCart;

    /**
     * Shows "Total : " followed by the total_price string.
     */
    @Bind(R.id.txt_total)
    TextView txt_total;


    /**
     * Shows the items label followed by the cart count.
     */
    @Bind(R.id.txt_itemCount)
    TextView txt_itemCount;

    /**
     * Main product list, fed by recyclerViewAdapter and scrolled by the jump menu.
     */
    @Bind(R.id.rv_list)
    RecyclerView rv_list;

    /**
     * Variant and option choices for the option sheet, filled by recyclerViewAdapter2.
     */
    @Bind(R.id.rv_customization)
    RecyclerView rv_customization;

    /**
     * Cart rows of one product for the second sheet, filled by recyclerViewAdapter3.
     */
    @Bind(R.id.rv_customization2)
    RecyclerView rv_customization2;

    /**
     * Option sheet, driven through sheetBehavior.
     */
    @Bind(R.id.bottom_sheet)
    LinearLayout bottom_sheet;


    /**
     * Cart-rows sheet, driven through sheetBehavior2.
     */
    @Bind(R.id.bottom_sheet2)
    LinearLayout bottom_sheet2;

    /**
     * Dim overlay shared by both sheets; its alpha follows whichever sheet is sliding.
     */
    @Bind(R.id.bg)
    View bg;

    /**
     * Assigned at the end of setupView; its items are rebuilt on each list update.
     */
    PowerMenu powerMenu;

    private BottomSheetBehavior sheetBehavior;

    private BottomSheetBehavior sheetBehavior2;

    /**
     * linearLayoutManager belongs to rv_list and is what the jump menu scrolls.
     */
    LinearLayoutManager linearLayoutManager, linearLayoutManager2;

    /**
     * Used only as a loading spinner; the status observer turns it on and off.
     */
    @Bind(R.id.swipeToRefresh)
    SwipeRefreshLayout swipeToRefresh;

    /**
     * One adapter per list: main products, sheet choices, and cart rows of one product.
     */
    RecyclerViewAdapter recyclerViewAdapter, recyclerViewAdapter2, recyclerViewAdapter3;

    @Bind(R.id.close_bottomsheet)
    ImageButton close_bottomsheet;

    @Bind(R.id.close_bottomsheet2)
    ImageButton close_bottomsheet2;

    /**
     * Restaurant image, shown only when booleanByValue is false.
     */
    @Bind(R.id.bg_img)
    ImageView bg_img;

    /**
     * Restaurant read from the intent; its segment id, open flag, image and time are used
     * throughout, so the "resto_data" extra must be present or setupView fails on its first use.
     */
    HomePageModel.Data.CellContents cellContents;

    HashMap<String, HashSet<Integer>> map = new HashMap<>();


    /**
     * Layout resource handed to the base activity for this screen.
     */
    @Override
    protected int provideId() {
        return R.layout.activity_food_main_description;
    }

    @Override
    protected void getDependancies(ActivityComponent activityComponent) {
        activityComponent.injection(this);
    }

    /**
     * Order matters here: views are bound first, the sheet behaviors and lists are set up from
     * them, and the jump menu is built last.
     */
    @Override
    protected void setupView(Bundle savedInstanceState) {
        // Binds every @Bind field; each view access below relies on this having run.
        ButterKnife.bind(this);

        // Only the main list reports taps to this activity; the two sheet adapters get listeners
        // that do nothing.
        recyclerViewAdapter = new RecyclerViewAdapter(this);
        recyclerViewAdapter2 = new RecyclerViewAdapter(new RecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull ListItemViewModel item) {
            }
        });
        recyclerViewAdapter3 = new RecyclerViewAdapter(new RecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull ListItemViewModel item) {
            }
        });
        // BottomSheetBehavior.from throws IllegalArgumentException unless the view's layout params
        // carry a BottomSheetBehavior, so both sheets must be set up that way in the layout.
        sheetBehavior = BottomSheetBehavior.from(bottom_sheet);
        sheetBehavior2 = BottomSheetBehavior.from(bottom_sheet2);


        linearLayoutManager = new LinearLayoutManager(this);

        rv_list.setLayoutManager(linearLayoutManager);
        rv_list.setAdapter(recyclerViewAdapter);

        rv_customization.setLayoutManager(new LinearLayoutManager(this));
        linearLayoutManager2 = new LinearLayoutManager(rv_list.getContext(), LinearLayoutManager.VERTICAL, false);
        rv_customization.setAdapter(recyclerViewAdapter2);

        rv_customization2.setLayoutManager(new LinearLayoutManager(this));
        rv_customization2.setAdapter(recyclerViewAdapter3);
        // Animations are off for the cart-rows list, whose contents are swapped and fully redrawn
        // on each opening.
        rv_customization2.setItemAnimator(null);


        // Pull gestures are disabled; only the status observer shows or hides the spinner.
        swipeToRefresh.setEnabled(false);

        cellContents = (HomePageModel.Data.CellContents) getIntent().getSerializableExtra("resto_data");

        // Totals start at zero, so the cart bar stays hidden until a later count arrives.
        foodDataBaseManager.total_count.setValue(0);
        foodDataBaseManager.total_price.setValue("0.0");


        // The fetch is keyed by the restaurant's business segment id, and the restaurant's open
        // flag is passed along.
        viewModel.fetchData(new ProductRequest(cellContents.getBusiness_segment_id()), cellContents.is_business_segment_open());

        // Shows the menu at a fixed offset on the right. powerMenu is assigned later in setupView,
        // but always before any click can run this lambda.
        btn_menu.setOnClickListener(view -> powerMenu.showAtLocation(view, Gravity.RIGHT, 0, 900));

        // Collapses only from the expanded state; other states are left alone.
        close_bottomsheet.setOnClickListener(view -> {
            if (sheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        });

        close_bottomsheet2.setOnClickListener(view -> {
            if (sheetBehavior2.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                sheetBehavior2.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        });


        // Any slide shows the overlay with alpha equal to the offset, and collapsing hides it. For
        // instance, halfway open gives an offset of 0.5 and a half-transparent overlay.
        sheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {

                    bg.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                bg.setVisibility(View.VISIBLE);
                bg.setAlpha(slideOffset);
            }
        });

        // Same overlay handling as the first sheet, so either sheet dims the screen.
        sheetBehavior2.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {

                    bg.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                bg.setVisibility(View.VISIBLE);
                bg.setAlpha(slideOffset);
            }
        });

        // Fixed-size menu whose rows are added by the list observers rather than here; the click
        // listener is a field initialised before setupView runs.
        powerMenu = new PowerMenu.Builder(this)
                .setAnimation(MenuAnimation.SHOWUP_BOTTOM_RIGHT)
                .setHeight(700)
                .setWidth(500)
                .setMenuRadius(10f)
                .setMenuShadow(10f)
                .setTextColor(ContextCompat.getColor(this, R.color.text_color_dark))
                .setTextGravity(Gravity.CENTER)
                .setTextSize(14)
                .setTextTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL))
                .setSelectedTextColor(Color.WHITE)
                .setMenuColor(Color.WHITE)
                .setSelectedMenuColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .setOnMenuItemClickListener(onMenuItemClickListener)
                .build();


    }

    // Scrolls the product list to the category picked in the menu
    private OnMenuItemClickListener<PowerMenuItem> onMenuItemClickListener = new OnMenuItemClickListener<PowerMenuItem>() {
        // The menu title is used as a key into viewModel.hashMap to get an adapter position, and
        // that row is scrolled to sit 20 pixels from the top. For example, a title mapped to 12
        // brings row 12 near the top.
        @Override
        public void onItemClick(int position, PowerMenuItem item) {

            linearLayoutManager.scrollToPositionWithOffset(viewModel.hashMap.get(item.getTitle()), 20);

            powerMenu.dismiss();
        }
    };


    /**
     * Registers lifecycle-bound observers on top of those the base activity sets up.
     */
    @Override
    protected void bindObserver() {
        super.bindObserver();


        // False shows the restaurant image and pushes the content down with a fixed top margin.
        // True only hides the image and leaves ll_main's layout params as they were.
        viewModel.booleanByValue.observe(this, aBoolean -> {
            if (aBoolean) {
                bg_img.setVisibility(View.GONE);

            } else {
                bg_img.setVisibility(View.VISIBLE);
                Glide.with(this)
                        .load(cellContents.getImage())
                        .into(bg_img);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                params.setMargins(0, 160, 0, 0);
                ll_main.setLayoutParams(params);
            }
        });


        // Appends fetched items to the main adapter and asks for a recount of this restaurant's
        // cart rows. It then rebuilds the jump menu from the view model's category map, in the
        // map's iteration order, and hides the menu button when the map is empty.
        viewModel.items.observe(this, items -> {
            if (items.size() == 2) {
                tvNoProductFound.setVisibility(View.VISIBLE);
            } else {
                tvNoProductFound.setVisibility(View.GONE);
            }

            foodDataBaseManager.getTotalCount_Price("FOOD_TABLE_PRODUCTS", cellContents.getBusiness_segment_id());
            recyclerViewAdapter.addItems(items);
            powerMenu.clearItems();

            List<PowerMenuItem> powerMenuItems = new ArrayList<>();
            for (Map.Entry<String, Integer> pair : viewModel.hashMap.entrySet()) {
                powerMenuItems.add(new PowerMenuItem(pair.getKey().toString(), false));
            }
            if (powerMenuItems.size() == 0) {
                btn_menu.setVisibility(View.GONE);

            } else {
                btn_menu.setVisibility(View.VISIBLE);
                powerMenu.addItemList(powerMenuItems);

            }
        });

        // Same as the items observer, except the main list is cleared first, so a filter result
        // replaces the rows instead of adding to them.
        viewModel.filterData.observe(this, items -> {
            if (items.size() == 2) {
                tvNoProductFound.setVisibility(View.VISIBLE);
            } else {
                tvNoProductFound.setVisibility(View.GONE);
            }
            rv_list.removeAllViews();
            recyclerViewAdapter.clearItems();

            foodDataBaseManager.getTotalCount_Price("FOOD_TABLE_PRODUCTS", cellContents.getBusiness_segment_id());
            recyclerViewAdapter.addItems(items);
            powerMenu.clearItems();

            List<PowerMenuItem> powerMenuItems = new ArrayList<>();
            for (Map.Entry<String, Integer> pair : viewModel.hashMap.entrySet()) {
                powerMenuItems.add(new PowerMenuItem(pair.getKey().toString(), false));
            }
            if (powerMenuItems.size() == 0) {
                btn_menu.setVisibility(View.GONE);

            } else {
                btn_menu.setVisibility(View.VISIBLE);
                powerMenu.addItemList(powerMenuItems);

            }
        });

        // Only COMPLETED and FETCHING change the spinner; any other status leaves it as it is.
        viewModel.status.observe(this, status -> {
            if (status.equals(Status.COMPLETED)) {
                swipeToRefresh.setRefreshing(false);
            } else if (status.equals(Status.FETCHING)) {
                swipeToRefresh.setRefreshing(true);
            }
        });

        // At zero the bar hides; otherwise it shows, and turns light grey if the restaurant is
        // closed. The grey is never set back here. The label updates either way; for example, a
        // count of 3 gives the items string, a space, then 3.
        foodDataBaseManager.total_count.observe(this, count -> {

            if (count == 0) {
                llout_viewCart.setVisibility(View.GONE);
            } else {
                llout_viewCart.setVisibility(View.VISIBLE);
                if (!cellContents.is_business_segment_open()) {
                    llout_viewCart.setBackgroundColor(getResources().getColor(R.color.light_gray));
                }
            }


            txt_itemCount.setText(getString(R.string.items) + " " + count);
        });

        foodDataBaseManager.total_price.observe(this, totalPrice -> {
            txt_total.setText("Total : " + totalPrice);
        });
    }

    /**
     * Row taps from the main adapter open the description dialog. The payload must be a Product,
     * or the cast throws ClassCastException.
     */
    @Override
    public void onItemClick(@NonNull ListItemViewModel item) {

        showDialog((ProductResponse.Data.ProductList.Product) item.payload());
    }


    /**
     * Closes the screen without touching the cart.
     */
    @OnClick(R.id.ivBack)
    void onBackClick() {
        finish();
    }


    /**
     * Does nothing while the restaurant is closed. Otherwise it reads this segment's cart rows on
     * the io scheduler and maps each to a JSON object. It then starts CartActivity on the main
     * thread with the array as a string, plus the segment id, delivery time and delivery address.
     * For example, a row with option "4,9" and quantity 2 becomes
     * {"product_variant_id":id,"quantity":2,"options":[4,9]}.
     */
    @OnClick(R.id.llout_viewCart)
    void onClick() {

        if (cellContents.is_business_segment_open()) {


            foodDataBaseManager.getFullCartFood("FOOD_TABLE_PRODUCTS", cellContents.getBusiness_segment_id()).map(new Function<List<ProductsTable>, JSONArray>() {
                @Override
                public JSONArray apply(List<ProductsTable> productsTables) throws Exception {
                    JSONArray jsonArray = new JSONArray();
                    for (ProductsTable productsTable : productsTables) {
                        JSONArray jsonArray2 = new JSONArray();
                        // An empty option string adds no "options" key at all. Any comma-separated
                        // part that is not an int throws NumberFormatException, which ends the
                        // stream and CartActivity is not started.
                        if (!productsTable.getOption().equals("")) {
                            String[] strs = productsTable.getOption().split(",");

                            for (int i = 0; i < strs.length; i++) {
                                jsonArray2.put(Integer.parseInt(strs[i]));
                            }
                        }


                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("product_variant_id", productsTable.getVarient_id());
                        jsonObject.put("quantity", productsTable.getProduct_count());
                        if (jsonArray2.length() != 0) {
                            jsonObject.put("options", jsonArray2);
                        }
                        jsonArray.put(jsonObject);

                    }

                    return jsonArray;
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(jsonArray -> {
                        Log.e("####", jsonArray.toString());
                        // "segment_id" comes from this activity's own intent; Bundle.getInt gives
                        // 0 when it is absent.
                        startActivity(new Intent(FoodMainDescriptionActivity.this, CartActivity.class).putExtra("segment_id", getIntent().getExtras().getInt("segment_id")).putExtra("products", jsonArray.toString()).putExtra("delivery_time", cellContents.getTime())
                                .putExtra("delivery_address", getIntent().getSerializableExtra("delivery_address")));

                    });
        }
    }

    /**
     * Detaching the adapter lets the list let go of its adapter and row views when the activity is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        rv_list.setAdapter(null);
    }

    /**
     * Builds a translucent full-screen dialog for one product. The food-type icon is tinted by
     * code: 1 gets the veg colour, 2 the non-veg colour, and anything else the egg colour. Blank
     * ingredients or description show "-". Any exception inside the try, such as a null
     * ingredients string, is swallowed and leaves the later fields unset, while the OK button and
     * show() still run.
     */
    void showDialog(ProductResponse.Data.ProductList.Product product) {
        Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setGravity(Gravity.CENTER);

        dialog.setContentView(R.layout.dialog_for_description);

        TextView description = dialog.findViewById(R.id.txt_description);
        TextView ingredients = dialog.findViewById(R.id.txt_ingredients);
        TextView txtName = dialog.findViewById(R.id.txtName);
        try {
            ImageView dish_type = dialog.findViewById(R.id.dish_type);
            dish_type.setVisibility(View.VISIBLE);
            if (product.getFood_type() == 1) {
                dish_type.setColorFilter(ContextCompat.getColor(dish_type.getContext(), R.color.foodVeg), PorterDuff.Mode.SRC_IN);
            } else if (product.getFood_type() == 2) {
                dish_type.setColorFilter(ContextCompat.getColor(dish_type.getContext(), R.color.foodNonVeg), PorterDuff.Mode.SRC_IN);
            } else {
                dish_type.setColorFilter(ContextCompat.getColor(dish_type.getContext(), R.color.foodEgg), PorterDuff.Mode.SRC_IN);
            }
            txtName.setText("" + product.getProduct_name());
            if (product.getIngredients().equals("")) {
                ingredients.setText("-");
            } else {
                ingredients.setText(product.getIngredients());
            }
            if (product.getProduct_description().equals("")) {
                description.setText("-");
            } else {
                description.setText(product.getProduct_description());
            }
            ImageView img = dialog.findViewById(R.id.img);

            // The image load is tied to ApSingleton.getContext() instead of this activity.
            Glide.with(ApSingleton.getContext())
                    .load(product.getProduct_cover_image())
                    .into(img);


        } catch (Exception e) {

        }

        dialog.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Called from the product item views; variantOpen picks which sheet setSheetData opens.
     */
    @Override
    public void onCustomizedClick(ListItemViewModel<ProductResponse.Data.ProductList.Product> Item, boolean variantOpen) {
        Log.e("###", "click");
        setSheetData(Item, variantOpen);
    }

    /**
     * True fills and expands the cart-rows sheet for this product. False resets the quantity to 1,
     * loads this product's variant and option choices into the option sheet, and binds add_variant
     * to this product.
     */
    @SuppressLint("CheckResult")
    void setSheetData(ListItemViewModel<ProductResponse.Data.ProductList.Product> item, boolean variantOpen) {
        if (variantOpen) {

            txt_product.setText(item.payload().getProduct_name());
            // The choices adapter is emptied, but the cart-rows adapter is only redrawn until the
            // query below replaces its contents.
            recyclerViewAdapter2.clearItems();
            recyclerViewAdapter3.notifyDataSetChanged();

            // Reuses this method with false to open the option sheet, then collapses the cart-rows
            // sheet.
            add_new_variant.setOnClickListener(view -> {

                setSheetData(item, false);
                sheetBehavior2.setState(BottomSheetBehavior.STATE_COLLAPSED);
            });


            // Shows the variants of this product already in the cart
            foodDataBaseManager.getFullCartAccordingProductId("FOOD_TABLE_PRODUCTS", cellContents.getBusiness_segment_id(), item.payload().getProduct_id())
                    .map(new Function<List<ProductsTable>, List>() {
                        @Override
                        public List apply(List<ProductsTable> productsTables) throws Exception {
                            List list = new ArrayList<>();
                            for (ProductsTable productsTable : productsTables) {
                                list.add(new FoodVariantItemView(productsTable));
                            }
                            return list;
                        }
                    }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(list -> {

                        // The sheet expands only after the query result is in the adapter.
                        recyclerViewAdapter3.swapItemsAndNotify(list);
                        recyclerViewAdapter3.notifyDataSetChanged();

                        sheetBehavior2.setState(BottomSheetBehavior.STATE_EXPANDED);
                    });


        } else {
            Log.e("#######", "yes....");
            txt_product_option.setText(item.payload().getProduct_name());
            recyclerViewAdapter2.clearItems();
            recyclerViewAdapter2.notifyDataSetChanged();
            // Quantity goes back to 1 and the plus and minus buttons are bound again on every
            // opening.
            setCount();
            // Choices are built off the main thread; the sheet expands once they are in the
            // adapter.
            viewModel.getVarientList(item).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(items -> {
                        recyclerViewAdapter2.swapItemsAndNotify(items);
                        sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);


                    });
            // Prices and ids come from the isSelected flags stored on the product's own variant
            // and option cells, so selections made in the sheet survive until they are cleared
            // below.
            add_variant.setOnClickListener(view -> {
                // Starts as the product's id and is replaced by the last selected cell of any
                // mandatory variant group.
                int varientId = item.payload().getId();
                double varient_Price = 0;
                int modfierId;
                String modfierTitle = "";
                ArrayList<Integer> arrVarient = new ArrayList<>();


                // Selected entries of mandatory variants set the variant id and base price
                for (int i = 0; i < item.payload().getArr_variant().size(); i++) {
                    if (item.payload().getArr_variant().get(i).isMandatory()) {
                        for (int j = 0; j < item.payload().getArr_variant().get(i).getCell_contents().size(); j++) {
                            if (item.payload().getArr_variant().get(i).getCell_contents().get(j).isSelected()) {
                                varientId = item.payload().getArr_variant().get(i).getCell_contents().get(j).getId();
                                // A null or empty price counts as 0; any other string is parsed,
                                // and a non-numeric one throws NumberFormatException.
                                varient_Price += (item.payload().getArr_variant().get(i).getCell_contents().get(j).getPrice() == null || item.payload().getArr_variant().get(i).getCell_contents().get(j).getPrice().equals("")) ? 0 : Double.parseDouble(item.payload().getArr_variant().get(i).getCell_contents().get(j).getPrice());
                            }
                        }
                    }
                }
                // When the mandatory variants add nothing, the product price becomes the base. For
                // example, no variant selected and product price "120" gives 120.0, while a
                // selected variant priced "150" keeps 150.0; a variant priced "0" also falls back
                // to the product price.
                if (varient_Price == 0 && (item.payload().getProduct_price() != null && !item.payload().getProduct_price().equals(""))) {
                    varient_Price = Double.parseDouble(item.payload().getProduct_price());
                }


                // Selected options add their price and are collected as ids and titles
                for (int i = 0; i < item.payload().getArr_option().size(); i++) {
                    // selectcount numbers the picks within one group, so titles are joined by a
                    // newline between groups and a comma within a group. For example, group A
                    // picks Cheese then Olives and group B picks Large, giving
                    // "Cheese,Olives\nLarge".
                    int selectcount = 0;
                    for (int j = 0; j < item.payload().getArr_option().get(i).getCell_contents().size(); j++) {
                        if (item.payload().getArr_option().get(i).getCell_contents().get(j).isSelected()) {
                            modfierId = item.payload().getArr_option().get(i).getCell_contents().get(j).getId();
                            varient_Price += (item.payload().getArr_option().get(i).getCell_contents().get(j).getPrice() == null || (item.payload().getArr_option().get(i).getCell_contents().get(j).getPrice().equals(""))) ? 0 : Double.parseDouble(item.payload().getArr_option().get(i).getCell_contents().get(j).getPrice());

                            // Option ids are kept in selection order; the cart bar later splits
                            // the stored option string on commas.
                            arrVarient.add(modfierId);
                            selectcount++;
                            if (selectcount == 1) {
                                if (modfierTitle.equals("")) {
                                    modfierTitle = item.payload().getArr_option().get(i).getCell_contents().get(j).getTitle();
                                } else {
                                    modfierTitle = modfierTitle + "\n" + item.payload().getArr_option().get(i).getCell_contents().get(j).getTitle();
                                }

                            } else {
                                modfierTitle = modfierTitle + "," + item.payload().getArr_option().get(i).getCell_contents().get(j).getTitle();
                            }

                        }
                    }


                    // A mandatory group with nothing selected stops the add, keeping the selections.
                    if (item.payload().getArr_option().get(i).isMandatory() && selectcount == 0) {
                        Toast.makeText(this, "Please select mandatory option", Toast.LENGTH_SHORT).show();
                        // Returning here writes nothing to the cart and leaves the sheet open.
                        return;
                    }
                }

                // The duplicate check gets only the chosen variant id and the table name, not the
                // options, and it runs directly on the main thread.
                int foodCount = foodDataBaseManager.getProductCountById(varientId, "FOOD_TABLE_PRODUCTS");
                if (foodCount == 0) {

                    // Stores the summed price as a string, the parsed quantity, the product's
                    // restaurant id, the option ids through GetStringArray and the joined option
                    // titles.
                    foodDataBaseManager.addProductsFood(varientId, item.payload().getProduct_id(), item.payload().getProduct_name(), item.payload().getProduct_cover_image(),
                            "" + varient_Price, item.payload().getCurrency(), Integer.parseInt(txt_count.getText().toString()), item.payload().getRestaurant_id(), "FOOD_TABLE_PRODUCTS", viewModel.GetStringArray(arrVarient), modfierTitle);
                    // Selections are cleared once the dish is added, so the next opening starts
                    // unselected.
                    for (int i = 0; i < item.payload().getArr_option().size(); i++) {
                        for (int j = 0; j < item.payload().getArr_option().get(i).getCell_contents().size(); j++) {
                            item.payload().getArr_option().get(i).getCell_contents().get(j).setSelected(false);
                        }
                    }
                    // The sheet collapses only after a successful add.
                    sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                } else {
                    // An existing row with this variant id blocks the add, and the selections are
                    // kept.
                    Toast.makeText(this, "Product alredy added in your card. Please choose different Product", Toast.LENGTH_SHORT).show();
                }

            });
        }

    }


    /**
     * Remove callback from the cart-row views; collapses the cart-rows sheet, whose contents are
     * rebuilt the next time it opens.
     */
    @Override
    public void onRemoveItems() {
        sheetBehavior2.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    /**
     * Plus has no upper bound, and minus stops at 1. For example, 3 becomes 2 after one minus,
     * while at 1 minus leaves the value unchanged.
     */
    public void setCount() {
        txt_count.setText("1");
        img_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int count = Integer.parseInt(txt_count.getText().toString());
                count += 1;
                txt_count.setText("" + count);
            }
        });

        img_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int count = Integer.parseInt(txt_count.getText().toString());

                if (count != 1) {
                    txt_count.setText("" + (count - 1));
                }

            }
        });
    }

    /**
     * Maps the switch on to filter type 1 and off to 2, passing the raw flag too; the result comes
     * back through the filterData observer.
     */
    @Override
    public void onSwitchChange(boolean type) {
        Log.e("####kk",""+type);
        viewModel.setFilter(type?1:2, type);
    }
}
