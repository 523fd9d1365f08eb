package com.drarovel.all_in_one.food.di.modules;

import com.drarovel.all_in_one.common.base.adapter.ListItemViewHolder;

/**
 * Module of ItemHolderComponent: names the holder being injected. Everything the holders need
 * comes from the application component, so the component also builds without it.
 */
public class ItemHolderModule {

    public ItemHolderModule(ListItemViewHolder<?, ?> holder) {
    }
}
