/*
 * Renders one tile of the services list. On resolve it sets the name, loads the image behind a
 * spinner, and for some segments either shows a count badge read from a local store or creates a
 * food table keyed by the cell's title. The constructor stores the cell, location, list size and
 * navigation callback, and injects the food database manager through a Dagger component; onSetData
 * relies on that manager for the sub-group branch. The placer-injected position and the size
 * decide whether the right-edge shadow shows, and a tap forwards the cell to the callback.
 */
package com.drarovel.all_in_one.multiService.ui.fragments.holders;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.drarovel.all_in_one.R;
import com.drarovel.all_in_one.common.MyApplication;
import com.drarovel.all_in_one.common.food_grocery.data.local.FoodDataBaseManager;
import com.drarovel.all_in_one.grocery.di.components.DaggerGroceryItemHolderComponent;
import com.drarovel.all_in_one.handyman.database.DataBaseStore;
import com.drarovel.all_in_one.multiService.ui.fragments.ModelMultService;
import com.drarovel.all_in_one.multiService.ui.fragments.MultiHomeFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.facebook.FacebookSdk;
import com.sam.placer.annotations.Click;
import com.sam.placer.annotations.Layout;
import com.sam.placer.annotations.Position;
import com.sam.placer.annotations.Resolve;
import com.sam.placer.annotations.View;

import javax.inject.Inject;

@Layout(R.layout.service_options_view)
public class ServiceOptionsView {


    @View(R.id.tvServiceName)
    TextView tvServiceName;
    @View(R.id.progressBar)
    ProgressBar progressBar;
    @View(R.id.ivCategory)
    ImageView ivCategory;

    /**
     * Filled by the placer library with this tile's index in the list, then compared with size to
     * find the last tile.
     */
    @Position
    int position;

    @View(R.id.viewShadowright)
    android.view.View viewShadowright;


    /*
     * Set no. of services
     * */
    @View(R.id.frame_service_number)
    FrameLayout frame_service_number;

    @View(R.id.number_of_Services)
    TextView number_of_services;


    Context context;
    MultiHomeFragment.OnFrgamentChange onFrgamentChange;
    ModelMultService.DataBean.CellContentsBean cellContentsBean;

    Double lat, lng;


    String service_agent;

    int size;

    /**
     * Set by the Dagger injection in the constructor, so it is usable in onSetData but not before
     * the constructor finishes.
     */
    @Inject
    FoodDataBaseManager foodDataBaseManager ;

    /**
     * Created anew on each resolve for group-2 cells only, so it stays null for other cells.
     */
    DataBaseStore dataBaseStore;

    public ServiceOptionsView(Context context, ModelMultService.DataBean.CellContentsBean cellContentsBean,
                              Double lat,
                              Double lng,
                              MultiHomeFragment.OnFrgamentChange onFrgamentChange,
                              int size) {
        this.context = context;
        this.cellContentsBean = cellContentsBean;
        this.lat = lat;
        this.lng = lng;
        this.onFrgamentChange = onFrgamentChange;
        this.size = size;


        // Casts the SDK's application context to MyApplication to reach its component; if that
        // context is not a MyApplication this throws ClassCastException and the tile is never
        // built.
        DaggerGroceryItemHolderComponent.builder()
                .applicationComponent(((MyApplication) FacebookSdk.getApplicationContext()).applicationComponent)
                .build().injection(this);

    }

    @Resolve
    public void onSetData() {

        tvServiceName.setText(cellContentsBean.getName());

        Glide.with(context)
                .load(cellContentsBean.getImage())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                        progressBar.setVisibility(android.view.View.GONE);
                        ivCategory.setVisibility(android.view.View.VISIBLE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        progressBar.setVisibility(android.view.View.GONE);
                        ivCategory.setVisibility(android.view.View.VISIBLE);
                        return false;
                    }
                })

                .into(ivCategory);


        /*
         *Set no. of services data
         * */
        frame_service_number.setVisibility(android.view.View.GONE);
        // The badge was hidden just above, so only a group-2 cell with a positive count shows it.
        // For example, a count of 3 shows the badge with the text 3, while a count of 0 leaves it
        // hidden.
        if (cellContentsBean.getSegment_group_id() == 2)
        {

            // The store is named after the cell's title; the + "" turns a null title into the text
            // "null" instead of passing null.
            dataBaseStore = new DataBaseStore(context, cellContentsBean.getTitle() + "");
            if ( dataBaseStore.getNumberOfServices() > 0 ) {
                frame_service_number.setVisibility(android.view.View.VISIBLE);
                number_of_services.setText("" + dataBaseStore.getNumberOfServices());
            } else {
                frame_service_number.setVisibility(android.view.View.GONE);
            }
        }
        else if (cellContentsBean.getSegment_sub_group() != null && cellContentsBean.getSegment_sub_group() == 2)
        {
            // Reached only when the group is not 2 and the sub-group is 2. The null check before
            // it keeps an absent boxed sub-group from being unboxed.
            foodDataBaseManager.createTable(cellContentsBean.getTitle());
        }

       /*
        * For right shadow...
        * */
        if (position == size - 1) {
            // Only the last tile shows the right shadow; with size 5 that is position 4.
            viewShadowright.setVisibility(android.view.View.VISIBLE);
        }

    }


    /* to navigate to next screen */
    @Click(R.id.parent_relative)
    public void onClick() {
        // Same hand-off as a tap on a recent card: the title first, then the whole cell.
        onFrgamentChange.fragmentChangeListner(cellContentsBean.getTitle(), cellContentsBean);
    }


}
