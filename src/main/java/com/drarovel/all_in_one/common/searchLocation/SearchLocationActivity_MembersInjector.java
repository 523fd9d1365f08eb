/*
 * Fills the activity's sessionManager and networkService fields from two providers; create is a
 * static factory that builds the same injector as the constructor. Whether a get() returns a
 * shared or a fresh instance depends on how each provider is bound.
 */
package com.drarovel.all_in_one.common.searchLocation;

import com.drarovel.all_in_one.food.data.remote.NetworkService;
import com.drarovel.all_in_one.multiService.utils.SessionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger injector that assigns the activity's fields from providers, one get() per field per
 * injection.
 */
public final class SearchLocationActivity_MembersInjector implements MembersInjector<SearchLocationActivity> {
  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<NetworkService> networkServiceProvider;

  public SearchLocationActivity_MembersInjector(
      Provider<SessionManager> sessionManagerProvider, Provider<NetworkService> networkServiceProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.networkServiceProvider = networkServiceProvider;
  }

  public static MembersInjector<SearchLocationActivity> create(
      Provider<SessionManager> sessionManagerProvider, Provider<NetworkService> networkServiceProvider) {
    return new SearchLocationActivity_MembersInjector(sessionManagerProvider, networkServiceProvider);
  }

  @Override
  public void injectMembers(SearchLocationActivity instance) {
    // A null activity is rejected before any provider is called, so no instance is requested for
    // it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are assigned directly, so they must stay non-private on SearchLocationActivity;
    // sessionManager is requested before networkService.
    instance.sessionManager = sessionManagerProvider.get();
    instance.networkService = networkServiceProvider.get();
  }
}
