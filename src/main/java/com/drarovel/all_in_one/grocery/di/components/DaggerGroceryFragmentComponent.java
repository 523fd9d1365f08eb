/*
 * Wires the objects that three grocery fragments need. A Builder takes a GroceryFragmentModule and
 * an ApplicationComponent, and build() refuses to go on unless both are set. The constructor then
 * runs initialize, which makes five adapters that ask ApplicationComponent for shared objects each
 * time get() is called. Module factories turn those adapters into view model, geocoder, location
 * client and layout manager providers, and one members injector per fragment type is built on top
 * of them. The injection methods hand a fragment to its injector, so they work only on a component
 * made by build().
 */
package com.drarovel.all_in_one.grocery.di.components;

import static dagger.internal.Preconditions.checkNotNull;

import android.location.Geocoder;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.drarovel.all_in_one.common.NetworkConnection;
import com.drarovel.all_in_one.common.di.components.ApplicationComponent;
import com.drarovel.all_in_one.common.food_grocery.data.local.FoodDataBaseManager;
import com.drarovel.all_in_one.grocery.HomeFragmentGrocery;
import com.drarovel.all_in_one.grocery.HomeFragmentGrocery_MembersInjector;
import com.drarovel.all_in_one.grocery.data.remote.GroceryNetworkService;
import com.drarovel.all_in_one.grocery.di.modules.GroceryFragmentModule;
import com.drarovel.all_in_one.grocery.di.modules.GroceryFragmentModule_ProvideGeocoderFactory;
import com.drarovel.all_in_one.grocery.di.modules.GroceryFragmentModule_ProvideGroceryListHistoryViewModelFactory;
import com.drarovel.all_in_one.grocery.di.modules.GroceryFragmentModule_ProvideLinearLayoutManagerFactory;
import com.drarovel.all_in_one.grocery.di.modules.GroceryFragmentModule_ProvideMainViewModelFactory;
import com.drarovel.all_in_one.grocery.di.modules.GroceryFragmentModule_ProvideProductViewModelFactory;
import com.drarovel.all_in_one.grocery.di.modules.GroceryFragmentModule_ProvidefusedLocationProviderClientFactory;
import com.drarovel.all_in_one.grocery.ui.history.GroceryListHistoryFragment;
import com.drarovel.all_in_one.grocery.ui.history.GroceryListHistoryFragment_MembersInjector;
import com.drarovel.all_in_one.grocery.ui.history.GroceryListHistoryViewModel;
import com.drarovel.all_in_one.grocery.ui.main.GroceryMainViewModel;
import com.drarovel.all_in_one.grocery.ui.products.ProductsFragment;
import com.drarovel.all_in_one.grocery.ui.products.ProductsFragment_MembersInjector;
import com.drarovel.all_in_one.grocery.ui.products.ProductsViewModel;
import com.drarovel.all_in_one.multiService.utils.SessionManager;
import com.google.android.gms.location.FusedLocationProviderClient;

import dagger.MembersInjector;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

/**
 * The constructor is private, so builder().…build() is the only way to get an instance, and every
 * instance has passed build()'s checks.
 */
public final class DaggerGroceryFragmentComponent implements GroceryFragmentComponent {
  /**
   * This field and the four after it are adapters onto ApplicationComponent. They are assigned
   * once in initialize and never replaced.
   */
  private Provider<CompositeDisposable> getCompositeDisposableProvider;

  private Provider<NetworkConnection> getNetworkConnectionProvider;

  private Provider<SessionManager> getSessionManagerProvider;

  private Provider<GroceryNetworkService> getGroceryNetworkServiceProvider;

  private Provider<FoodDataBaseManager> getFoodDatabaseManagerProvider;

  /**
   * Providers backed by GroceryFragmentModule methods. They are kept in fields so that more than
   * one injector can share the same Provider object.
   */
  private Provider<GroceryMainViewModel> provideMainViewModelProvider;

  private Provider<Geocoder> provideGeocoderProvider;

  private Provider<FusedLocationProviderClient> providefusedLocationProviderClientProvider;

  private Provider<ProductsViewModel> provideProductViewModelProvider;

  private Provider<LinearLayoutManager> provideLinearLayoutManagerProvider;

  /**
   * One injector per fragment type. Each holds the providers it will draw from when injectMembers
   * runs.
   */
  private MembersInjector<HomeFragmentGrocery> homeFragmentGroceryMembersInjector;

  private MembersInjector<ProductsFragment> productsFragmentMembersInjector;

  private Provider<GroceryListHistoryViewModel> provideGroceryListHistoryViewModelProvider;

  private MembersInjector<GroceryListHistoryFragment> groceryListHistoryFragmentMembersInjector;

  /**
   * Only build() calls this, after it has checked that both builder fields are non-null, so
   * initialize can read them without checks.
   */
  private DaggerGroceryFragmentComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The order of assignments matters. Each provider is passed on as a value, so it must already be
   * assigned. If the injector at 111 were moved above 98, ProductsFragment_MembersInjector.create
   * would receive null for the view model provider.
   */
  private void initialize(final Builder builder) {

    // The adapter only keeps the component reference. No ApplicationComponent method is called
    // until something asks this provider for a value.
    this.getCompositeDisposableProvider =
        new com_drarovel_all_in_one_common_di_components_ApplicationComponent_getCompositeDisposable(
            builder.applicationComponent);

    this.getNetworkConnectionProvider =
        new com_drarovel_all_in_one_common_di_components_ApplicationComponent_getNetworkConnection(
            builder.applicationComponent);

    this.getSessionManagerProvider =
        new com_drarovel_all_in_one_common_di_components_ApplicationComponent_getSessionManager(
            builder.applicationComponent);

    this.getGroceryNetworkServiceProvider =
        new com_drarovel_all_in_one_common_di_components_ApplicationComponent_getGroceryNetworkService(
            builder.applicationComponent);

    this.getFoodDatabaseManagerProvider =
        new com_drarovel_all_in_one_common_di_components_ApplicationComponent_getFoodDatabaseManager(
            builder.applicationComponent);

    // All three view model factories take the module plus the same five adapters, in the same
    // order: disposable, network, session, network service, database.
    this.provideProductViewModelProvider =
        GroceryFragmentModule_ProvideProductViewModelFactory.create(
            builder.groceryFragmentModule,
            getCompositeDisposableProvider,
            getNetworkConnectionProvider,
            getSessionManagerProvider,
            getGroceryNetworkServiceProvider,
            getFoodDatabaseManagerProvider);

    // This one Provider object goes to all three injectors (111, 133, 151). None of the providers
    // here is wrapped in a caching layer, so whether fragments share an instance depends on the
    // module method.
    this.provideLinearLayoutManagerProvider =
        GroceryFragmentModule_ProvideLinearLayoutManagerFactory.create(
            builder.groceryFragmentModule);

    // ProductsFragment gets its view model, the database manager and a layout manager. It does not
    // get the geocoder or the location client.
    this.productsFragmentMembersInjector =
        ProductsFragment_MembersInjector.create(
            provideProductViewModelProvider,
            getFoodDatabaseManagerProvider,
            provideLinearLayoutManagerProvider);

    this.provideMainViewModelProvider =
        GroceryFragmentModule_ProvideMainViewModelFactory.create(
            builder.groceryFragmentModule,
            getCompositeDisposableProvider,
            getNetworkConnectionProvider,
            getSessionManagerProvider,
            getGroceryNetworkServiceProvider,
            getFoodDatabaseManagerProvider);

    this.provideGeocoderProvider =
        GroceryFragmentModule_ProvideGeocoderFactory.create(builder.groceryFragmentModule);

    this.providefusedLocationProviderClientProvider =
        GroceryFragmentModule_ProvidefusedLocationProviderClientFactory.create(
            builder.groceryFragmentModule);

    // HomeFragmentGrocery takes the most inputs: six providers, including the geocoder and the
    // fused location client, which only it uses.
    this.homeFragmentGroceryMembersInjector =
        HomeFragmentGrocery_MembersInjector.create(
            provideMainViewModelProvider,
            getNetworkConnectionProvider,
            provideGeocoderProvider,
            provideLinearLayoutManagerProvider,
            getFoodDatabaseManagerProvider,
            providefusedLocationProviderClientProvider);

    this.provideGroceryListHistoryViewModelProvider =
        GroceryFragmentModule_ProvideGroceryListHistoryViewModelFactory.create(
            builder.groceryFragmentModule,
            getCompositeDisposableProvider,
            getNetworkConnectionProvider,
            getSessionManagerProvider,
            getGroceryNetworkServiceProvider,
            getFoodDatabaseManagerProvider);

    // The history fragment gets only its view model and a layout manager.
    this.groceryListHistoryFragmentMembersInjector =
        GroceryListHistoryFragment_MembersInjector.create(
            provideGroceryListHistoryViewModelProvider, provideLinearLayoutManagerProvider);
  }

  /**
   * Each overload picks its injector by the fragment's static type. Values are requested from the
   * providers during this call, not when the component was built.
   */
  @Override
  public void injection(ProductsFragment productsFragment) {
    productsFragmentMembersInjector.injectMembers(productsFragment);
  }

  @Override
  public void injection(HomeFragmentGrocery homeFragmentGrocery) {
    homeFragmentGroceryMembersInjector.injectMembers(homeFragmentGrocery);
  }

  @Override
  public void injection(GroceryListHistoryFragment groceryListHistoryFragment) {
    groceryListHistoryFragmentMembersInjector.injectMembers(groceryListHistoryFragment);
  }

  /**
   * Both setters must be called before build(). Calling a setter twice keeps the last value.
   */
  public static final class Builder {
    private GroceryFragmentModule groceryFragmentModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * The module is checked first, so if neither value was set the IllegalStateException names
     * GroceryFragmentModule.
     */
    public GroceryFragmentComponent build() {
      if (groceryFragmentModule == null) {
        throw new IllegalStateException(GroceryFragmentModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerGroceryFragmentComponent(this);
    }

    public Builder groceryFragmentModule(GroceryFragmentModule groceryFragmentModule) {
      // checkNotNull rejects null at once with a NullPointerException. So build()'s null check
      // fires only when the setter was never called.
      this.groceryFragmentModule = checkNotNull(groceryFragmentModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = checkNotNull(applicationComponent);
      return this;
    }
  }

  /**
   * The adapter forwards each get() to the component. A null from the component becomes a
   * NullPointerException carrying the message below, so a missing dependency fails at the point of
   * injection.
   */
  private static class com_drarovel_all_in_one_common_di_components_ApplicationComponent_getCompositeDisposable
      implements Provider<CompositeDisposable> {
    private final ApplicationComponent applicationComponent;

    com_drarovel_all_in_one_common_di_components_ApplicationComponent_getCompositeDisposable(
        ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public CompositeDisposable get() {
      return checkNotNull(
          applicationComponent.getCompositeDisposable(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Network connection adapter. Its output goes to all three view model factories and directly to
   * HomeFragmentGrocery's injector.
   */
  private static class com_drarovel_all_in_one_common_di_components_ApplicationComponent_getNetworkConnection
      implements Provider<NetworkConnection> {
    private final ApplicationComponent applicationComponent;

    com_drarovel_all_in_one_common_di_components_ApplicationComponent_getNetworkConnection(
        ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public NetworkConnection get() {
      return checkNotNull(
          applicationComponent.getNetworkConnection(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Session manager adapter. Only the view model factories use it.
   */
  private static class com_drarovel_all_in_one_common_di_components_ApplicationComponent_getSessionManager
      implements Provider<SessionManager> {
    private final ApplicationComponent applicationComponent;

    com_drarovel_all_in_one_common_di_components_ApplicationComponent_getSessionManager(
        ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public SessionManager get() {
      return checkNotNull(
          applicationComponent.getSessionManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Network service adapter. Like the session manager, it feeds only the three view model
   * factories.
   */
  private static class com_drarovel_all_in_one_common_di_components_ApplicationComponent_getGroceryNetworkService
      implements Provider<GroceryNetworkService> {
    private final ApplicationComponent applicationComponent;

    com_drarovel_all_in_one_common_di_components_ApplicationComponent_getGroceryNetworkService(
        ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public GroceryNetworkService get() {
      return checkNotNull(
          applicationComponent.getGroceryNetworkService(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Database manager adapter. It feeds all three view model factories, and is also injected
   * directly into ProductsFragment and HomeFragmentGrocery.
   */
  private static class com_drarovel_all_in_one_common_di_components_ApplicationComponent_getFoodDatabaseManager
      implements Provider<FoodDataBaseManager> {
    private final ApplicationComponent applicationComponent;

    com_drarovel_all_in_one_common_di_components_ApplicationComponent_getFoodDatabaseManager(
        ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public FoodDataBaseManager get() {
      return checkNotNull(
          applicationComponent.getFoodDatabaseManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
