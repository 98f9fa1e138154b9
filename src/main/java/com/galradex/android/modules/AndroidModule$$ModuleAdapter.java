/*
 * Tells Dagger's runtime how to use AndroidModule: which classes it may inject and how to make its
 * Context binding. The constructor hands these lists and flags to ModuleAdapter, and getBindings
 * adds one ProvidesBinding that calls the module's provideApplicationContext when asked. Other
 * adapters find that binding through the same "android.content.Context" key string.
 */
package com.galradex.android.modules;

import android.content.Context;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class AndroidModule$$ModuleAdapter extends ModuleAdapter<AndroidModule> {
  /**
   * Each entry is a members-injection key, "members/" plus a fully qualified class name, one for
   * each class in AndroidModule's injects list and in the same order; a class missing here cannot
   * be injected through this graph.
   */
  private static final String[] INJECTS = { "members/com.galradex.android.app.GalraDexApp", "members/com.galradex.android.ui.activities.MainActivity", "members/com.galradex.android.ui.activities.AuthActivity", "members/com.galradex.android.ui.fragments.MyFeedsFragment", "members/com.galradex.android.ui.fragments.RegisterFragmentStep1", "members/com.galradex.android.ui.fragments.LoginFragment", "members/com.galradex.android.ui.fragments.PreferencesFragment", "members/com.galradex.android.ui.fragments.NavigationDrawerFragment", "members/com.galradex.android.ui.fragments.MyFeedsFragment", "members/com.galradex.android.ui.activities.ProfileActivity", "members/com.galradex.android.ui.activities.DiscoverBrandsActivity", "members/com.galradex.android.ui.activities.SplashActivity", "members/com.galradex.android.ui.fragments.GridFragment", "members/com.galradex.android.ui.activities.ProductDetailsActivity", "members/com.galradex.android.mangers.CollectionsManager", "members/com.galradex.android.ui.activities.DiscoverBrandsActivity", "members/com.galradex.android.ui.fragments.ExploreDealsFragment", "members/com.galradex.android.ui.fragments.CategoryGridFragment", "members/com.galradex.android.ui.activities.ExploreCategoryActivity", "members/com.galradex.android.ui.fragments.RegisterFragmentStep2", "members/com.galradex.android.ui.fragments.BrandsFilterFragment", "members/com.galradex.android.ui.fragments.CategoryFilterFragment", "members/com.galradex.android.ui.activities.SearchResultsActivity", "members/com.galradex.android.ui.fragments.EditProfileFragment", "members/com.galradex.android.ui.fragments.AllSavesGridFragment", "members/com.galradex.android.ui.fragments.EditProfileFragment", "members/com.galradex.android.ui.fragments.ForgotPasswordFragment", "members/com.galradex.android.ui.activities.EditCategoryActivity", "members/com.galradex.android.ui.fragments.CollectionGridFragment", "members/com.galradex.android.ui.activities.ExploreBrandsActivity", "members/com.galradex.android.ui.activities.CollectionActivity", "members/com.galradex.android.http.ImageUploadTask", "members/com.galradex.android.ui.transforms.BitmapWorkerTask", "members/com.galradex.android.ui.activities.SellerActivity", "members/com.galradex.android.ui.activities.EditCollectionActivity", "members/com.galradex.android.trackers.Tracker", "members/com.galradex.android.ui.activities.PreferencesActivity", "members/com.galradex.android.ui.activities.FilterActivity", "members/com.galradex.android.ui.activities.EditProfileActivity", "members/com.galradex.android.ui.fragments.NotificationsFragment", "members/com.galradex.android.ui.activities.ConditionsAndPrivacyActivity", "members/com.galradex.android.ui.adapters.ProductGridAdapter", "members/com.galradex.android.mangers.CategoriesManager", "members/com.galradex.android.mangers.NotificationManager", "members/com.galradex.android.receivers.PushNotificationReceiver", "members/com.galradex.android.ui.fragments.ErrorScreenFragment", "members/com.galradex.android.ui.fragments.SplashScreenFragment", "members/com.galradex.android.ui.fragments.NotificationsFragment", "members/com.galradex.android.mangers.PriceDropSimulationManager", "members/com.galradex.android.ui.activities.NotificationActivity", "members/com.galradex.android.ui.activities.HotDealsActivity", "members/com.galradex.android.ui.views.TopNavigationMenu", "members/com.galradex.android.mangers.PriceDropsManager", "members/com.galradex.android.ui.views.TopNavigationMenu", "members/com.galradex.android.receivers.AlarmReceiver", "members/com.galradex.android.mangers.AppBadgeManager", "members/com.galradex.android.mangers.UserPreferencesManager", "members/com.galradex.android.mangers.AppConfigManager" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  /**
   * There is no newModule override here because AndroidModule has no no-argument constructor; the
   * graph has to be given a ready AndroidModule built with the app.
   */
  public AndroidModule$$ModuleAdapter() {
    // The arguments after the arrays are overrides = false, complete = false and library = true,
    // matching the @Module annotation; complete = false lets the injected classes depend on
    // bindings that other modules supply.
    super(AndroidModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override public void getBindings(BindingsGroup map, AndroidModule module) {
    // The key is the plain type name with no qualifier; the AuthorizationModule and
    // CacheManagerModule adapters request exactly this string in attach.
    map.contributeProvidesBinding("android.content.Context", new ProvideApplicationContextProvidesAdapter(module));
  }

  public static final class ProvideApplicationContextProvidesAdapter extends ProvidesBinding<Context>
      implements Provider<Context> {
    private final AndroidModule module;

    public ProvideApplicationContextProvidesAdapter(AndroidModule module) {
      // The arguments are the binding key, singleton = true for @Singleton, and the module class
      // and method names that identify where the binding comes from.
      super("android.content.Context", true, "com.galradex.android.modules.AndroidModule", "provideApplicationContext");
      this.module = module;
      // Library mode keeps Dagger from reporting this binding as unused when no injected class
      // asks for a Context.
      setLibrary(true);
    }

    @Override public Context get() {
      // The method takes no dependencies, so the adapter needs no attach step and simply returns
      // what the module holds.
      return module.provideApplicationContext();
    }
  }
}
