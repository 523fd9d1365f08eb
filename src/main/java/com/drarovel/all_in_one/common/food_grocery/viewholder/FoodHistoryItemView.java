/*
 * Renders one ordered product in an order's item list. The model carries the product payload and
 * the order currency, and hands the currency to the holder it creates. Each bind shows a diet-type
 * marker, the name with quantity and unit, the currency-prefixed total price, and a line of
 * variant and option names.
 */
package com.drarovel.all_in_one.common.food_grocery.viewholder;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.Bind;

import com.drarovel.all_in_one.R;
import com.drarovel.all_in_one.common.base.adapter.ListItemViewHolder;
import com.drarovel.all_in_one.common.base.adapter.ListItemViewModel;
import com.drarovel.all_in_one.common.food_grocery.data.remote.model.FoodOrderDetails;

public class FoodHistoryItemView extends ListItemViewModel<FoodOrderDetails.DataBean.ProductDataBean> {

    String currency;

    public FoodHistoryItemView(FoodOrderDetails.DataBean.ProductDataBean payload, String currency) {
        super(payload, R.layout.holder_for_order_items);
        this.currency = currency;
    }

    @Override
    public ListItemViewHolder<FoodOrderDetails.DataBean.ProductDataBean, ListItemViewModel<FoodOrderDetails.DataBean.ProductDataBean>>
    createViewHolder(ListItemViewHolder.OnClickListener onClickListener, View view) {
        return new FoodHistoryItemView.ItemViewHolder(onClickListener, view, currency);
    }

    class ItemViewHolder extends ListItemViewHolder<FoodOrderDetails.DataBean.ProductDataBean, ListItemViewModel<FoodOrderDetails.DataBean.ProductDataBean>> {

        @Bind(R.id.txtName)
        TextView txtName;

        @Bind(R.id.txtAmount)
        TextView txtAmount;

        @Bind(R.id.txtOption)
        TextView txtOption;

        @Bind(R.id.dish_type)
        ImageView dish_type;

        /**
         * Captured from the model that created this holder; bind does not re-read it, so every row
         * this holder shows uses that currency.
         */
        String currency;

        ItemViewHolder(@NonNull ListItemViewHolder.OnClickListener onClickListener, View view, String currency) {
            super(onClickListener);
            this.currency = currency;
        }

        @Override
        public void bindModel(@NonNull ListItemViewModel<FoodOrderDetails.DataBean.ProductDataBean> model, int position) {
            super.bindModel(model, position);

            // Type 1 tints the marker foodVeg, 2 tints it foodNonVeg, and any other non-null value
            // tints it foodEgg. SRC_IN keeps the icon's shape and replaces its colour. A null type
            // hides the marker.
            if (model.payload().getFood_type() != null) {
                dish_type.setVisibility(View.VISIBLE);

                if (model.payload().getFood_type() == 1) {
                    dish_type.setColorFilter(ContextCompat.getColor(dish_type.getContext(), R.color.foodVeg), PorterDuff.Mode.SRC_IN);
                } else if (model.payload().getFood_type() == 2) {
                    dish_type.setColorFilter(ContextCompat.getColor(dish_type.getContext(), R.color.foodNonVeg), PorterDuff.Mode.SRC_IN);
                } else {
                    dish_type.setColorFilter(ContextCompat.getColor(dish_type.getContext(), R.color.foodEgg), PorterDuff.Mode.SRC_IN);
                }
            } else {
                dish_type.setVisibility(View.GONE);
            }

            // Title Soup, quantity 2 and unit bowl read "Soup × 2 bowl".
            txtName.setText(model.payload().getTitle() + " × " + model.payload().getQuantity() + " " + model.payload().getWeight_unit());
            txtAmount.setText(currency + " " + model.payload().getTotal_price());

            // The variant title must be non-null. An empty one adds nothing; any other is followed
            // by a line break.
            String s = "";
            if (!model.payload().getVariant_title().equals("")) {
                s = model.payload().getVariant_title() + "\n";
            }

            // Option names are joined with commas: with no variant, Cheese and Olive give
            // "Cheese,Olive". After variant Large, s is no longer empty, so the text is Large, a
            // line break, then ",Cheese,Olive".
            for (int i = 0; i < model.payload().getArr_option().size(); i++) {
                if (s.equals("")) {
                    s = model.payload().getArr_option().get(i).getOption_name();
                } else {
                    s = s + "," + model.payload().getArr_option().get(i).getOption_name();
                }
            }

            txtOption.setText(s);
        }
    }
}
