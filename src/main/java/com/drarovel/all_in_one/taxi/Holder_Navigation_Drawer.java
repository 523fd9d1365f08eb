package com.drarovel.all_in_one.taxi;

import com.drarovel.all_in_one.taxi.activities.ModuleSelectionScreen;

/**
 * The taxi home's drawer; the home builds its rows itself (Holder_Navigation).
 */
public class Holder_Navigation_Drawer {

    public Holder_Navigation_Drawer(ModuleSelectionScreen context, ModuleSelectionScreen screen) {
    }
}
