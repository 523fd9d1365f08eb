/*
 * Lists one payment method as a selectable row. The model wraps the method payload and creates a
 * holder that draws a checked or unchecked radio icon from the payload's selection flag. The
 * holder also shows the method name in black and its icon loaded through Glide. A tap on item_view
 * sends the holder's model to the click listener; the row does not change the selection flag
 * itself.
 */
package com.drarovel.all_in_one.common.food_grocery.viewholder;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.Bind;
import butterknife.OnClick;

import com.drarovel.all_in_one.R;
import com.drarovel.all_in_one.common.base.adapter.ListItemViewHolder;
import com.drarovel.all_in_one.common.base.adapter.ListItemViewModel;
import com.drarovel.all_in_one.common.food_grocery.data.remote.model.CartResponse;
import com.bumptech.glide.Glide;

public class PaymentItemView extends ListItemViewModel<CartResponse.DataBean.PaymentMethod> {

    public PaymentItemView(CartResponse.DataBean.PaymentMethod payload) {
        super(payload, R.layout.holder_for_cart_payment_options);
    }

    /**
     * Both comparisons return false, so two payment models are never reported as the same item or
     * as equal in content.
     */
    @Override
    public boolean equalsById(@NonNull ListItemViewModel other) {
        return false;
    }

    @Override
    public boolean equalsByContent(@NonNull ListItemViewModel other) {
        return false;
    }

    @Override
    public ListItemViewHolder<CartResponse.DataBean.PaymentMethod, ListItemViewModel<CartResponse.DataBean.PaymentMethod>>
    createViewHolder(ListItemViewHolder.OnClickListener onClickListener, View view) {
        return new ItemViewHolder(onClickListener, view);
    }

    class ItemViewHolder extends ListItemViewHolder<CartResponse.DataBean.PaymentMethod, ListItemViewModel<CartResponse.DataBean.PaymentMethod>> {

        @Bind(R.id.txt_payment)
        TextView txt_payment;

        @Bind(R.id.img_payment)
        ImageView img_payment;

        @Bind(R.id.img_selection)
        ImageView img_selection;

        View itemview;

        public ItemViewHolder(OnClickListener onClickListener, View itemview) {
            super(onClickListener);
            this.itemview = itemview;
        }

        @OnClick(R.id.item_view)
        void onClick() {
            onClickListener().onClick(itemModel);
        }

        @Override
        public void bindModel(@NonNull ListItemViewModel<CartResponse.DataBean.PaymentMethod> model, int position) {
            super.bindModel(model, position);
            // One of the two radio drawables is set as the background on every bind, so a recycled
            // row never keeps the previous method's state.
            if (model.payload().getSelected_index()) {
                img_selection.setBackground(img_selection.getContext().getResources().getDrawable(R.drawable.ic_radio_button_checked));
            } else {
                img_selection.setBackground(img_selection.getContext().getResources().getDrawable(R.drawable.ic_radio_button_unchecked));
            }

            // The text colour is set on every bind rather than left to the layout.
            txt_payment.setTextColor(Color.BLACK);
            txt_payment.setText(model.payload().getName());

            // Glide loads the icon asynchronously, and a new load into the same ImageView replaces
            // the earlier request, so a recycled row ends up with this method's icon.
            Glide.with(img_payment.getContext()).load(model.payload().getIcon()).into(img_payment);
        }

    }
}
