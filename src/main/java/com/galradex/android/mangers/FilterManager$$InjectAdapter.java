/*
 * Dagger binding that supplies FilterManager by constructor injection. attach asks the linker for
 * the AuthorizationManager binding by its key, getDependencies reports it as a get-time
 * dependency, and get passes its value to the constructor, so attach must run before get.
 */
package com.galradex.android.mangers;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class FilterManager$$InjectAdapter extends Binding<FilterManager> implements Provider<FilterManager> {
  private Binding<AuthorizationManager> authorizationManager;

  public FilterManager$$InjectAdapter() {
    super("com.galradex.android.mangers.FilterManager", "members/com.galradex.android.mangers.FilterManager", true, FilterManager.class);
  }

  @Override public void attach(Linker linker) {
    authorizationManager = (Binding<AuthorizationManager>) linker.requestBinding("com.galradex.android.mangers.AuthorizationManager", FilterManager.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(authorizationManager);
  }

  @Override public FilterManager get() {
    return new FilterManager(authorizationManager.get());
  }

}
