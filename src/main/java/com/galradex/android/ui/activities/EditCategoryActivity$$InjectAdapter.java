package com.galradex.android.ui.activities;

import com.galradex.android.mangers.AuthorizationManager;
import com.galradex.android.mangers.CategoriesManager;
import com.galradex.android.ui.activities.base.BaseAppCompatActivity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link com.galradex.android.ui.activities.EditCategoryActivity}
 *
 */
public final class EditCategoryActivity$$InjectAdapter extends Binding<EditCategoryActivity> implements MembersInjector<EditCategoryActivity>, Provider<EditCategoryActivity> {
  private Binding<AuthorizationManager> authorizationManager;
  private Binding<CategoriesManager> categoriesManager;
  private Binding<BaseAppCompatActivity> supertype;

  /**
   * The first key identifies the class for providing instances, and the "members/" key is used for
   * field injection only. Every request gets a new instance.
   */
  public EditCategoryActivity$$InjectAdapter() {
    super("com.galradex.android.ui.activities.EditCategoryActivity", "members/com.galradex.android.ui.activities.EditCategoryActivity", NOT_SINGLETON, EditCategoryActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    authorizationManager = (Binding<AuthorizationManager>) linker.requestBinding("com.galradex.android.mangers.AuthorizationManager", EditCategoryActivity.class, getClass().getClassLoader());
    categoriesManager = (Binding<CategoriesManager>) linker.requestBinding("com.galradex.android.mangers.CategoriesManager", EditCategoryActivity.class, getClass().getClassLoader());
    // The two trailing flags are passed on the supertype request so that BaseAppCompatActivity's
    // own fields can be injected through its members binding.
    supertype = (Binding<BaseAppCompatActivity>) linker.requestBinding("members/com.galradex.android.ui.activities.base.BaseAppCompatActivity", EditCategoryActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies.
   * Adds the bindings needed for member injection to the given set.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three bindings are needed for member injection only, so none are added to getBindings.
    injectMembersBindings.add(authorizationManager);
    injectMembersBindings.add(categoriesManager);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns the fully provisioned instance satisfying the contract for
   * {@code Provider<EditCategoryActivity>}.
   */
  @Override
  public EditCategoryActivity get() {
    EditCategoryActivity result = new EditCategoryActivity();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying the contract for {@code MembersInjector<EditCategoryActivity>}.
   */
  @Override
  public void injectMembers(EditCategoryActivity object) {
    // Fields of this class are set first, and then the superclass fields are injected by the
    // supertype binding.
    object.authorizationManager = authorizationManager.get();
    object.categoriesManager = categoriesManager.get();
    supertype.injectMembers(object);
  }

}
