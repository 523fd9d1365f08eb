package com.drarovel.all_in_one.common.di.components;

import static dagger.internal.Preconditions.checkNotNull;

import com.drarovel.all_in_one.common.NetworkConnection;
import com.drarovel.all_in_one.common.di.modules.ApplicationModule;
import com.drarovel.all_in_one.multiService.utils.SessionManager;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Wires ApplicationComponent to ApplicationModule. Each call asks the module anew, so every
 * caller gets its own CompositeDisposable.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  private final ApplicationModule applicationModule;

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
