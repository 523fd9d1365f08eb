package com.drarovel.all_in_one.common.food_grocery.ui.reciept;

import com.drarovel.all_in_one.common.food_grocery.data.remote.model.FoodOrderDetails;
import com.drarovel.all_in_one.common.food_grocery.ui.track.TrackingOrder;

/**
 * The receipt of a delivered order (extras slug, order_id): its number and the amount paid.
 */
public class ReciptActivity extends TrackingOrder {

    @Override
    protected String describe(FoodOrderDetails.DataBean order) {
        return order.getCurrency() + " " + order.getReceipt().getTotal_amount();
    }
}
