/*
 * Adapts HelperModule to Dagger's runtime. The constructor declares the module's metadata,
 * newModule builds an instance, and getBindings registers one provides-binding per provider method
 * under its type key. The Linker then calls attach on each binding to resolve its dependencies,
 * getDependencies reports them for graph validation, and get calls the matching module method.
 * Both bindings are flagged singleton and library, matching the annotations on HelperModule.
 */
package com.galradex.android.modules;

import com.galradex.android.mangers.AppConfigManager;
import com.galradex.android.mangers.AuthorizationManager;
import com.galradex.android.mangers.FilterManager;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

public final class HelperModule$$ModuleAdapter extends ModuleAdapter<HelperModule> {
  private static final String[] INJECTS = {
      "members/com.galradex.android.ui.fragments.base.SimpleFilterFragment",
      "members/com.galradex.android.mangers.FilterManager",
      "members/com.galradex.android.ui.fragments.CategoryFilterFragment",
      "members/com.galradex.android.ui.fragments.FilterFragment",
      "members/com.galradex.android.ui.fragments.CategoryGridFragment",
      "members/com.galradex.android.ui.activities.ExploreCategoryActivity",
      "members/com.galradex.android.ui.activities.SearchResultsActivity",
      "members/com.galradex.android.ui.activities.SplashActivity",
      "members/com.galradex.android.ui.activities.DeepLinkActivity",
      "members/com.galradex.android.ui.activities.ProductDetailsActivity",
      "members/com.galradex.android.ui.views.localized.LocalizedTextView",
      "members/com.galradex.android.ui.views.localized.LocalizedEditText",
      "members/com.galradex.android.ui.views.localized.LocalizedButton",
      "members/com.galradex.android.ui.views.localized.LocalizedCheckBox",
      "members/com.galradex.android.ui.views.localized.LocalizedToggleButton",
      "members/com.galradex.android.ui.views.localized.LocalizedRadioButton",
      "members/com.galradex.android.mangers.CollectionsManager",
      "members/com.galradex.android.ui.views.DialogManager",
      "members/com.galradex.android.ui.views.BrandsPreferenceButton",
      "members/com.galradex.android.trackers.GTMTracker",
  };

  private static final Class<?>[] STATIC_INJECTIONS = {
  };

  private static final Class<?>[] INCLUDES = {
  };

  public HelperModule$$ModuleAdapter() {
    super(HelperModule.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/,
        INCLUDES, false /*complete*/, true /*library*/);
  }

  @Override public HelperModule newModule() {
    return new HelperModule();
  }

  @Override public void getBindings(BindingsGroup map, HelperModule module) {
    // Keys are fully qualified type names; a consumer of FilterManager or AppConfigManager is
    // linked by this exact string.
    map.contributeProvidesBinding("com.galradex.android.mangers.FilterManager", new ProvidesFilterManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.galradex.android.mangers.AppConfigManager", new ProvidesAppConfigurationManagerProvidesAdapter(module));
  }

  /**
   * A {@code Binding<FilterManager>} which implements
   * {@link javax.inject.Provider}, delegating to
   * {@link HelperModule#providesFilterManager}
   */
  public static final class ProvidesFilterManagerProvidesAdapter extends ProvidesBinding<FilterManager>
      implements Provider<FilterManager> {
    private final HelperModule module;
    private Binding<AuthorizationManager> mAuthorizationManager;

    public ProvidesFilterManagerProvidesAdapter(HelperModule module) {
      // The true argument marks the binding as singleton, matching @Singleton on
      // providesFilterManager; the last two arguments name the module class and method in the
      // binding's description.
      super("com.galradex.android.mangers.FilterManager", true, "com.galradex.android.modules.HelperModule", "providesFilterManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Resolves the AuthorizationManager binding from the whole graph; this must run before get,
      // since mAuthorizationManager is null until here.
      mAuthorizationManager = (Binding<AuthorizationManager>) linker.requestBinding("com.galradex.android.mangers.AuthorizationManager", HelperModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Lets graph validation see that building FilterManager needs AuthorizationManager.
      getBindings.add(mAuthorizationManager);
    }

    @Override public FilterManager get() {
      // Fetches AuthorizationManager through its own binding, then passes it to the module method;
      // nothing is cached in this method.
      return module.providesFilterManager(mAuthorizationManager.get());
    }
  }

  /**
   * A {@code Binding<AppConfigManager>} which implements
   * {@link javax.inject.Provider}, delegating to
   * {@link HelperModule#providesAppConfigurationManager}
   */
  public static final class ProvidesAppConfigurationManagerProvidesAdapter extends ProvidesBinding<AppConfigManager>
      implements Provider<AppConfigManager> {
    private final HelperModule module;

    public ProvidesAppConfigurationManagerProvidesAdapter(HelperModule module) {
      super("com.galradex.android.mangers.AppConfigManager", true, "com.galradex.android.modules.HelperModule", "providesAppConfigurationManager");
      this.module = module;
      setLibrary(true);
    }

    /**
     * The module method takes no arguments, so this binding needs no attach or getDependencies
     * step.
     */
    @Override public AppConfigManager get() {
      return module.providesAppConfigurationManager();
    }
  }
}
