/*
 * Dagger binding that creates RealmManager by constructor injection: attach resolves the Context
 * binding through the linker, getDependencies reports it as a dependency of get, and get passes
 * the resolved Context to the constructor. attach has to run before get, because contextBinding
 * stays null until then.
 */
package com.galradex.android.mangers;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class RealmManager$$InjectAdapter extends Binding<RealmManager> implements Provider<RealmManager> {
  private Binding<Context> contextBinding;

  public RealmManager$$InjectAdapter() {
    super("com.galradex.android.mangers.RealmManager<T>", "members/com.galradex.android.mangers.RealmManager", true, RealmManager.class);
  }

  @Override
  public void attach(Linker linker) {
    contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", RealmManager.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(contextBinding);
  }

  @Override
  public RealmManager get() {
    RealmManager result = new RealmManager(contextBinding.get());
    return result;
  }

}
