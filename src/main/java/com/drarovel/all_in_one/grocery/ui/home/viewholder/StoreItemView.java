/*
 * Shows one store as a card row with its image, name, optional rating, joined style tags and
 * distance, all taken from a single cell content. StoreView builds one of these per store in its
 * nested list. The holder forwards taps on the row through the click listener it was created with.
 */
package com.drarovel.all_in_one.grocery.ui.home.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import butterknife.Bind;
import butterknife.OnClick;

import com.drarovel.all_in_one.R;
import com.drarovel.all_in_one.common.base.adapter.ListItemViewHolder;
import com.drarovel.all_in_one.common.base.adapter.ListItemViewModel;
import com.drarovel.all_in_one.grocery.data.remote.model.GroceryHomeModel;
import com.bumptech.glide.Glide;

public class StoreItemView extends ListItemViewModel<GroceryHomeModel.ResponseBean.DataBean.CellContentsBean> {

    public StoreItemView(GroceryHomeModel.ResponseBean.DataBean.CellContentsBean item) {
        super(item, R.layout.holder_for_store);
    }

    @Override
    public ListItemViewHolder<GroceryHomeModel.ResponseBean.DataBean.CellContentsBean, ListItemViewModel<GroceryHomeModel.ResponseBean.DataBean.CellContentsBean>> createViewHolder(ListItemViewHolder.OnClickListener listener, View view) {
        return new ItemViewHolder(listener, view);
    }

    final static class ItemViewHolder extends ListItemViewHolder<GroceryHomeModel.ResponseBean.DataBean.CellContentsBean, ListItemViewModel<GroceryHomeModel.ResponseBean.DataBean.CellContentsBean>> {
        @Bind(R.id.img_store)
        ImageView img_store;
        @Bind(R.id.txt_store)
        TextView txt_store;
        @Bind(R.id.card_rating)
        CardView card_rating;
        @Bind(R.id.txt_store_rating)
        TextView txt_store_rating;
        @Bind(R.id.txt_store_style)
        TextView txt_store_style;
        @Bind(R.id.txt_delivery_distance)
        TextView txt_delivery_distance;

        /**
         * Only the click listener is passed to the base holder.
         */
        public ItemViewHolder(@NonNull OnClickListener onClickListener, View itemView) {
            super(onClickListener);
        }

        @Override
        public void bindModel(@NonNull ListItemViewModel<GroceryHomeModel.ResponseBean.DataBean.CellContentsBean> itemViewModel, int position) {
            super.bindModel(itemViewModel, position);

            // Glide resizes the image to 600 by 600 pixels before placing it, whatever the source
            // size.
            Glide.with(img_store.getContext()).load(itemViewModel.payload().getImage()).override(600, 600).into(img_store);
            txt_store.setText(itemViewModel.payload().getTitle());
            // An empty rating string hides the whole rating card, and any other value shows it, so
            // "4.5" shows the card with "4.5". The check calls equals on the rating, so a null
            // rating throws instead of hiding the card.
            if (!itemViewModel.payload().getRating().equals("")) {
                card_rating.setVisibility(View.VISIBLE);
                // The empty-string prefix makes setText receive a String whatever type getRating
                // returns.
                txt_store_rating.setText("" + itemViewModel.payload().getRating());
            } else {
                card_rating.setVisibility(View.GONE);
            }
            // A null or empty list shows "-", and ["A","B"] shows "A,B".
            if (itemViewModel.payload().getStyle() != null) {
                if (itemViewModel.payload().getStyle().size() ==0){
                    txt_store_style.setText("-");
                }
                else
                txt_store_style.setText(TextUtils.join(",", itemViewModel.payload().getStyle()));
            } else {
                txt_store_style.setText("-");
            }
            txt_delivery_distance.setText(itemViewModel.payload().getDistance());
        }

        /**
         * Tapping the row root reports this holder's bound model, so the listener receives the
         * StoreItemView for this store.
         */
        @OnClick(R.id.root_resto)
        void onClick() {
            onClickListener().onClick(itemModel);
        }
    }
}
