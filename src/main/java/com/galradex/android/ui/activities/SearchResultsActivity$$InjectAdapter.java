/*
 * Builds and fills a SearchResultsActivity through Dagger. attach asks the Linker for bindings of
 * the four injected managers and for the members binding of BaseGridActivity. getDependencies
 * reports all five as members-injection dependencies. injectMembers copies one instance from each
 * manager binding into the activity's fields, then lets the superclass binding inject the fields
 * BaseGridActivity declares. attach must run before get or injectMembers, because until then every
 * binding field is null.
 */
package com.galradex.android.ui.activities;

import com.android.volley.RequestQueue;
import com.galradex.android.mangers.AppConfigManager;
import com.galradex.android.mangers.AuthorizationManager;
import com.galradex.android.mangers.FilterManager;
import com.galradex.android.ui.activities.base.BaseGridActivity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@link dagger.internal.Binding} for {@link com.galradex.android.ui.activities.SearchResultsActivity}.
 * Injects any member fields on the injectee.
 */
public final class SearchResultsActivity$$InjectAdapter
    extends
    Binding<SearchResultsActivity>
    implements
    MembersInjector<SearchResultsActivity>,
    Provider<SearchResultsActivity> {
  /** The application-provided binding for {@link com.galradex.android.mangers.AuthorizationManager} class. */
  private Binding<AuthorizationManager> authorizationManagerBinding;
  /** The application-provided binding for {@link com.android.volley.RequestQueue} class. */
  private Binding<RequestQueue> requestQueueBinding;
  /** The application-provided binding for {@link com.galradex.android.mangers.FilterManager} class. */
  private Binding<FilterManager> filterManagerBinding;
  /** The application-provided binding for {@link com.galradex.android.mangers.AppConfigManager} class. */
  private Binding<AppConfigManager> appConfigManagerBinding;
  /** The members binding for the superclass {@link com.galradex.android.ui.activities.base.BaseGridActivity}. */
  private Binding<BaseGridActivity> baseGridActivityBinding;

  /** Constructs a {@link dagger.internal.Binding} for injection of {@link com.galradex.android.ui.activities.SearchResultsActivity}. */
  public SearchResultsActivity$$InjectAdapter() {
    // Passes the provider key, the members-injection key with its members/ prefix, false so the
    // binding is not a singleton, and the activity class as the class that requires it.
    super(
        "com.galradex.android.ui.activities.SearchResultsActivity",
        "members/com.galradex.android.ui.activities.SearchResultsActivity",
        false,
        com.galradex.android.ui.activities.SearchResultsActivity.class);
  }

  /** Requests the {@link dagger.internal.Binding}s this adapter depends on. */
  @Override
  public void attach(Linker linker) {
    // Each request names the dependency's key, the class that requires it, and this adapter's
    // class loader for loading that dependency's binding.
    authorizationManagerBinding = (Binding<AuthorizationManager>) linker.requestBinding(
        "com.galradex.android.mangers.AuthorizationManager", SearchResultsActivity.class,
        getClass().getClassLoader());
    requestQueueBinding = (Binding<RequestQueue>) linker.requestBinding(
        "com.android.volley.RequestQueue", SearchResultsActivity.class,
        getClass().getClassLoader());
    filterManagerBinding = (Binding<FilterManager>) linker.requestBinding(
        "com.galradex.android.mangers.FilterManager", SearchResultsActivity.class,
        getClass().getClassLoader());
    appConfigManagerBinding = (Binding<AppConfigManager>) linker.requestBinding(
        "com.galradex.android.mangers.AppConfigManager", SearchResultsActivity.class,
        getClass().getClassLoader());
    // The superclass is requested under its members/ key, so this binding only fills fields on an
    // existing object and never constructs a BaseGridActivity.
    baseGridActivityBinding = (Binding<BaseGridActivity>) linker.requestBinding(
        "members/com.galradex.android.ui.activities.base.BaseGridActivity", SearchResultsActivity.class,
        getClass().getClassLoader(), false, true);
  }

  /** Adds the dependencies of this {@link dagger.internal.Binding} to {@code injectMembersBindings}. */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All five go into injectMembersBindings and none into getBindings, because this adapter only
    // sets fields and passes nothing to a constructor.
    injectMembersBindings.add(authorizationManagerBinding);
    injectMembersBindings.add(requestQueueBinding);
    injectMembersBindings.add(filterManagerBinding);
    injectMembersBindings.add(appConfigManagerBinding);
    injectMembersBindings.add(baseGridActivityBinding);
  }

  @Override
  public SearchResultsActivity get() {
    // The activity is built with its no-argument constructor and is filled the same way as an
    // instance handed to injectMembers.
    SearchResultsActivity result = new SearchResultsActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SearchResultsActivity object) {
    // Fields declared by SearchResultsActivity are set first; the superclass binding then fills
    // the inherited fields, so both levels are populated when this returns.
    object.authorizationManager = authorizationManagerBinding.get();
    object.requestQueue = requestQueueBinding.get();
    object.filterManager = filterManagerBinding.get();
    object.appConfigManager = appConfigManagerBinding.get();
    baseGridActivityBinding.injectMembers(object);
  }

}
