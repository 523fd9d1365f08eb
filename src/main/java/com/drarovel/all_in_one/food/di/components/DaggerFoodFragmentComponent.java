/*
 * Implements FoodFragmentComponent the same way the activity component does. Each inject method
 * creates a members injector from providers that call ApplicationComponent getters or FoodModule
 * factories, then fills the fragment. Every injection builds a new view model and a new
 * LinearLayoutManager through the module. Both the module and the application component must be
 * set before build.
 */
package com.drarovel.all_in_one.food.di.components;

import static dagger.internal.Preconditions.checkNotNull;

import com.drarovel.all_in_one.common.di.components.ApplicationComponent;
import com.drarovel.all_in_one.food.di.modules.FoodModule;
import com.drarovel.all_in_one.food.foodUi.main.FoodMainFragment;
import com.drarovel.all_in_one.food.foodUi.main.FoodMainFragment_MembersInjector;
import com.drarovel.all_in_one.food.foodUi.order.FoodListHistoryFragment;
import com.drarovel.all_in_one.food.foodUi.order.FoodListHistoryFragment_MembersInjector;

/**
 * Wires the food fragments: app-wide objects from ApplicationComponent, screen objects from
 * FoodModule (a new layout manager per injection).
 */
public final class DaggerFoodFragmentComponent implements FoodFragmentComponent {
  private final ApplicationComponent app;

  private final FoodModule module;

  private DaggerFoodFragmentComponent(Builder builder) {
    this.app = builder.applicationComponent;
    this.module = builder.foodModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(FoodMainFragment instance) {
    // These providers match the activity's main screen wiring, so the main fragment receives the
    // same kinds of members as FoodMainActivity.
    FoodMainFragment_MembersInjector.create(
            () -> module.provideFoodMainViewModel(app.getCompositeDisposable(), app.getNetworkConnection(), app.getSessionManager(), app.getNetworkService()),
            module::provideGeocoder, app::getFoodDatabaseManager, module::provideLinearLayoutManager, app::getNetworkConnection)
        .injectMembers(instance);
  }

  @Override
  public void inject(FoodListHistoryFragment instance) {
    // The history list fragment gets only its view model and a layout manager from the module.
    FoodListHistoryFragment_MembersInjector.create(
            () -> module.provideFoodListHsitoryViewModel(app.getCompositeDisposable(), app.getNetworkConnection(), app.getSessionManager(), app.getNetworkService()),
            module::provideLinearLayoutManager)
        .injectMembers(instance);
  }

  /**
   * Both foodModule and applicationComponent are required.
   */
  public static final class Builder {
    private FoodModule foodModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * Throws IllegalStateException naming whichever of the two inputs was never set.
     */
    public FoodFragmentComponent build() {
      if (foodModule == null) {
        throw new IllegalStateException(FoodModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerFoodFragmentComponent(this);
    }

    public Builder foodModule(FoodModule foodModule) {
      this.foodModule = checkNotNull(foodModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = checkNotNull(applicationComponent);
      return this;
    }
  }
}
