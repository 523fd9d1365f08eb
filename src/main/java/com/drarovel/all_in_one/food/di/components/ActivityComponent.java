/*
 * Declares member injection for the three food activities. FoodBaseActivity passes a built
 * component to each screen's getDependancies, which calls the overload for its own type.
 */
package com.drarovel.all_in_one.food.di.components;

import com.drarovel.all_in_one.food.foodUi.main.FoodMainActivity;
import com.drarovel.all_in_one.food.foodUi.order.FoodOrderHistoryDetails;
import com.drarovel.all_in_one.food.foodUi.product.FoodMainDescriptionActivity;

/**
 * Injects the food activities (built by FoodBaseActivity).
 */
public interface ActivityComponent {

    void injection(FoodMainActivity foodMainActivity);

    void injection(FoodOrderHistoryDetails foodOrderHistoryDetails);

    void injection(FoodMainDescriptionActivity foodMainDescriptionActivity);
}
