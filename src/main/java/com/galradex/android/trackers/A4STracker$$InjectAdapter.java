/*
 * Dagger binding that supplies A4STracker to the object graph. attach asks the linker for a
 * Context binding, getDependencies reports it so the graph can check it, and get builds a tracker
 * from the resolved Context.
 */
package com.galradex.android.trackers;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class A4STracker$$InjectAdapter extends Binding<A4STracker> implements Provider<A4STracker> {
  private Binding<Context> contextBinding;

  public A4STracker$$InjectAdapter() {
    // The true argument marks this binding as a singleton, which matches the @Singleton on
    // A4STracker.
    super("com.galradex.android.trackers.A4STracker", "members/com.galradex.android.trackers.A4STracker", true, A4STracker.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", A4STracker.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(contextBinding);
  }

  @Override
  public A4STracker get() {
    // contextBinding is only set by attach, so get must not run before linking has finished.
    return new A4STracker(contextBinding.get());
  }
}
