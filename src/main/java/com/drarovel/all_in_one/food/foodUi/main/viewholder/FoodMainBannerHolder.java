/*
 * Shows a list row that holds a swipeable card slider of banner images. On each bind the holder
 * wraps every CellContents of the payload in a CollectionItems, builds a new MyAdapter over that
 * list and sets it on the slider. The adapter then loads each page's image with Glide. The order
 * of the payload list gives the order of the pages.
 */
package com.drarovel.all_in_one.food.foodUi.main.viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import butterknife.Bind;

import com.drarovel.all_in_one.R;
import com.drarovel.all_in_one.common.base.adapter.ListItemViewHolder;
import com.drarovel.all_in_one.common.base.adapter.ListItemViewModel;
import com.drarovel.all_in_one.food.data.remote.model.HomePageModel;
import com.bumptech.glide.Glide;
import com.github.islamkhsh.CardSliderAdapter;
import com.github.islamkhsh.CardSliderViewPager;

import java.util.ArrayList;
import java.util.List;

public class FoodMainBannerHolder extends ListItemViewModel<List<HomePageModel.Data.CellContents>> {

    @Override
    public ListItemViewHolder<List<HomePageModel.Data.CellContents>, ListItemViewModel<List<HomePageModel.Data.CellContents>>>
    createViewHolder(ListItemViewHolder.OnClickListener onClickListener, View view) {
        return new ItemViewHolder(onClickListener, view);

    }

    /**
     * Slider adapter that inflates holder_item_for_banner for every page and fills that page's
     * image view from its CollectionItems. It keeps the row's click listener given at
     * construction.
     */
    public class MyAdapter extends CardSliderAdapter<CollectionItems> {

        public MyAdapter(ArrayList<CollectionItems> modelArrayList, ListItemViewHolder.OnClickListener onClickListener, ListItemViewModel<List<HomePageModel.Data.CellContents>> itemModel) {
            super(modelArrayList);
            this.onClickListener = onClickListener;
        }

        /**
         * Points at the image view of the page bound last, because bindView overwrites it for each
         * page.
         */
        ImageView imageView;
        ListItemViewHolder.OnClickListener onClickListener;

        @Override
        public void bindView(int i, View view, CollectionItems banner) {
            imageView = view.findViewById(R.id.image);


            // Glide loads the banner's image source asynchronously, resized to 1280 by 720 pixels.
            Glide.with(imageView.getContext()).load(banner.cellContents.getImage()).override(1280, 720)
                    .into(imageView);

            imageView.setOnClickListener(view1 -> {
                {

                }



            });

        }



        @Override
        public int getItemContentLayout(int i) {
            return R.layout.holder_item_for_banner;

        }


    }

    public FoodMainBannerHolder(List<HomePageModel.Data.CellContents> payload) {
        super(payload, R.layout.holder_for_banner);

    }


    final class ItemViewHolder extends ListItemViewHolder<List<HomePageModel.Data.CellContents>, ListItemViewModel<List<HomePageModel.Data.CellContents>>> {

        public ItemViewHolder(@NonNull OnClickListener onClickListener, View view) {
            super(onClickListener);

        }

        @Bind(R.id.slider)
        CardSliderViewPager slider;

        MyAdapter adapter;

        @Override
        public void bindModel(@NonNull ListItemViewModel<List<HomePageModel.Data.CellContents>> listViewItemModel,
                              int adapterPosition) {
            super.bindModel(listViewItemModel, adapterPosition);

            // A fresh list and adapter are made on every bind, so a recycled row shows only the
            // new payload's banners. An empty payload gives a slider with no pages, and a null
            // payload throws on size().
            ArrayList<CollectionItems> bannersList = new ArrayList<>();

            for (int i = 0; i < listViewItemModel.payload().size(); i++) {

                bannersList.add(new CollectionItems(listViewItemModel.payload().get(i)));

            }


            adapter = new MyAdapter(bannersList, onClickListener(), this.itemModel);
            slider.setAdapter(adapter);

        }


    }

    /**
     * Wraps one CellContents as the item type that the slider adapter holds.
     */
    class CollectionItems {
        public CollectionItems(HomePageModel.Data.CellContents cellContents) {
            this.cellContents = cellContents;
        }

        HomePageModel.Data.CellContents cellContents;
    }
}
