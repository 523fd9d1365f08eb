/*
 * Implements ActivityComponent by wiring providers by hand. Each injection method builds a members
 * injector from lambdas and method references that call either ApplicationComponent getters or
 * FoodModule factories, then injects the given activity. A lambda provider calls its factory every
 * time it is asked for a value, so each injected activity gets a freshly built view model. The
 * builder needs both the module and the application component before build; build throws
 * IllegalStateException if either is missing, and checkNotNull rejects null arguments when they
 * are set.
 */
package com.drarovel.all_in_one.food.di.components;

import static dagger.internal.Preconditions.checkNotNull;

import com.drarovel.all_in_one.common.di.components.ApplicationComponent;
import com.drarovel.all_in_one.food.di.modules.FoodModule;
import com.drarovel.all_in_one.food.foodUi.main.FoodMainActivity;
import com.drarovel.all_in_one.food.foodUi.main.FoodMainActivity_MembersInjector;
import com.drarovel.all_in_one.food.foodUi.order.FoodOrderHistoryDetails;
import com.drarovel.all_in_one.food.foodUi.order.FoodOrderHistoryDetails_MembersInjector;
import com.drarovel.all_in_one.food.foodUi.product.FoodMainDescriptionActivity;
import com.drarovel.all_in_one.food.foodUi.product.FoodMainDescriptionActivity_MembersInjector;

/**
 * Wires the food activities: app-wide objects from ApplicationComponent, screen objects from
 * FoodModule. Each injection asks anew, so every screen gets its own view model.
 */
public final class DaggerActivityComponent implements ActivityComponent {
  private final ApplicationComponent app;

  private final FoodModule module;

  private DaggerActivityComponent(Builder builder) {
    this.app = builder.applicationComponent;
    this.module = builder.foodModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void injection(FoodMainActivity instance) {
    // The providers are passed in the order of create's parameters: view model, geocoder, local
    // cart manager, layout manager, network connection.
    FoodMainActivity_MembersInjector.create(
            () -> module.provideFoodMainViewModel(app.getCompositeDisposable(), app.getNetworkConnection(), app.getSessionManager(), app.getNetworkService()),
            module::provideGeocoder, app::getFoodDatabaseManager, module::provideLinearLayoutManager, app::getNetworkConnection)
        .injectMembers(instance);
  }

  @Override
  public void injection(FoodOrderHistoryDetails instance) {
    // The history details screen gets only its view model; everything else it needs comes through
    // the view model's constructor arguments.
    FoodOrderHistoryDetails_MembersInjector.create(
            () -> module.provideFoodOrderHistoryDetailsViewModel(app.getCompositeDisposable(), app.getNetworkConnection(), app.getNetworkService(), app.getSessionManager()))
        .injectMembers(instance);
  }

  @Override
  public void injection(FoodMainDescriptionActivity instance) {
    // The database manager is supplied twice: once to the view model's factory and once directly
    // as an activity member, both through the application component's getter.
    FoodMainDescriptionActivity_MembersInjector.create(
            () -> module.provideFoodMainDescriptionViewModel(app.getCompositeDisposable(), app.getNetworkConnection(), app.getNetworkService(), app.getSessionManager(), app.getFoodDatabaseManager()),
            app::getFoodDatabaseManager)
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
     * Both checks run at build time, so a missing setter call fails here and not later during
     * injection.
     */
    public ActivityComponent build() {
      if (foodModule == null) {
        throw new IllegalStateException(FoodModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerActivityComponent(this);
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
