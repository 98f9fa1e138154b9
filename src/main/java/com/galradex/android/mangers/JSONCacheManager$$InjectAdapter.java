/*
 * Dagger binding for JSONCacheManager. attach looks up the Context binding, getDependencies lists
 * it among the bindings needed at get time, and get builds a new JSONCacheManager from that
 * Context, which also registers the instance on the default EventBus.
 */
package com.galradex.android.mangers;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class JSONCacheManager$$InjectAdapter extends Binding<JSONCacheManager> implements Provider<JSONCacheManager> {
  private Binding<Context> context;

  public JSONCacheManager$$InjectAdapter() {
    super("com.galradex.android.mangers.JSONCacheManager", "members/com.galradex.android.mangers.JSONCacheManager", true, JSONCacheManager.class);
  }

  @Override public void attach(Linker linker) {
    context = (Binding<Context>) linker.requestBinding("android.content.Context", JSONCacheManager.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(context);
  }

  @Override public JSONCacheManager get() {
    return new JSONCacheManager(context.get());
  }

}
