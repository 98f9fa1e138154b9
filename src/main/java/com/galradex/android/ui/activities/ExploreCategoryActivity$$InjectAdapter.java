/*
 * Supplies and fills ExploreCategoryActivity instances for Dagger's runtime graph. The linker
 * calls attach first. It looks up one binding per injected manager plus the members binding of
 * BaseAppCompatActivity. getDependencies then reports all five bindings so the graph can link
 * them. get and injectMembers both read the fields that attach sets, so they only work after it.
 * get builds a fresh activity and passes it to injectMembers, which writes the four manager fields
 * and then lets the base class's binding inject its own fields.
 */
package com.galradex.android.ui.activities;

import com.galradex.android.mangers.AppConfigManager;
import com.galradex.android.mangers.AuthorizationManager;
import com.galradex.android.mangers.FilterManager;
import com.galradex.android.mangers.UserPreferencesManager;
import com.galradex.android.ui.activities.base.BaseAppCompatActivity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link com.galradex.android.ui.activities.ExploreCategoryActivity}'s's member fields.
 */
public final class ExploreCategoryActivity$$InjectAdapter extends Binding<ExploreCategoryActivity>
    implements MembersInjector<ExploreCategoryActivity>, Provider<ExploreCategoryActivity> {
  private Binding<FilterManager> filterManagerBinding;
  private Binding<AppConfigManager> appConfigManagerBinding;
  private Binding<AuthorizationManager> authorizationManagerBinding;
  private Binding<UserPreferencesManager> userPreferencesManagerBinding;
  /**
   * Members-only binding for the superclass, used to fill fields declared on BaseAppCompatActivity
   * rather than on this class.
   */
  private Binding<BaseAppCompatActivity> baseActivityBinding;

  public ExploreCategoryActivity$$InjectAdapter() {
    // The first key is the provider key and the second the members key; NOT_SINGLETON means every
    // get call creates a new activity.
    super("com.galradex.android.ui.activities.ExploreCategoryActivity", "members/com.galradex.android.ui.activities.ExploreCategoryActivity", NOT_SINGLETON, ExploreCategoryActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Keys are fully qualified class names, and the requiring class passed alongside identifies
    // who asked for the binding if linking fails.
    filterManagerBinding = (Binding<FilterManager>) linker.requestBinding("com.galradex.android.mangers.FilterManager", ExploreCategoryActivity.class, getClass().getClassLoader());
    appConfigManagerBinding = (Binding<AppConfigManager>) linker.requestBinding("com.galradex.android.mangers.AppConfigManager", ExploreCategoryActivity.class, getClass().getClassLoader());
    authorizationManagerBinding = (Binding<AuthorizationManager>) linker.requestBinding("com.galradex.android.mangers.AuthorizationManager", ExploreCategoryActivity.class, getClass().getClassLoader());
    userPreferencesManagerBinding = (Binding<UserPreferencesManager>) linker.requestBinding("com.galradex.android.mangers.UserPreferencesManager", ExploreCategoryActivity.class, getClass().getClassLoader());
    // The members/ prefix asks for a binding that injects fields into an existing instance instead
    // of creating one. The false flag lets the superclass link even if it declares no injectable
    // members.
    baseActivityBinding = (Binding<BaseAppCompatActivity>) linker.requestBinding("members/com.galradex.android.ui.activities.base.BaseAppCompatActivity", ExploreCategoryActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All five go into the members set and none into getBindings, because this adapter needs them
    // only to fill fields, not to construct the object.
    injectMembersBindings.add(filterManagerBinding);
    injectMembersBindings.add(appConfigManagerBinding);
    injectMembersBindings.add(authorizationManagerBinding);
    injectMembersBindings.add(userPreferencesManagerBinding);
    injectMembersBindings.add(baseActivityBinding);
  }

  /**
   * Returns the fully provisioned instance satisfying the contract for
   * {@code Provider<ExploreCategoryActivity>}.
   */
  @Override
  public ExploreCategoryActivity get() {
    ExploreCategoryActivity result = new ExploreCategoryActivity();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying the contract for {@code Provider<ExploreCategoryActivity>}.
   */
  @Override
  public void injectMembers(ExploreCategoryActivity object) {
    // Each get() resolves the dependency through its own binding, and that binding decides whether
    // the value is shared or new.
    object.filterManager = filterManagerBinding.get();
    object.appConfigManager = appConfigManagerBinding.get();
    object.authorizationManager = authorizationManagerBinding.get();
    object.userPreferencesManager = userPreferencesManagerBinding.get();
    // Runs after this class's own fields are set and hands the same object to the superclass
    // binding, which may chain further up the hierarchy.
    baseActivityBinding.injectMembers(object);
  }
}
