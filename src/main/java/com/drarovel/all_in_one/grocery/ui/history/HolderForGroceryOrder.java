/*
 * Presents one grocery order from the history list as a row in the holder_for_order layout.
 * createViewHolder builds an ItemViewHolder for the row's view. bindModel fills in the order's
 * dates, amount, item count and status plus the store's name and address, and loads the store logo
 * with Glide. Tapping the row's root view passes the bound model to the click listener, which the
 * list fragment uses to open the order's detail screen.
 */
package com.drarovel.all_in_one.grocery.ui.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.Bind;
import butterknife.OnClick;

import com.drarovel.all_in_one.R;
import com.drarovel.all_in_one.common.base.adapter.ListItemViewHolder;
import com.drarovel.all_in_one.common.base.adapter.ListItemViewModel;
import com.drarovel.all_in_one.grocery.data.remote.model.GroceryOrderHistoryModel;
import com.bumptech.glide.Glide;

public class HolderForGroceryOrder extends ListItemViewModel<GroceryOrderHistoryModel.DataBean> {



    public HolderForGroceryOrder(GroceryOrderHistoryModel.DataBean dataBean) {
        super(dataBean,R.layout.holder_for_order);
    }

    @Override
    public ListItemViewHolder<GroceryOrderHistoryModel.DataBean, ListItemViewModel<GroceryOrderHistoryModel.DataBean>> createViewHolder(ListItemViewHolder.OnClickListener onClickListener, View itemView) {
        return new ItemViewHolder(onClickListener, itemView);
    }


    static final class ItemViewHolder extends ListItemViewHolder<GroceryOrderHistoryModel.DataBean, ListItemViewModel<GroceryOrderHistoryModel.DataBean>> {

        @Bind(R.id.text_time)
        TextView text_time;
        @Bind(R.id.text_delivery_date)
        TextView text_delivery_date;
        @Bind(R.id.txt_amount)
        TextView txt_amount;
        @Bind(R.id.txt_resto_name)
        TextView txt_resto_name;@Bind(R.id.txt_address)
        TextView txt_address;
        @Bind(R.id.txt_order_type)
        TextView txt_order_type;
        @Bind(R.id.img_resto)
        ImageView img_resto;
        @Bind(R.id.txt_product)
        TextView txt_product;
        @Bind(R.id.txt_status)
        TextView txt_status;

        public ItemViewHolder(@NonNull OnClickListener onClickListener, View itemView) {
            super(onClickListener);
        }

        @Override
        public void bindModel(@NonNull ListItemViewModel<GroceryOrderHistoryModel.DataBean> model, int position) {
            super.bindModel(model, position);
            text_time.setText(model.payload().getOrder_date());
            text_delivery_date.setText(model.payload().getDeliver_on());
            // Currency and amount are joined by one space; for example, "$" and 12.50 become "$
            // 12.50".
            txt_amount.setText(model.payload().getCurrency() +" "+  model.payload().getTotal_amount());
            // Any bound view's context gives the localized label, which is followed by " : " and
            // the count, as in "label : 4".
            txt_product.setText(txt_amount.getContext().getString(R.string.total_items)+" : "+model.payload().getTotal_items());
            txt_status.setText(model.payload().getOrder_status());
            txt_resto_name.setText(model.payload().getStore_name());
            txt_address.setText(model.payload().getStore_address());
            // Glide uses the image view's own context, so the load follows that context's
            // lifecycle.
            Glide.with(img_resto.getContext()).load(model.payload().getStore_logo()).into(img_resto);
        }
        @OnClick(R.id.relative_root)
        void onClick(){
            // Passes the row's model onward; the list fragment's onItemClick casts its payload
            // back to DataBean.
            onClickListener().onClick(itemModel);
        }
    }


}
