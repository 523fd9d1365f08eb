package com.drarovel.all_in_one.food.di.components;

import com.drarovel.all_in_one.food.foodUi.product.viewholder.FoodProductsItemView;
import com.drarovel.all_in_one.food.foodUi.product.viewholder.FoodVariantItemView;
import com.drarovel.all_in_one.multiService.ui.MultiHomeScreenActivity;

/**
 * Injects the menu rows that watch the local cart, and the home screen that creates its tables.
 */
public interface ItemHolderComponent {

    void inject(FoodProductsItemView.FoodProductsViewHolder holder);

    void inject(FoodVariantItemView.FoodProductsViewHolder holder);

    void injection(MultiHomeScreenActivity activity);
}
