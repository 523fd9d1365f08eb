/*
 * Wraps an image URL string as a list item that uses the grocery banner item layout and supplies a
 * view holder for it. On each bind the holder loads that string into its image view with Glide. A
 * click on the card view pager reports the held model to the listener given when the holder was
 * created.
 */
package com.drarovel.all_in_one.grocery.ui.main.viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import butterknife.Bind;
import butterknife.OnClick;

import com.drarovel.all_in_one.R;
import com.drarovel.all_in_one.common.base.adapter.ListItemViewHolder;
import com.drarovel.all_in_one.common.base.adapter.ListItemViewModel;
import com.bumptech.glide.Glide;

public class BannerItemView extends ListItemViewModel<String> {
    public BannerItemView(String payload) {
        super(payload, R.layout.holder_item_for_banner_grocery);

    }

    /**
     * Returns a new holder for this item type; the listener goes to the base holder, and onClick
     * reads it back through onClickListener().
     */
    @Override
    public ListItemViewHolder<String, ListItemViewModel<String>> createViewHolder(ListItemViewHolder.OnClickListener onClickListener, View view) {
        return new BannerItemView.ItemViewHolder(onClickListener, view);
    }


    static final class ItemViewHolder extends ListItemViewHolder<String, ListItemViewModel<String>> {
        @Bind(R.id.img) ImageView img;


        public ItemViewHolder(@NonNull ListItemViewHolder.OnClickListener onClickListener, View itemView) {
            super(onClickListener);
        }

        @Override
        public void bindModel(@NonNull ListItemViewModel<String> itemModel, int position) {
            super.bindModel(itemModel, position);

            // The payload string goes straight to Glide as the load source, so it must be
            // something Glide can resolve, such as an image URL.
            Glide.with(img.getContext()).load(itemModel.payload()).into(img);
        }

        @SuppressWarnings("unused")
        @OnClick(R.id.card_view_pager)
        void onClick() {
            onClickListener().onClick(itemModel);
        }
    }
}
