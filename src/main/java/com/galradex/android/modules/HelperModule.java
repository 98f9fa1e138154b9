/*
 * Declares two singleton providers for the object graph: FilterManager, built from an
 * AuthorizationManager that the graph supplies, and AppConfigManager, built with no arguments. The
 * annotation lists the activities, fragments, views and managers that may be member-injected, and
 * it extends the graph rooted at AndroidModule.
 */
package com.galradex.android.modules;

import com.galradex.android.mangers.AppConfigManager;
import com.galradex.android.mangers.AuthorizationManager;
import com.galradex.android.mangers.CollectionsManager;
import com.galradex.android.mangers.FilterManager;
import com.galradex.android.trackers.GTMTracker;
import com.galradex.android.ui.activities.DeepLinkActivity;
import com.galradex.android.ui.activities.ExploreCategoryActivity;
import com.galradex.android.ui.activities.ProductDetailsActivity;
import com.galradex.android.ui.activities.SearchResultsActivity;
import com.galradex.android.ui.activities.SplashActivity;
import com.galradex.android.ui.fragments.CategoryFilterFragment;
import com.galradex.android.ui.fragments.CategoryGridFragment;
import com.galradex.android.ui.fragments.FilterFragment;
import com.galradex.android.ui.fragments.base.SimpleFilterFragment;
import com.galradex.android.ui.views.BrandsPreferenceButton;
import com.galradex.android.ui.views.DialogManager;
import com.galradex.android.ui.views.localized.LocalizedButton;
import com.galradex.android.ui.views.localized.LocalizedCheckBox;
import com.galradex.android.ui.views.localized.LocalizedEditText;
import com.galradex.android.ui.views.localized.LocalizedRadioButton;
import com.galradex.android.ui.views.localized.LocalizedTextView;
import com.galradex.android.ui.views.localized.LocalizedToggleButton;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * complete = false because AuthorizationManager is not provided here and must come from another
 * module; library = true stops Dagger from flagging these providers as unused when no injects
 * target needs them.
 */
@Module (injects = { SimpleFilterFragment.class,
        FilterManager.class, CategoryFilterFragment.class, FilterFragment.class,
        CategoryGridFragment.class, ExploreCategoryActivity.class,
        SearchResultsActivity.class, SplashActivity.class, DeepLinkActivity.class,
        ProductDetailsActivity.class, LocalizedTextView.class,
        LocalizedEditText.class, LocalizedButton.class,
        LocalizedCheckBox.class, LocalizedToggleButton.class,
        LocalizedRadioButton.class, CollectionsManager.class,
        DialogManager.class, BrandsPreferenceButton.class, GTMTracker.class
}, addsTo = AndroidModule.class, complete = false, library = true)
public class HelperModule {

    // @Singleton makes every injection of FilterManager within one graph share the first instance
    // built.
    @Provides
    @Singleton
    public FilterManager providesFilterManager(AuthorizationManager mAuthorizationManager) {
        return new FilterManager(mAuthorizationManager);
    }

    // Same one-instance rule; the method name differs from the type, which works because Dagger
    // keys the binding on the return type.
    @Provides
    @Singleton
    public AppConfigManager providesAppConfigurationManager() {
        return new AppConfigManager();
    }
}
