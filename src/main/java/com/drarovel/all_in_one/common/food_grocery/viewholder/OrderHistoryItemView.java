/*
 * Binds an order-details DataBean into a summary row that shows the order's status, date and
 * delivery address as returned by the service. The row uses the holder_for_order_summary layout,
 * and its holder only copies the three texts on each bind.
 */
package com.drarovel.all_in_one.common.food_grocery.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.drarovel.all_in_one.R;
import com.drarovel.all_in_one.common.base.adapter.ListItemViewHolder;
import com.drarovel.all_in_one.common.base.adapter.ListItemViewModel;
import com.drarovel.all_in_one.common.food_grocery.data.remote.model.FoodOrderDetails;

import butterknife.Bind;

/**
 * Order summary row of the order details: status, date and delivery address.
 */
public class OrderHistoryItemView extends ListItemViewModel<FoodOrderDetails.DataBean> {

    public OrderHistoryItemView(FoodOrderDetails.DataBean payload) {
        super(payload, R.layout.holder_for_order_summary);
    }

    @Override
    public ListItemViewHolder<FoodOrderDetails.DataBean, ListItemViewModel<FoodOrderDetails.DataBean>> createViewHolder(
            @NonNull ListItemViewHolder.OnClickListener onClickListener, @NonNull View itemView) {
        // The holder needs only the click listener. The item view is not used here to build it.
        return new ItemViewHolder(onClickListener);
    }

    static final class ItemViewHolder extends ListItemViewHolder<FoodOrderDetails.DataBean, ListItemViewModel<FoodOrderDetails.DataBean>> {

        @Bind(R.id.txt_status) TextView txt_status;
        @Bind(R.id.text_time) TextView text_time;
        @Bind(R.id.txt_address) TextView txt_address;

        ItemViewHolder(@NonNull OnClickListener onClickListener) {
            super(onClickListener);
        }

        /**
         * The texts are copied as they are, with no formatting. A null field gives an empty view
         * through setText.
         */
        @Override
        public void bindModel(@NonNull ListItemViewModel<FoodOrderDetails.DataBean> model, int position) {
            super.bindModel(model, position);
            txt_status.setText(model.payload().getOrder_status());
            text_time.setText(model.payload().getOrder_date());
            txt_address.setText(model.payload().getAddress());
        }
    }
}
