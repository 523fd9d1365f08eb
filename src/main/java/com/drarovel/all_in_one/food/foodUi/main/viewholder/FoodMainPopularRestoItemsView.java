/*
 * Shows one popular business as a card with its image, title and delivery time. A tap on the card
 * goes to the list's click listener along with the bound model. The view model only fixes the
 * payload and the layout; the static holder reads every value from the payload at bind time.
 */
package com.drarovel.all_in_one.food.foodUi.main.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.Bind;
import butterknife.OnClick;

import com.drarovel.all_in_one.R;
import com.drarovel.all_in_one.common.base.adapter.ListItemViewHolder;
import com.drarovel.all_in_one.common.base.adapter.ListItemViewModel;
import com.drarovel.all_in_one.food.data.remote.model.HomePageModel;
import com.bumptech.glide.Glide;

public class FoodMainPopularRestoItemsView extends ListItemViewModel<HomePageModel.Data.CellContents> {
    public FoodMainPopularRestoItemsView(HomePageModel.Data.CellContents payload) {
        super(payload, R.layout.holder_item_popular_resto);
    }

    @Override
    public ListItemViewHolder<HomePageModel.Data.CellContents, ListItemViewModel<HomePageModel.Data.CellContents>> createViewHolder(ListItemViewHolder.OnClickListener onClickListener, View view) {
        return new ItemViewHolder(onClickListener, view);
    }

    final static class ItemViewHolder extends ListItemViewHolder<HomePageModel.Data.CellContents, ListItemViewModel<HomePageModel.Data.CellContents>> {
        @Bind(R.id.img)
        ImageView img;
        @Bind(R.id.txt_dish_name)
        TextView txt_dish_name;
        @Bind(R.id.txt_delivery_distance)
        TextView txt_delivery_distance;
        @Bind(R.id.txt_delivery_time)
        TextView txt_delivery_time;

        public ItemViewHolder(@NonNull OnClickListener onClickListener, View view) {
            super(onClickListener);
        }

        @Override
        public void bindModel(@NonNull ListItemViewModel<HomePageModel.Data.CellContents> listItemModel, int position) {
            super.bindModel(listItemModel, position);
            // Glide fetches the image resized to 500 by 500 pixels, smaller than in the main list
            // rows.
            Glide.with(img.getContext()).load(listItemModel.payload().getImage()).override(500, 500)
                    .into(img);
            // Title and time are set as given, without the "-" placeholder the main list rows use;
            // a null value shows empty text.
            txt_dish_name.setText(listItemModel.payload().getTitle());
            txt_delivery_time.setText(listItemModel.payload().getTime());

        }


        /**
         * A tap on card_popular passes the bound itemModel to the listener from the constructor.
         */
        @OnClick(R.id.card_popular)
        void onClick() {
            onClickListener().onClick(itemModel);
        }

    }
}
