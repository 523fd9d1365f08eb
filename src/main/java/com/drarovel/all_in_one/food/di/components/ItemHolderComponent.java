package com.drarovel.all_in_one.food.di.components;

import com.drarovel.all_in_one.food.foodUi.product.viewholder.FoodProductsItemView;
import com.drarovel.all_in_one.food.foodUi.product.viewholder.FoodVariantItemView;

/**
 * Injects the menu rows that watch the local cart.
 */
public interface ItemHolderComponent {

    void inject(FoodProductsItemView.FoodProductsViewHolder holder);

    void inject(FoodVariantItemView.FoodProductsViewHolder holder);
}
