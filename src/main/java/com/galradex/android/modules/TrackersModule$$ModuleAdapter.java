/*
 * Adapts TrackersModule to Dagger's runtime with two singleton library bindings. The GTMTracker
 * binding resolves the graph's Context in attach and passes it to providesGTMTracker in get. The
 * Tracker binding has no dependencies and calls providesTracker directly. The linker must call
 * attach before get on the GTMTracker binding.
 */
package com.galradex.android.modules;

import android.content.Context;

import com.galradex.android.trackers.GTMTracker;
import com.galradex.android.trackers.Tracker;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

public final class TrackersModule$$ModuleAdapter extends ModuleAdapter<TrackersModule> {
  private static final String[] INJECTS = {
  };

  private static final Class<?>[] STATIC_INJECTIONS = {
  };

  private static final Class<?>[] INCLUDES = {
  };

  public TrackersModule$$ModuleAdapter() {
    // complete is false because Context comes from another module; with no injects listed, library
    // is true so neither binding is reported as unused.
    super(TrackersModule.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/,
        INCLUDES, false /*complete*/, true /*library*/);
  }

  @Override public TrackersModule newModule() {
    return new TrackersModule();
  }

  @Override public void getBindings(BindingsGroup map, TrackersModule module) {
    // GTMTracker and Tracker are bound under separate keys, so injecting one never yields the
    // other.
    map.contributeProvidesBinding("com.galradex.android.trackers.GTMTracker", new ProvidesGTMTrackerProvidesAdapter(module));
    map.contributeProvidesBinding("com.galradex.android.trackers.Tracker", new ProvidesTrackerProvidesAdapter(module));
  }

  /**
   * A {@code Binding<GTMTracker>} which implements
   * {@link javax.inject.Provider}, delegating to
   * {@link TrackersModule#providesGTMTracker}
   */
  public static final class ProvidesGTMTrackerProvidesAdapter extends ProvidesBinding<GTMTracker>
      implements Provider<GTMTracker> {
    private final TrackersModule module;
    private Binding<Context> appContext;

    public ProvidesGTMTrackerProvidesAdapter(TrackersModule module) {
      super("com.galradex.android.trackers.GTMTracker", true, "com.galradex.android.modules.TrackersModule", "providesGTMTracker");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Resolves Context across the whole graph; appContext stays null until this runs.
      appContext = (Binding<Context>) linker.requestBinding("android.content.Context", TrackersModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reports Context as a provision dependency so validation can check that it is bound.
      getBindings.add(appContext);
    }

    @Override public GTMTracker get() {
      // Passes the resolved Context through; the singleton flag given to super means this runs
      // once per graph.
      return module.providesGTMTracker(appContext.get());
    }
  }

  /**
   * A {@code Binding<Tracker>} which implements
   * {@link javax.inject.Provider}, delegating to
   * {@link TrackersModule#providesTracker}
   */
  public static final class ProvidesTrackerProvidesAdapter extends ProvidesBinding<Tracker>
      implements Provider<Tracker> {
    private final TrackersModule module;

    public ProvidesTrackerProvidesAdapter(TrackersModule module) {
      super("com.galradex.android.trackers.Tracker", true, "com.galradex.android.modules.TrackersModule", "providesTracker");
      this.module = module;
      setLibrary(true);
    }

    /**
     * No attach or getDependencies override is needed because providesTracker takes no arguments.
     */
    @Override public Tracker get() {
      return module.providesTracker();
    }
  }
}
