/*
 * Fills the home screen activity's foodDataBaseManager field from an injected Provider. create is
 * a static factory over the constructor, and injectMembers is the only step that writes the field.
 * Whether repeated injections share one manager depends on the provider's scope, not on this
 * class.
 */
package com.drarovel.all_in_one.multiService.ui;

import com.drarovel.all_in_one.common.food_grocery.data.local.FoodDataBaseManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger injector that assigns the home screen's fields from providers, one get() per field per
 * injection.
 */
public final class MultiHomeScreenActivity_MembersInjector implements MembersInjector<MultiHomeScreenActivity> {
  private final Provider<FoodDataBaseManager> foodDataBaseManagerProvider;

  public MultiHomeScreenActivity_MembersInjector(Provider<FoodDataBaseManager> foodDataBaseManagerProvider) {
    this.foodDataBaseManagerProvider = foodDataBaseManagerProvider;
  }

  public static MembersInjector<MultiHomeScreenActivity> create(Provider<FoodDataBaseManager> foodDataBaseManagerProvider) {
    return new MultiHomeScreenActivity_MembersInjector(foodDataBaseManagerProvider);
  }

  @Override
  public void injectMembers(MultiHomeScreenActivity instance) {
    // A null target fails fast with NullPointerException before the provider is touched, so no
    // manager is created for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.foodDataBaseManager = foodDataBaseManagerProvider.get();
  }
}
