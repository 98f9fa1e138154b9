/*
 * Dagger binding that builds a Tracker and fills its five injected fields. The linker calls attach
 * first, which resolves each dependency binding by key. getDependencies reports them as
 * members-injection dependencies. get constructs a Tracker and runs injectMembers, which copies
 * each binding's instance into the matching field, so attach must precede get.
 */
package com.galradex.android.trackers;

import com.galradex.android.mangers.AppConfigManager;
import com.galradex.android.mangers.UserPreferencesManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link Tracker}
 */
public final class Tracker$$InjectAdapter extends Binding<Tracker>
    implements MembersInjector<Tracker>, Provider<Tracker> {
  private Binding<GTMTracker> gtmTracker;
  private Binding<AdjustTracker> adjustTracker;
  private Binding<A4STracker> a4STracker;
  private Binding<UserPreferencesManager> userPreferencesManager;
  private Binding<AppConfigManager> appConfigManager;

  public Tracker$$InjectAdapter() {
    // The first key is for providing a Tracker and the second for injecting its members; true
    // marks the binding as a singleton, matching Tracker's Singleton annotation.
    super("com.galradex.android.trackers.Tracker", "members/com.galradex.android.trackers.Tracker", true, Tracker.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each request names Tracker as the class that needs the dependency and uses this adapter's
    // class loader.
    gtmTracker = (Binding<GTMTracker>) linker.requestBinding("com.galradex.android.trackers.GTMTracker", Tracker.class, getClass().getClassLoader());
    adjustTracker = (Binding<AdjustTracker>) linker.requestBinding("com.galradex.android.trackers.AdjustTracker", Tracker.class, getClass().getClassLoader());
    a4STracker = (Binding<A4STracker>) linker.requestBinding("com.galradex.android.trackers.A4STracker", Tracker.class, getClass().getClassLoader());
    userPreferencesManager = (Binding<UserPreferencesManager>) linker.requestBinding("com.galradex.android.mangers.UserPreferencesManager", Tracker.class, getClass().getClassLoader());
    appConfigManager = (Binding<AppConfigManager>) linker.requestBinding("com.galradex.android.mangers.AppConfigManager", Tracker.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // These go into injectMembersBindings, not getBindings, because Tracker receives them through
    // fields rather than constructor arguments.
    injectMembersBindings.add(gtmTracker);
    injectMembersBindings.add(adjustTracker);
    injectMembersBindings.add(a4STracker);
    injectMembersBindings.add(userPreferencesManager);
    injectMembersBindings.add(appConfigManager);
  }

  @Override
  public Tracker get() {
    Tracker result = new Tracker();
    // The fields are set only after the constructor returns, so they are still null while
    // Tracker's constructor runs.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(Tracker object) {
    object.gtmTracker = gtmTracker.get();
    object.adjustTracker = adjustTracker.get();
    object.a4STracker = a4STracker.get();
    object.userPreferencesManager = userPreferencesManager.get();
    object.appConfigManager = appConfigManager.get();
  }
}
