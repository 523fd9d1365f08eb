package com.drarovel.all_in_one.common.di.components;

import static dagger.internal.Preconditions.checkNotNull;

import com.drarovel.all_in_one.common.NetworkConnection;
import com.drarovel.all_in_one.common.addAddress.AddAddressActivity;
import com.drarovel.all_in_one.common.addAddress.AddAddressActivity_MembersInjector;
import com.drarovel.all_in_one.common.food_grocery.data.local.FoodDataBaseManager;
import com.drarovel.all_in_one.common.searchLocation.SearchLocationActivity;
import com.drarovel.all_in_one.common.searchLocation.SearchLocationActivity_MembersInjector;
import com.drarovel.all_in_one.food.data.remote.NetworkService;
import com.drarovel.all_in_one.common.di.modules.ApplicationModule;
import com.drarovel.all_in_one.multiService.utils.SessionManager;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Wires ApplicationComponent to ApplicationModule. Each call asks the module anew, so every
 * caller gets its own CompositeDisposable. The network service and the local cart database are
 * made once per component (the cart's LiveData must be the same for the screen and its rows).
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  private final ApplicationModule applicationModule;

  private NetworkService networkService;

  private FoodDataBaseManager foodDataBaseManager;

  private DaggerApplicationComponent(Builder builder) {
    this.applicationModule = builder.applicationModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public SessionManager getSessionManager() {
    return applicationModule.provideSessionManager();
  }

  @Override
  public CompositeDisposable getCompositeDisposable() {
    return applicationModule.provideCompositeDisposable();
  }

  @Override
  public NetworkConnection getNetworkConnection() {
    return applicationModule.provideNetworkConnection();
  }

  @Override
  public synchronized NetworkService getNetworkService() {
    if (networkService == null) {
      networkService = applicationModule.provideNetworkService();
    }
    return networkService;
  }

  @Override
  public synchronized FoodDataBaseManager getFoodDatabaseManager() {
    if (foodDataBaseManager == null) {
      foodDataBaseManager = applicationModule.provideFoodDatabaseManager();
    }
    return foodDataBaseManager;
  }

  @Override
  public void injection(AddAddressActivity instance) {
    AddAddressActivity_MembersInjector.create(this::getSessionManager, this::getNetworkService).injectMembers(instance);
  }

  @Override
  public void injection(SearchLocationActivity instance) {
    SearchLocationActivity_MembersInjector.create(this::getSessionManager, this::getNetworkService).injectMembers(instance);
  }

  public static final class Builder {
    private ApplicationModule applicationModule;

    private Builder() {}

    public ApplicationComponent build() {
      if (applicationModule == null) {
        throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerApplicationComponent(this);
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = checkNotNull(applicationModule);
      return this;
    }
  }
}
