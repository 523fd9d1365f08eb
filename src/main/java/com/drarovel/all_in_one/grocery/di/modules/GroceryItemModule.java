package com.drarovel.all_in_one.grocery.di.modules;

import dagger.Module;

/**
 * Module of GroceryItemHolderComponent; the rows need only app-wide objects, so it provides none.
 */
@Module
public class GroceryItemModule {

    public GroceryItemModule(Object holder) {
    }
}
