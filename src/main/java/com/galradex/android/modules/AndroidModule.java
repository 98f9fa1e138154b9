/*
 * Roots the Dagger object graph in the running GalraDexApp: the module keeps the app passed to its
 * constructor and offers it as the single Context binding. The injects list names the classes the
 * graph may fill through members injection. AuthorizationModule and CacheManagerModule declare
 * addsTo AndroidModule, so their managers are built on top of this graph and receive this same
 * Context. The companion adapter class carries the same injects list as key strings and turns
 * provideApplicationContext into a binding.
 */
package com.galradex.android.modules;

import android.content.Context;

import com.galradex.android.app.GalraDexApp;
import com.galradex.android.http.ImageUploadTask;
import com.galradex.android.mangers.AppBadgeManager;
import com.galradex.android.mangers.AppConfigManager;
import com.galradex.android.mangers.CategoriesManager;
import com.galradex.android.mangers.CollectionsManager;
import com.galradex.android.mangers.NotificationManager;
import com.galradex.android.mangers.PriceDropSimulationManager;
import com.galradex.android.mangers.PriceDropsManager;
import com.galradex.android.mangers.UserPreferencesManager;
import com.galradex.android.receivers.AlarmReceiver;
import com.galradex.android.receivers.PushNotificationReceiver;
import com.galradex.android.trackers.Tracker;
import com.galradex.android.ui.activities.AuthActivity;
import com.galradex.android.ui.activities.CollectionActivity;
import com.galradex.android.ui.activities.ConditionsAndPrivacyActivity;
import com.galradex.android.ui.activities.DiscoverBrandsActivity;
import com.galradex.android.ui.activities.EditCategoryActivity;
import com.galradex.android.ui.activities.EditCollectionActivity;
import com.galradex.android.ui.activities.EditProfileActivity;
import com.galradex.android.ui.activities.ExploreBrandsActivity;
import com.galradex.android.ui.activities.ExploreCategoryActivity;
import com.galradex.android.ui.activities.FilterActivity;
import com.galradex.android.ui.activities.HotDealsActivity;
import com.galradex.android.ui.activities.MainActivity;
import com.galradex.android.ui.activities.NotificationActivity;
import com.galradex.android.ui.activities.PreferencesActivity;
import com.galradex.android.ui.activities.ProductDetailsActivity;
import com.galradex.android.ui.activities.ProfileActivity;
import com.galradex.android.ui.activities.SearchResultsActivity;
import com.galradex.android.ui.activities.SellerActivity;
import com.galradex.android.ui.activities.SplashActivity;
import com.galradex.android.ui.adapters.ProductGridAdapter;
import com.galradex.android.ui.fragments.AllSavesGridFragment;
import com.galradex.android.ui.fragments.BrandsFilterFragment;
import com.galradex.android.ui.fragments.CategoryFilterFragment;
import com.galradex.android.ui.fragments.CategoryGridFragment;
import com.galradex.android.ui.fragments.CollectionGridFragment;
import com.galradex.android.ui.fragments.EditProfileFragment;
import com.galradex.android.ui.fragments.ErrorScreenFragment;
import com.galradex.android.ui.fragments.ExploreDealsFragment;
import com.galradex.android.ui.fragments.ForgotPasswordFragment;
import com.galradex.android.ui.fragments.GridFragment;
import com.galradex.android.ui.fragments.LoginFragment;
import com.galradex.android.ui.fragments.MyFeedsFragment;
import com.galradex.android.ui.fragments.NavigationDrawerFragment;
import com.galradex.android.ui.fragments.NotificationsFragment;
import com.galradex.android.ui.fragments.PreferencesFragment;
import com.galradex.android.ui.fragments.RegisterFragmentStep1;
import com.galradex.android.ui.fragments.RegisterFragmentStep2;
import com.galradex.android.ui.fragments.SplashScreenFragment;
import com.galradex.android.ui.transforms.BitmapWorkerTask;
import com.galradex.android.ui.views.TopNavigationMenu;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * Adding a class that needs injection means listing it here and in the adapter's INJECTS array;
 * otherwise injecting it fails at run time. complete = false lets the listed classes rely on
 * bindings this module lacks, which modules such as AuthorizationModule and CacheManagerModule
 * add, and library = true stops Dagger flagging provided bindings that nothing injects.
 */
@dagger.Module(injects = {
        GalraDexApp.class,
        MainActivity.class,
        AuthActivity.class,
        MyFeedsFragment.class,
        RegisterFragmentStep1.class,
        LoginFragment.class,
        PreferencesFragment.class,
        NavigationDrawerFragment.class,
        MyFeedsFragment.class,
        ProfileActivity.class,
        DiscoverBrandsActivity.class,
        SplashActivity.class,
        GridFragment.class,
        ProductDetailsActivity.class,
        CollectionsManager.class,
        DiscoverBrandsActivity.class,
        ExploreDealsFragment.class,
        CategoryGridFragment.class,
        ExploreCategoryActivity.class,
        RegisterFragmentStep2.class,
        BrandsFilterFragment.class,
        CategoryFilterFragment.class,
        SearchResultsActivity.class,
        EditProfileFragment.class,
        AllSavesGridFragment.class,
        EditProfileFragment.class,
        ForgotPasswordFragment.class,
        EditCategoryActivity.class,
        CollectionGridFragment.class,
        ExploreBrandsActivity.class,
        CollectionActivity.class,
        ImageUploadTask.class,
        BitmapWorkerTask.class,
        SellerActivity.class,
        EditCollectionActivity.class,
        Tracker.class,
        PreferencesActivity.class,
        FilterActivity.class,
        EditProfileActivity.class,
        NotificationsFragment.class,
        ConditionsAndPrivacyActivity.class,
        ProductGridAdapter.class,
        CategoriesManager.class,
        NotificationManager.class,
        PushNotificationReceiver.class,
        ErrorScreenFragment.class,
        SplashScreenFragment.class,
        NotificationsFragment.class,
        PriceDropSimulationManager.class,
        NotificationActivity.class,
        HotDealsActivity.class,
        TopNavigationMenu.class,
        PriceDropsManager.class,
        TopNavigationMenu.class,

        AlarmReceiver.class,
        AppBadgeManager.class,
        UserPreferencesManager.class,
        AppConfigManager.class
},
        complete = false,
        library = true)
public class AndroidModule {

    // The application object, kept for the module's whole life; it is the only state here and the
    // source of the Context this graph hands out.
    private final GalraDexApp app;

    // The module needs the app at construction, so it cannot exist without one and must be passed
    // in when the graph is built.
    public AndroidModule(GalraDexApp app) {
        this.app = app;
    }

    // @Singleton marks one shared binding; since the method always returns the same app, every
    // request gets the application Context and never an Activity, so holders of it do not keep a
    // screen alive.
    @Provides
    @Singleton
    Context provideApplicationContext() {
        return app;
    }
}
