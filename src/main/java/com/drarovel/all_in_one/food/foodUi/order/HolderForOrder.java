/*
 * Provides one row of the order history list. It pairs a DataBean payload with the
 * holder_for_order layout, and its view holder fills the time, amount, item count, status,
 * restaurant name, address and logo. Only a tap on the restaurant name is forwarded, handing the
 * row's model to the click listener.
 */
package com.drarovel.all_in_one.food.foodUi.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.Bind;
import butterknife.OnClick;

import com.drarovel.all_in_one.R;
import com.drarovel.all_in_one.common.base.adapter.ListItemViewHolder;
import com.drarovel.all_in_one.common.base.adapter.ListItemViewModel;
import com.drarovel.all_in_one.food.data.remote.model.FoodOrderHistoryModel;
import com.bumptech.glide.Glide;

public class HolderForOrder extends ListItemViewModel<FoodOrderHistoryModel.DataBean> {


    /**
     * The layout id given to the base class is the one this row is inflated from.
     */
    public HolderForOrder(FoodOrderHistoryModel.DataBean payload) {
        super(payload, R.layout.holder_for_order);
    }

    @Override
    public ListItemViewHolder<FoodOrderHistoryModel.DataBean, ListItemViewModel<FoodOrderHistoryModel.DataBean>> createViewHolder(ListItemViewHolder.OnClickListener onClickListener, View view) {
        return new ItemViewHolder(onClickListener, view);
    }

    static final class ItemViewHolder extends ListItemViewHolder<FoodOrderHistoryModel.DataBean,
            ListItemViewModel<FoodOrderHistoryModel.DataBean>> {


        /**
         * Only the listener is passed up.
         */
        public ItemViewHolder(@NonNull OnClickListener onClickListener, View view) {
            super(onClickListener);
        }

        @Bind(R.id.text_time)
        TextView text_time;

        @Bind(R.id.txt_product)
        TextView txt_product;

        @Bind(R.id.txt_status)
        TextView txt_status;

        @Bind(R.id.txt_amount)
        TextView txt_amount;

        @Bind(R.id.txt_order_type)
        TextView txt_order_type;

        @Bind(R.id.img_resto)
        ImageView img_resto;

        @Bind(R.id.txt_resto_name)
        TextView txt_resto_name;

        @Bind(R.id.txt_address)
        TextView txt_address;


        @Override
        public void bindModel(@NonNull ListItemViewModel<FoodOrderHistoryModel.DataBean> viewModel, int position) {
            super.bindModel(viewModel, position);

            text_time.setText(viewModel.payload().getOrder_date());
            // Currency and total are joined by one space, for example "USD" and "12.50" give "USD
            // 12.50".
            txt_amount.setText(viewModel.payload().getCurrency() + " " + viewModel.payload().getTotal_amount());
            // The total_items text is read through txt_amount's context and followed by " : " and
            // the count.
            txt_product.setText(txt_amount.getContext().getString(R.string.total_items) + " : " + viewModel.payload().getTotal_items());
            txt_status.setText(viewModel.payload().getOrder_status());
            txt_resto_name.setText(viewModel.payload().getRestaurant_name());
            txt_address.setText(viewModel.payload().getRestaurant_address());
            // Glide loads the logo into img_resto without blocking, using the image view's own
            // context.
            Glide.with(img_resto.getContext()).load(viewModel.payload().getRestaurant_logo()).into(img_resto);


        }

        @OnClick(R.id.txt_resto_name)
        void onClick() {
            // Passes itemModel, the model held by the base holder for this row, to the listener
            // given in the constructor.
            onClickListener().onClick(itemModel);
        }
    }
}
