/*
 * Lets Dagger create NavigationDrawerFragment and fill its injected fields. attach must run first:
 * it looks up the AuthorizationManager binding and BaseFragment's members binding, which
 * getDependencies then reports for linking. get builds the fragment with its no-argument
 * constructor and passes it to injectMembers. injectMembers sets authorizationManager and then
 * injects the superclass fields.
 */
package com.galradex.android.ui.fragments;

import com.galradex.android.mangers.AuthorizationManager;
import com.galradex.android.ui.fragments.base.BaseFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class NavigationDrawerFragment$$InjectAdapter extends Binding<NavigationDrawerFragment> implements Provider<NavigationDrawerFragment>, MembersInjector<NavigationDrawerFragment> {
  private Binding<AuthorizationManager> authorizationManager;
  private Binding<BaseFragment> supertype;

  public NavigationDrawerFragment$$InjectAdapter() {
    // The false marks the binding as not a singleton, so each call to get returns a new instance.
    super("com.galradex.android.ui.fragments.NavigationDrawerFragment", "members/com.galradex.android.ui.fragments.NavigationDrawerFragment", false, NavigationDrawerFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    authorizationManager = (Binding<AuthorizationManager>) linker.requestBinding("com.galradex.android.mangers.AuthorizationManager", NavigationDrawerFragment.class, getClass().getClassLoader());
    // The members key means this binding injects into an existing object instead of constructing
    // one.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.galradex.android.ui.fragments.base.BaseFragment", NavigationDrawerFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(authorizationManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public NavigationDrawerFragment get() {
    NavigationDrawerFragment result = new NavigationDrawerFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(NavigationDrawerFragment object) {
    object.authorizationManager = authorizationManager.get();
    supertype.injectMembers(object);
  }
}
