/*
 * Shows the payment breakdown of a placed food order as one list row, reusing the cart payment
 * layout. The model holds the receipt payload, the currency and a time-charge flag and label, and
 * createViewHolder hands these to a static holder. Each bind writes the cart, total, tax and
 * delivery amounts as the currency plus the raw value. Tip and discount rows appear only when
 * those values are present, and the time-charge row is filled when the flag is set.
 */
package com.drarovel.all_in_one.common.food_grocery.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.Bind;

import com.drarovel.all_in_one.R;
import com.drarovel.all_in_one.common.base.adapter.ListItemViewHolder;
import com.drarovel.all_in_one.common.base.adapter.ListItemViewModel;
import com.drarovel.all_in_one.common.food_grocery.data.remote.model.FoodOrderDetails;

public class HolderForOrderReceipt extends ListItemViewModel<FoodOrderDetails.DataBean.ReceiptBean> {

    String currency;
    boolean timeChargesEnable;
    String timeCharges;

    public HolderForOrderReceipt(FoodOrderDetails.DataBean.ReceiptBean payload, String currency, boolean timeChargesEnable, String timeCharges) {
        super(payload, R.layout.holder_for_cart_payment);
        this.currency = currency;
        this.timeChargesEnable = timeChargesEnable;
        this.timeCharges = timeCharges;
    }

    /**
     * Any other model is reported as the same item by id and never as equal in content.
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
    public ListItemViewHolder<FoodOrderDetails.DataBean.ReceiptBean, ListItemViewModel<FoodOrderDetails.DataBean.ReceiptBean>>
    createViewHolder(ListItemViewHolder.OnClickListener onClickListener, View itemView) {
        return new HolderForOrderReceipt.ItemViewHolder(onClickListener, itemView, currency, timeChargesEnable, timeCharges);
    }

    /**
     * Static, so the holder keeps its own copies of the currency and time-charge settings from
     * construction; bind never reads them from the model.
     */
    static final class ItemViewHolder extends ListItemViewHolder<FoodOrderDetails.DataBean.ReceiptBean, ListItemViewModel<FoodOrderDetails.DataBean.ReceiptBean>> {

        @Bind(R.id.txt_amount)
        TextView txt_amount;

        @Bind(R.id.delivery_charges)
        TextView delivery_charges;

        @Bind(R.id.txt_timeCharges)
        TextView txt_timeCharges;

        @Bind(R.id.txt_timeChargesval)
        TextView txt_timeChargesval;

        @Bind(R.id.txt_tip)
        TextView txt_tip;

        @Bind(R.id.txt_discount)
        TextView txt_discount;

        @Bind(R.id.txt_taxes)
        TextView txt_taxes;

        @Bind(R.id.txt_total)
        TextView txt_total;

        @Bind(R.id.llout_tip)
        LinearLayout llout_tip;

        @Bind(R.id.llout_time_charges)
        LinearLayout llout_time_charges;

        @Bind(R.id.llout_discount)
        LinearLayout llout_discount;

        String currency;
        boolean timeChargesEnable;
        String timeCharges;

        ItemViewHolder(@NonNull ListItemViewHolder.OnClickListener onClickListener, View itemView, String currency, boolean timeChargesEnable, String timeCharges) {
            super(onClickListener);
            this.currency = currency;
            this.timeChargesEnable = timeChargesEnable;
            this.timeCharges = timeCharges;
        }

        @Override
        public void bindModel(@NonNull ListItemViewModel<FoodOrderDetails.DataBean.ReceiptBean> model, int position) {
            super.bindModel(model, position);
            // These amounts are joined as the getters return them, with no rounding, so a cart
            // amount of 12.5 reads as the currency, a space and 12.5.
            txt_amount.setText(currency + " " + model.payload().getCart_amount());
            txt_total.setText(currency + " " + model.payload().getTotal_amount());
            txt_taxes.setText(currency + " " + model.payload().getTax());

            // A null tip hides its row; any non-null value, zero included, shows it.
            if (model.payload().getTip_amount() == null) {
                llout_tip.setVisibility(View.GONE);
            } else {
                llout_tip.setVisibility(View.VISIBLE);
                txt_tip.setText(currency + " " + model.payload().getTip_amount());
            }

            // The discount follows the same null rule as the tip.
            if (model.payload().getDiscount_amount() == null) {
                llout_discount.setVisibility(View.GONE);
            } else {
                llout_discount.setVisibility(View.VISIBLE);
                txt_discount.setText(currency + " " + model.payload().getDiscount_amount());
            }

            delivery_charges.setText(currency + " " + model.payload().getDelivery_amount());

            // Only the time-charge value is formatted to two decimals, so getTime_charges must
            // yield a floating-point or BigDecimal value for %.2f; 3.456 shows as 3.46.
            if (timeChargesEnable) {
                llout_time_charges.setVisibility(View.VISIBLE);
                txt_timeCharges.setText(timeCharges);
                txt_timeChargesval.setText(currency + " " + String.format("%.2f", model.payload().getTime_charges()));
            }
        }
    }
}
