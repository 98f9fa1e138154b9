/*
 * Lets the Dagger 1 graph create and inject a CategoryFilterFragment. attach resolves a binding
 * for the categories manager and the SimpleFilterFragment members binding. get constructs a
 * fragment and runs injectMembers, which sets categoriesManager first and then lets the supertype
 * binding fill inherited fields. The bindings must be attached before get or injectMembers is
 * called.
 */
package com.galradex.android.ui.fragments;

import com.galradex.android.mangers.CategoriesManager;
import com.galradex.android.ui.fragments.base.SimpleFilterFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class CategoryFilterFragment$$InjectAdapter extends Binding<CategoryFilterFragment> implements Provider<CategoryFilterFragment>, MembersInjector<CategoryFilterFragment> {
  private Binding<CategoriesManager> categoriesManager;
  private Binding<SimpleFilterFragment> supertype;

  public CategoryFilterFragment$$InjectAdapter() {
    super("com.galradex.android.ui.fragments.CategoryFilterFragment", "members/com.galradex.android.ui.fragments.CategoryFilterFragment", false, CategoryFilterFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    categoriesManager = (Binding<CategoriesManager>) linker.requestBinding("com.galradex.android.mangers.CategoriesManager", CategoryFilterFragment.class, getClass().getClassLoader());
    // Requested as a members binding that need not have injections and may come from a library, so
    // the superclass still links even without injected fields of its own.
    supertype = (Binding<SimpleFilterFragment>) linker.requestBinding("members/com.galradex.android.ui.fragments.base.SimpleFilterFragment", CategoryFilterFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(categoriesManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public CategoryFilterFragment get() {
    CategoryFilterFragment result = new CategoryFilterFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(CategoryFilterFragment object) {
    object.categoriesManager = categoriesManager.get();
    supertype.injectMembers(object);
  }

}
