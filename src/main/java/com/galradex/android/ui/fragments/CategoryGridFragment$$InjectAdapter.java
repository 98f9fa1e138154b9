/*
 * Supplies CategoryGridFragment instances with their injected fields through the
 * dependency-injection linker. attach looks up three bindings by key string: FilterManager,
 * AppConfigManager and the members-only key of the GridFragment superclass. getDependencies
 * reports those bindings to the linker. get builds a fragment and injects it, and injectMembers
 * fills the two fields and then injects the superclass. attach must run before get or
 * injectMembers, because until then the binding fields are null.
 */
package com.galradex.android.ui.fragments;

import com.galradex.android.mangers.AppConfigManager;
import com.galradex.android.mangers.FilterManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link CategoryGridFragment}'s members.
 */
public final class CategoryGridFragment$$InjectAdapter extends Binding<CategoryGridFragment> implements MembersInjector<CategoryGridFragment>, Provider<CategoryGridFragment> {
  private Binding<FilterManager> filterManagerBinding;
  private Binding<AppConfigManager> appConfigManagerBinding;
  private Binding<GridFragment> gridFragmentBinding;

  public CategoryGridFragment$$InjectAdapter() {
    // The arguments are the provide key, the members key ("members/" prefix), a non-singleton flag
    // and the class these bindings are required by.
    super("com.galradex.android.ui.fragments.CategoryGridFragment", "members/com.galradex.android.ui.fragments.CategoryGridFragment", false, CategoryGridFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    filterManagerBinding = (Binding<FilterManager>) linker.requestBinding("com.galradex.android.mangers.FilterManager", CategoryGridFragment.class, getClass().getClassLoader());
    appConfigManagerBinding = (Binding<AppConfigManager>) linker.requestBinding("com.galradex.android.mangers.AppConfigManager", CategoryGridFragment.class, getClass().getClassLoader());
    // The "members/" key selects only the field injection of GridFragment, so superclass fields
    // are filled without building a second instance.
    gridFragmentBinding = (Binding<GridFragment>) linker.requestBinding("members/com.galradex.android.ui.fragments.GridFragment", CategoryGridFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three bindings go into the members set and getBindings stays empty, because none is a
    // constructor argument.
    injectMembersBindings.add(filterManagerBinding);
    injectMembersBindings.add(appConfigManagerBinding);
    injectMembersBindings.add(gridFragmentBinding);
  }

  @Override
  public CategoryGridFragment get() {
    CategoryGridFragment result = new CategoryGridFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(CategoryGridFragment object) {
    object.filterManager = filterManagerBinding.get();
    object.appConfigManager = appConfigManagerBinding.get();
    // Injection is delegated after the fields here are set, so the inherited fields are filled by
    // the GridFragment binding.
    gridFragmentBinding.injectMembers(object);
  }
}
