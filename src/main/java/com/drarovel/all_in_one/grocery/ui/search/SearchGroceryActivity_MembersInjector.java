/*
 * Fills SearchGroceryActivity's injected fields from three providers. viewModel and sessionManager
 * are assigned directly, and the activity field is set through
 * BaseActivity_MembersInjector.injectActivity. Each provider's get() runs once for every
 * injectMembers call.
 */
package com.drarovel.all_in_one.grocery.ui.search;

import android.app.Activity;

import com.drarovel.all_in_one.common.base.BaseActivity_MembersInjector;
import com.drarovel.all_in_one.multiService.utils.SessionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchGroceryActivity_MembersInjector
    implements MembersInjector<SearchGroceryActivity> {
  private final Provider<SearchGroceryViewModel> viewModelProvider;

  private final Provider<Activity> activityProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  public SearchGroceryActivity_MembersInjector(
      Provider<SearchGroceryViewModel> viewModelProvider,
      Provider<Activity> activityProvider,
      Provider<SessionManager> sessionManagerProvider) {
    this.viewModelProvider = viewModelProvider;
    this.activityProvider = activityProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  /**
   * Static factory that does the same as the constructor and returns the result as a
   * MembersInjector.
   */
  public static MembersInjector<SearchGroceryActivity> create(
      Provider<SearchGroceryViewModel> viewModelProvider,
      Provider<Activity> activityProvider,
      Provider<SessionManager> sessionManagerProvider) {
    return new SearchGroceryActivity_MembersInjector(
        viewModelProvider, activityProvider, sessionManagerProvider);
  }

  @Override
  public void injectMembers(SearchGroceryActivity instance) {
    // A null instance is rejected before any provider is called, so no dependency is created for
    // nothing.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.viewModel = viewModelProvider.get();
    // The base class's activity field is set through its own injector, since this class only
    // receives the provider.
    BaseActivity_MembersInjector.injectActivity(instance, activityProvider);
    instance.sessionManager = sessionManagerProvider.get();
  }
}
