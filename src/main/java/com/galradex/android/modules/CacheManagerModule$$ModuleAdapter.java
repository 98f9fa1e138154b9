/*
 * Exposes CacheManagerModule's two bindings to Dagger and lets the graph create the module itself.
 * getBindings registers a JSONCacheManager binding, which needs AndroidModule's Context and so
 * links it in attach before get. It also registers a CategoriesManager binding, which needs
 * nothing and just calls the module. Both are marked singleton and library.
 */
package com.galradex.android.modules;

import android.content.Context;

import com.galradex.android.mangers.CategoriesManager;
import com.galradex.android.mangers.JSONCacheManager;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

public final class CacheManagerModule$$ModuleAdapter extends ModuleAdapter<CacheManagerModule> {
  private static final String[] INJECTS = { };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public CacheManagerModule$$ModuleAdapter() {
    super(CacheManagerModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  /**
   * This works because CacheManagerModule has a no-argument constructor, so no instance has to be
   * handed to the graph.
   */
  @Override public CacheManagerModule newModule() {
    return new CacheManagerModule();
  }

  @Override public void getBindings(BindingsGroup map, CacheManagerModule module) {
    map.contributeProvidesBinding("com.galradex.android.mangers.JSONCacheManager", new ProvidesJsonCacheManagerProvidesAdapter(module));
    // Each key is the fully qualified class name of the provided type; injection sites are matched
    // by that exact string.
    map.contributeProvidesBinding("com.galradex.android.mangers.CategoriesManager", new ProvidesCategoryManagerProvidesAdapter(module));
  }

  public static final class ProvidesCategoryManagerProvidesAdapter extends ProvidesBinding<CategoriesManager>
      implements Provider<CategoriesManager> {
    private final CacheManagerModule module;

    public ProvidesCategoryManagerProvidesAdapter(CacheManagerModule module) {
      super("com.galradex.android.mangers.CategoriesManager", true, "com.galradex.android.modules.CacheManagerModule", "providesCategoryManager");
      this.module = module;
      setLibrary(true);
    }

    /**
     * There is no attach or getDependencies override, since providesCategoryManager takes no
     * arguments.
     */
    @Override public CategoriesManager get() {
      return module.providesCategoryManager();
    }
  }

  public static final class ProvidesJsonCacheManagerProvidesAdapter extends ProvidesBinding<JSONCacheManager>
      implements Provider<JSONCacheManager> {
    private final CacheManagerModule module;
    private Binding<Context> contextBinding;

    public ProvidesJsonCacheManagerProvidesAdapter(CacheManagerModule module) {
      super("com.galradex.android.mangers.JSONCacheManager", true, "com.galradex.android.modules.CacheManagerModule", "providesJsonCacheManager");
      this.module = module;
      setLibrary(true);
    }

    /**
     * Resolves Context by the key that AndroidModule's adapter registers; get depends on this
     * having run first.
     */
    @Override public void attach(Linker linker) {
      contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", CacheManagerModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(contextBinding);
    }

    /**
     * Passes the linked Context to providesJsonCacheManager; singleton = true keeps one cache
     * manager per graph.
     */
    @Override public JSONCacheManager get() {
      return module.providesJsonCacheManager(contextBinding.get());
    }
  }
}
