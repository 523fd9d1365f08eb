/*
 * Shows a cart's payment summary as one list row. The model carries a receipt payload plus a
 * time-charge flag and label, and creates an inner holder that copies them. Each bind writes five
 * currency-prefixed amounts with two decimals, toggles the time-charge and remove-coupon rows, and
 * wires the remove link. Coupon removal goes to the holder's context, which must implement
 * OnRemoveCoupan. A tap on the whole receipt goes to the click listener the holder was created
 * with.
 */
package com.drarovel.all_in_one.common.food_grocery.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.Bind;
import butterknife.OnClick;

import com.drarovel.all_in_one.R;
import com.drarovel.all_in_one.common.base.adapter.ListItemViewHolder;
import com.drarovel.all_in_one.common.base.adapter.ListItemViewModel;
import com.drarovel.all_in_one.common.food_grocery.data.remote.model.CartResponse;

public class CartReceiptItemView extends ListItemViewModel<CartResponse.DataBean.Receipt> {

    /**
     * Decides whether each bind shows the time-charge row; timeCharges is the label text for that
     * row.
     */
    boolean timeChargesEnable;
    String timeCharges;

    public CartReceiptItemView(CartResponse.DataBean.Receipt payload, boolean timeChargesEnable, String timeCharges) {
        super(payload, R.layout.holder_for_cart_payment);
        this.timeChargesEnable = timeChargesEnable;
        this.timeCharges = timeCharges;
    }

    /**
     * Any other model counts as the same item by id, and equalsByContent below never reports equal
     * content.
     */
    @Override
    public boolean equalsById(@NonNull ListItemViewModel other) {
        return true;
    }

    @Override
    public boolean equalsByContent(@NonNull ListItemViewModel other) {
        return false;
    }

    @Override
    public ListItemViewHolder<CartResponse.DataBean.Receipt, ListItemViewModel<CartResponse.DataBean.Receipt>>
    createViewHolder(ListItemViewHolder.OnClickListener onClickListener, View view) {
        // The time-charge flag and label are copied into the holder; each bind takes those of the
        // model it shows.
        return new CartReceiptItemView.ItemViewHolder(onClickListener, view, timeChargesEnable, timeCharges);
    }

    class ItemViewHolder extends ListItemViewHolder<CartResponse.DataBean.Receipt, ListItemViewModel<CartResponse.DataBean.Receipt>> {

        @Bind(R.id.txt_amount)
        TextView txt_amount;

        @Bind(R.id.delivery_charges)
        TextView delivery_charges;

        @Bind(R.id.txt_discount)
        TextView txt_discount;

        @Bind(R.id.txt_taxes)
        TextView txt_taxes;

        @Bind(R.id.txt_total)
        TextView txt_total;

        @Bind(R.id.txt_remove)
        TextView txt_remove;

        @Bind(R.id.llout_time_charges)
        LinearLayout llout_time_charges;

        @Bind(R.id.llout_tip)
        LinearLayout llout_tip;

        @Bind(R.id.llout_coupon)
        LinearLayout llout_coupon;

        @Bind(R.id.txt_timeChargesval)
        TextView txt_timeChargesval;

        @Bind(R.id.txt_timeCharges)
        TextView txt_timeCharges;

        OnRemoveCoupan onRemoveCoupan;

        boolean timeChargesEnable;
        String timeCharges;

        ItemViewHolder(@NonNull ListItemViewHolder.OnClickListener onClickListener, View view, boolean timeChargesEnable, String timeCharges) {
            super(onClickListener);
            this.timeChargesEnable = timeChargesEnable;
            this.timeCharges = timeCharges;
            // The context is cast at construction, so a context that does not implement
            // OnRemoveCoupan fails here with a ClassCastException before any bind.
            onRemoveCoupan = (OnRemoveCoupan)view.getContext();

        }

        @Override
        public void bindModel(@NonNull ListItemViewModel<CartResponse.DataBean.Receipt> model, int position) {
            super.bindModel(model, position);
            timeChargesEnable = ((CartReceiptItemView) model).timeChargesEnable;
            timeCharges = ((CartReceiptItemView) model).timeCharges;
            // Each amount goes through Double.valueOf and is formatted to two decimals in the
            // default locale, so a total of 12.5 reads as the currency, a space and 12.50.
            txt_amount.setText(model.payload().getCurrency() + " " + String.format("%.2f", Double.valueOf(model.payload().getTotal_amount())));
            txt_total.setText(model.payload().getCurrency() + " " + String.format("%.2f", Double.valueOf(model.payload().getFinal_amount())));
            delivery_charges.setText(model.payload().getCurrency() + " " + String.format("%.2f", Double.valueOf(model.payload().getDelivery_charge())));
            txt_discount.setText(model.payload().getCurrency() + " " + String.format("%.2f", Double.valueOf(model.payload().getDiscount_amount())));
            txt_taxes.setText(model.payload().getCurrency() + " " + String.format("%.2f", Double.valueOf(model.payload().getTax_amount())));

            // For a cart receipt the tip row is always hidden and the coupon row always shown.
            llout_tip.setVisibility(View.GONE);
            llout_coupon.setVisibility(View.VISIBLE);

            // When the flag is false the time-charge row is hidden.
            if (timeChargesEnable) {
                llout_time_charges.setVisibility(View.VISIBLE);
                txt_timeCharges.setText(timeCharges);
                txt_timeChargesval.setText(model.payload().getCurrency() + " " + String.format("%.2f", Double.valueOf(model.payload().getTime_charges())));
            } else {
                llout_time_charges.setVisibility(View.GONE);
            }

            // The listener below is attached either way, but a GONE link takes no taps, so removal
            // is only reachable with a coupon applied.
            if (model.payload().isCoupan_applied()) {
                txt_remove.setVisibility(View.VISIBLE);
            } else {
                txt_remove.setVisibility(View.GONE);
            }

            // Set again on every bind; itemModel is read when the tap happens, so the callback
            // gets the model the holder holds at that moment.
            txt_remove.setOnClickListener(view1 -> onRemoveCoupan.onCoupanRemove(itemModel));
        }

        /**
         * Taps on root_receipt pass the holder's current model to the click listener given at
         * creation.
         */
        @OnClick(R.id.root_receipt)
        void onClick() {
            onClickListener().onClick(itemModel);
        }
    }

    /**
     * Implemented by the context that hosts the list; receives the receipt model whose remove link
     * was tapped.
     */
    public interface OnRemoveCoupan {
        void onCoupanRemove(ListItemViewModel<CartResponse.DataBean.Receipt> holder_for_receipt);
    }
}
