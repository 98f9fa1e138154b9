/*
 * Supplies Dagger with a way to build MyFeedsFragment and to fill its injected fields. The Linker
 * calls attach first, which looks up one binding for each injected field by its type key, plus the
 * members binding of BaseFragment. getDependencies then reports all five so the graph can check
 * and link them. get and injectMembers both read the bindings that attach stored, so neither works
 * before attach has run. get builds the fragment with its no-argument constructor and then routes
 * it through injectMembers, so both paths fill the fields the same way.
 */
package com.galradex.android.ui.fragments;

import com.android.volley.RequestQueue;
import com.galradex.android.mangers.AppConfigManager;
import com.galradex.android.mangers.AuthorizationManager;
import com.galradex.android.mangers.CategoriesManager;
import com.galradex.android.ui.fragments.base.BaseFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class MyFeedsFragment$$InjectAdapter extends Binding<MyFeedsFragment> implements Provider<MyFeedsFragment>, MembersInjector<MyFeedsFragment> {
  private Binding<AuthorizationManager> authorizationManager;
  private Binding<CategoriesManager> categoriesManager;
  private Binding<AppConfigManager> appConfigManager;
  private Binding<RequestQueue> requestQueue;
  private Binding<BaseFragment> supertype;

  public MyFeedsFragment$$InjectAdapter() {
    // Registers the class under a provide key and a members key. The false marks the binding as
    // not a singleton, so each call to get returns a new fragment.
    super("com.galradex.android.ui.fragments.MyFeedsFragment", "members/com.galradex.android.ui.fragments.MyFeedsFragment", false, MyFeedsFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    authorizationManager = (Binding<AuthorizationManager>) linker.requestBinding("com.galradex.android.mangers.AuthorizationManager", MyFeedsFragment.class, getClass().getClassLoader());
    categoriesManager = (Binding<CategoriesManager>) linker.requestBinding("com.galradex.android.mangers.CategoriesManager", MyFeedsFragment.class, getClass().getClassLoader());
    appConfigManager = (Binding<AppConfigManager>) linker.requestBinding("com.galradex.android.mangers.AppConfigManager", MyFeedsFragment.class, getClass().getClassLoader());
    requestQueue = (Binding<RequestQueue>) linker.requestBinding("com.android.volley.RequestQueue", MyFeedsFragment.class, getClass().getClassLoader());
    // The BaseFragment binding is requested by its members key, so it injects the superclass's
    // fields into an object that already exists instead of creating one.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.galradex.android.ui.fragments.base.BaseFragment", MyFeedsFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency is listed only as a members-injection dependency, because construction
    // takes no arguments.
    injectMembersBindings.add(authorizationManager);
    injectMembersBindings.add(categoriesManager);
    injectMembersBindings.add(appConfigManager);
    injectMembersBindings.add(requestQueue);
    injectMembersBindings.add(supertype);
  }

  @Override
  public MyFeedsFragment get() {
    MyFeedsFragment result = new MyFeedsFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(MyFeedsFragment object) {
    object.authorizationManager = authorizationManager.get();
    object.categoriesManager = categoriesManager.get();
    object.appConfigManager = appConfigManager.get();
    object.requestQueue = requestQueue.get();
    // The superclass fields are injected last, after this class's four fields have been set.
    supertype.injectMembers(object);
  }
}
