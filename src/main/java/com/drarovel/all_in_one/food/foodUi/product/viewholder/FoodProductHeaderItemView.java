/*
 * Makes the restaurant header row of the product list. The model wraps one restaurant with the
 * header layout. Its holder fills the name, delivery time, average cost, cost for two, rating and
 * cuisine styles from that restaurant each time the row is bound. ButterKnife annotations link
 * each field to its view in that layout.
 */
package com.drarovel.all_in_one.food.foodUi.product.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import butterknife.Bind;

import com.drarovel.all_in_one.R;
import com.drarovel.all_in_one.common.base.adapter.ListItemViewHolder;
import com.drarovel.all_in_one.common.base.adapter.ListItemViewModel;
import com.drarovel.all_in_one.food.data.remote.model.ProductResponse;

public class FoodProductHeaderItemView extends ListItemViewModel<ProductResponse.Restaurant> {
    public FoodProductHeaderItemView(ProductResponse.Restaurant uiModel) {
        super(uiModel, R.layout.holder_food_description_header);
    }

    /**
     * Every header row uses the holder below, and the click listener is passed straight to it.
     */
    @Override
    public ListItemViewHolder<ProductResponse.Restaurant, ListItemViewModel<ProductResponse.Restaurant>> createViewHolder(ListItemViewHolder.OnClickListener clickListener, View v) {
        return new FoodProductsViewHolder(clickListener, v);
    }

    public final class FoodProductsViewHolder extends ListItemViewHolder<ProductResponse.Restaurant, ListItemViewModel<ProductResponse.Restaurant>> {
        @Bind(R.id.description_resto_name)
        TextView description_resto_name;
        @Bind(R.id.card_rating)
        CardView card_rating;
        @Bind(R.id.description_resto_rating)
        TextView description_resto_rating;
        @Bind(R.id.description_delivery_time)
        TextView description_delivery_time;
        @Bind(R.id.description_resto_type)
        TextView description_resto_type;
        @Bind(R.id.description_min_price)
        TextView description_min_price;
        @Bind(R.id.description_min_price_for)
        TextView description_min_price_for;

        public FoodProductsViewHolder(@NonNull ListItemViewHolder.OnClickListener clickListener, View itemView) {
            super(clickListener);

        }


        /**
         * Calls the base binding first, then sets each view from the bound restaurant, so a reused
         * holder shows the new data.
         */
        @Override
        public void bindModel(@NonNull ListItemViewModel<ProductResponse.Restaurant> model, int position) {
            super.bindModel(model, position);
            description_resto_name.setText(model.payload().getName());
            description_delivery_time.setText(model.payload().getTime());
            // A missing or empty amount shows "-". Otherwise the text is the average cost label,
            // then the currency, then the amount.
            if (model.payload().getAmount() == null || model.payload().getAmount().equals("")) {
                description_min_price.setText("-");
            } else {
                description_min_price.setText(description_min_price.getContext().getString(R.string.avg_cost) + " " + model.payload().getCurrency() + " " + model.payload().getAmount());
            }
            // Built from the for-two label, the amount, then the persons label, with one space
            // between each part.
            description_min_price_for.setText(description_min_price_for.getContext().getString(R.string.for_two) + " " + model.payload().getAmount_for() + " " + description_min_price_for.getContext().getString(R.string.persons));
            // A missing or empty rating hides the whole rating card. Any other value shows the
            // card with that text.
            if (model.payload().getRating() != null && !model.payload().getRating().equals("")) {
                card_rating.setVisibility(View.VISIBLE);
                description_resto_rating.setText(model.payload().getRating() + "");
            } else {
                card_rating.setVisibility(View.GONE);
            }

            // A null style list leaves the text as it was, and an empty list shows "-". Otherwise
            // the styles are joined with commas and no spaces, so ["Pizza", "Cafe"] gives
            // "Pizza,Cafe".
            if (model.payload().getStyle() != null && !model.payload().getStyle().equals(null)) {
                if (model.payload().getStyle().size() == 0) {
                    description_resto_type.setText("-");
                } else {
                    description_resto_type.setText(TextUtils.join(",", model.payload().getStyle()));
                }
            }

        }


    }
}
