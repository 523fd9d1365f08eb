/*
 * Supplies only the application-wide local cart manager, fetched through ApplicationComponent, to
 * two menu row holders and to the multi-service home screen. The builder needs only the
 * application component. An item holder module can be passed in, but it is only null-checked and
 * is not stored, so it has no effect on what gets injected.
 */
package com.drarovel.all_in_one.food.di.components;

import static dagger.internal.Preconditions.checkNotNull;

import com.drarovel.all_in_one.common.di.components.ApplicationComponent;
import com.drarovel.all_in_one.food.di.modules.ItemHolderModule;
import com.drarovel.all_in_one.food.foodUi.product.viewholder.FoodProductsItemView;
import com.drarovel.all_in_one.food.foodUi.product.viewholder.FoodProductsItemView_FoodProductsViewHolder_MembersInjector;
import com.drarovel.all_in_one.food.foodUi.product.viewholder.FoodVariantItemView;
import com.drarovel.all_in_one.food.foodUi.product.viewholder.FoodVariantItemView_FoodProductsViewHolder_MembersInjector;
import com.drarovel.all_in_one.multiService.ui.MultiHomeScreenActivity;
import com.drarovel.all_in_one.multiService.ui.MultiHomeScreenActivity_MembersInjector;

/**
 * Wires the menu rows to the app-wide local cart. Only applicationComponent is required; the
 * holder module is optional.
 */
public final class DaggerItemHolderComponent implements ItemHolderComponent {
  private final ApplicationComponent app;

  private DaggerItemHolderComponent(Builder builder) {
    this.app = builder.applicationComponent;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(FoodProductsItemView.FoodProductsViewHolder holder) {
    // Each holder type has its own injector; both receive nothing but the food database manager.
    FoodProductsItemView_FoodProductsViewHolder_MembersInjector.create(app::getFoodDatabaseManager).injectMembers(holder);
  }

  @Override
  public void inject(FoodVariantItemView.FoodProductsViewHolder holder) {
    FoodVariantItemView_FoodProductsViewHolder_MembersInjector.create(app::getFoodDatabaseManager).injectMembers(holder);
  }

  @Override
  public void injection(MultiHomeScreenActivity activity) {
    // The home screen gets the same database manager as the rows, taken from the application
    // component.
    MultiHomeScreenActivity_MembersInjector.create(app::getFoodDatabaseManager).injectMembers(activity);
  }

  public static final class Builder {
    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * Only the application component is checked here, so building without itemHolderModule works.
     */
    public ItemHolderComponent build() {
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerItemHolderComponent(this);
    }

    /**
     * checkNotNull throws on null, but the module is then discarded because this component keeps
     * no field for it.
     */
    public Builder itemHolderModule(ItemHolderModule itemHolderModule) {
      checkNotNull(itemHolderModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = checkNotNull(applicationComponent);
      return this;
    }
  }
}
