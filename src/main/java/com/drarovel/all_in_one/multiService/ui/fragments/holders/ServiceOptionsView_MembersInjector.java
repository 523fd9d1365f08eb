/*
 * Fills the service tile's foodDataBaseManager field from an injected Provider. create is a static
 * factory over the constructor, and injectMembers is the only step that writes the field. Whether
 * tiles share one manager depends on the provider's scope, not on this class.
 */
package com.drarovel.all_in_one.multiService.ui.fragments.holders;

import com.drarovel.all_in_one.common.food_grocery.data.local.FoodDataBaseManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger injector that assigns the service tile's fields from providers, one get() per field per
 * injection.
 */
public final class ServiceOptionsView_MembersInjector implements MembersInjector<ServiceOptionsView> {
  private final Provider<FoodDataBaseManager> foodDataBaseManagerProvider;

  public ServiceOptionsView_MembersInjector(Provider<FoodDataBaseManager> foodDataBaseManagerProvider) {
    this.foodDataBaseManagerProvider = foodDataBaseManagerProvider;
  }

  public static MembersInjector<ServiceOptionsView> create(Provider<FoodDataBaseManager> foodDataBaseManagerProvider) {
    return new ServiceOptionsView_MembersInjector(foodDataBaseManagerProvider);
  }

  @Override
  public void injectMembers(ServiceOptionsView instance) {
    // A null target fails fast with NullPointerException before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.foodDataBaseManager = foodDataBaseManagerProvider.get();
  }
}
