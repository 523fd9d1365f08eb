/*
 * Turns a list of home-screen cell content entries into one list row that hosts a card slider of
 * banner images. The outer view model pairs the whole list with the banner layout. On each bind,
 * its holder wraps every entry in a CollectionItems object and installs a new MyAdapter on the
 * slider. MyAdapter inflates the banner item layout for each page and loads that entry's image
 * through Glide at 1280 by 720.
 */
package com.drarovel.all_in_one.grocery.ui.main.viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import butterknife.Bind;

import com.drarovel.all_in_one.R;
import com.drarovel.all_in_one.common.base.adapter.ListItemViewHolder;
import com.drarovel.all_in_one.common.base.adapter.ListItemViewModel;
import com.drarovel.all_in_one.grocery.data.remote.model.GroceryHomeModel;
import com.bumptech.glide.Glide;
import com.github.islamkhsh.CardSliderAdapter;
import com.github.islamkhsh.CardSliderViewPager;

import java.util.ArrayList;
import java.util.List;

public class GroceryMainBannerHolder extends ListItemViewModel<List<GroceryHomeModel.ResponseBean.DataBean.CellContentsBean>> {
    public GroceryMainBannerHolder(List<GroceryHomeModel.ResponseBean.DataBean.CellContentsBean> payload) {
        super(payload, R.layout.holder_for_banner);

    }

    @Override
    public ListItemViewHolder<List<GroceryHomeModel.ResponseBean.DataBean.CellContentsBean>, ListItemViewModel<List<GroceryHomeModel.ResponseBean.DataBean.CellContentsBean>>> createViewHolder(ListItemViewHolder.OnClickListener onClickListener, View view) {
        return new ItemViewHolder(onClickListener, view);
    }


    /**
     * Kept non-static because it constructs CollectionItems and MyAdapter, which are inner classes
     * and need an enclosing GroceryMainBannerHolder instance.
     */
    final class ItemViewHolder extends ListItemViewHolder<List<GroceryHomeModel.ResponseBean.DataBean.CellContentsBean>, ListItemViewModel<List<GroceryHomeModel.ResponseBean.DataBean.CellContentsBean>>> {
        @Bind(R.id.slider)
        CardSliderViewPager slider;
        MyAdapter adapter;


        public ItemViewHolder(@NonNull ListItemViewHolder.OnClickListener onClickListener, View itemView) {
            super(onClickListener);
        }

        @Override
        public void bindModel(@NonNull ListItemViewModel<List<GroceryHomeModel.ResponseBean.DataBean.CellContentsBean>> itemModel, int position) {
            super.bindModel(itemModel, position);

            // The slide list is rebuilt on every bind, with one CollectionItems per entry in
            // payload order; an empty payload gives the slider an adapter with no pages.
            ArrayList modalArrayList = new ArrayList();

            for (int i = 0; i < itemModel.payload().size(); i++) {
                modalArrayList.add(new CollectionItems(itemModel.payload().get(i)));
            }
            // A new adapter replaces the old one on each bind, so a recycled holder shows only the
            // pages of the model it now holds.
            adapter = new MyAdapter(modalArrayList, onClickListener(), itemModel);
            slider.setAdapter(adapter);

        }

    }

    class CollectionItems {
        GroceryHomeModel.ResponseBean.DataBean.CellContentsBean cellContents;

        public CollectionItems(GroceryHomeModel.ResponseBean.DataBean.CellContentsBean cellContents) {
            this.cellContents = cellContents;
        }
    }


    public class MyAdapter extends CardSliderAdapter<GroceryMainBannerHolder.CollectionItems> {
        ImageView imageView;
        ListItemViewHolder.OnClickListener onClickListener;

        public MyAdapter(ArrayList<CollectionItems> list, ListItemViewHolder.OnClickListener onClickListener, ListItemViewModel<List<GroceryHomeModel.ResponseBean.DataBean.CellContentsBean>> itemModel) {
            super(list);
            this.onClickListener = onClickListener;
        }

        @Override
        public void bindView(int position, View view, CollectionItems CollectionItemsModel) {
            // imageView is reassigned for every page bound, so the field refers only to the image
            // of the most recently bound page.
            imageView = view.findViewById(R.id.image);
            Glide.with(imageView.getContext()).load(CollectionItemsModel.cellContents.getImage()).override(1280, 720).into(imageView);
            imageView.setOnClickListener(v -> {

            });
        }

        /**
         * Every page uses the same item layout whatever its position, and bindView relies on that
         * layout containing R.id.image.
         */
        @Override
        public int getItemContentLayout(int position) {
            return R.layout.holder_item_for_banner;
        }

    }

}
