/*
 * Declares member injection for the two food fragments; FoodBaseFragment builds the component and
 * passes it to each fragment's getDependancies.
 */
package com.drarovel.all_in_one.food.di.components;

import com.drarovel.all_in_one.food.foodUi.main.FoodMainFragment;
import com.drarovel.all_in_one.food.foodUi.order.FoodListHistoryFragment;

/**
 * Injects the food fragments (built by FoodBaseFragment).
 */
public interface FoodFragmentComponent {

    void inject(FoodMainFragment foodMainFragment);

    void inject(FoodListHistoryFragment foodListHistoryFragment);
}
