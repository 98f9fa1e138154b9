/*
 * Builds ExploreBrandsActivity instances and fills their injected fields for the Dagger 1 object
 * graph. The linker first calls attach, which looks up one binding per dependency by its string
 * key. getDependencies then reports those bindings so the graph can link them. get and
 * injectMembers both depend on attach having run, since every binding field stays null until then.
 * injectMembers sets the five manager and queue fields and then hands the same object to the
 * superclass's members binding, so fields declared in the base activity are filled too.
 */
package com.galradex.android.ui.activities;

import com.android.volley.RequestQueue;
import com.galradex.android.mangers.AppConfigManager;
import com.galradex.android.mangers.AuthorizationManager;
import com.galradex.android.mangers.CategoriesManager;
import com.galradex.android.mangers.FilterManager;
import com.galradex.android.ui.activities.base.BaseAppCompatActivity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Serves as the provider of new activities and as the injector for activities that already exist.
 */
public final class ExploreBrandsActivity$$InjectAdapter extends Binding<ExploreBrandsActivity>
        implements MembersInjector<ExploreBrandsActivity>, Provider<ExploreBrandsActivity> {
  private Binding<AuthorizationManager> authorizationManagerBinding;
  private Binding<RequestQueue> requestQueueBinding;
  private Binding<FilterManager> filterManagerBinding;
  private Binding<CategoriesManager> categoriesManagerBinding;
  private Binding<AppConfigManager> appConfigManagerBinding;
  private Binding<BaseAppCompatActivity> baseActivityBinding;

  /**
   * The first key provides instances and the second, with the members/ prefix, injects fields. The
   * false flag marks the binding as not a singleton, so each get call builds a new activity.
   */
  public ExploreBrandsActivity$$InjectAdapter() {
    super("com.galradex.android.ui.activities.ExploreBrandsActivity", "members/com.galradex.android.ui.activities.ExploreBrandsActivity", false, ExploreBrandsActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    // Each key is the fully qualified type name, and ExploreBrandsActivity is named as the
    // requiring class so a missing binding can be traced back to it.
    authorizationManagerBinding = (Binding<AuthorizationManager>) linker.requestBinding("com.galradex.android.mangers.AuthorizationManager", ExploreBrandsActivity.class, getClass().getClassLoader());
    requestQueueBinding = (Binding<RequestQueue>) linker.requestBinding("com.android.volley.RequestQueue", ExploreBrandsActivity.class, getClass().getClassLoader());
    filterManagerBinding = (Binding<FilterManager>) linker.requestBinding("com.galradex.android.mangers.FilterManager", ExploreBrandsActivity.class, getClass().getClassLoader());
    categoriesManagerBinding = (Binding<CategoriesManager>) linker.requestBinding("com.galradex.android.mangers.CategoriesManager", ExploreBrandsActivity.class, getClass().getClassLoader());
    appConfigManagerBinding = (Binding<AppConfigManager>) linker.requestBinding("com.galradex.android.mangers.AppConfigManager", ExploreBrandsActivity.class, getClass().getClassLoader());
    // The members/ key asks for the binding that injects BaseAppCompatActivity's own fields rather
    // than one that provides a base activity.
    baseActivityBinding = (Binding<BaseAppCompatActivity>) linker.requestBinding("members/com.galradex.android.ui.activities.base.BaseAppCompatActivity", ExploreBrandsActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(authorizationManagerBinding);
    injectMembersBindings.add(requestQueueBinding);
    injectMembersBindings.add(filterManagerBinding);
    injectMembersBindings.add(categoriesManagerBinding);
    injectMembersBindings.add(appConfigManagerBinding);
    injectMembersBindings.add(baseActivityBinding);
  }

  @Override
  public ExploreBrandsActivity get() {
    ExploreBrandsActivity result = new ExploreBrandsActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ExploreBrandsActivity object) {
    object.authorizationManager = authorizationManagerBinding.get();
    object.requestQueue = requestQueueBinding.get();
    object.filterManager = filterManagerBinding.get();
    object.categoriesManager = categoriesManagerBinding.get();
    object.appConfigManager = appConfigManagerBinding.get();
    baseActivityBinding.injectMembers(object);
  }

}
