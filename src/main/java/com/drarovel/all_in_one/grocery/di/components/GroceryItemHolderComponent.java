package com.drarovel.all_in_one.grocery.di.components;

import com.drarovel.all_in_one.common.di.components.ApplicationComponent;
import com.drarovel.all_in_one.grocery.di.modules.GroceryItemModule;
import com.drarovel.all_in_one.grocery.ui.products.viewholder.ProductItemVerticalView;
import com.drarovel.all_in_one.multiService.ui.fragments.holders.ServiceOptionsView;

import dagger.Component;

/**
 * Injects the local cart into list rows and the home screen's service tiles (implemented by DaggerGroceryItemHolderComponent).
 */
@Component(dependencies = ApplicationComponent.class, modules = GroceryItemModule.class)
public interface GroceryItemHolderComponent {

    void injection(ProductItemVerticalView.ItemViewHolder itemViewHolder);

    void injection(ServiceOptionsView serviceOptionsView);
}
