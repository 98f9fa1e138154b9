/*
 * Supplies and fills FilterFragment instances for the Dagger object graph. attach asks the linker
 * for a FilterManager binding and for the members binding of BaseFragment, and getDependencies
 * reports both as member-injection needs. get creates a fragment and runs injectMembers, which
 * sets filterManager first and then lets the superclass binding fill inherited fields. attach must
 * run before get or injectMembers, because both binding fields stay null until then.
 */
package com.galradex.android.ui.fragments;

import com.galradex.android.mangers.FilterManager;
import com.galradex.android.ui.fragments.base.BaseFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class FilterFragment$$InjectAdapter extends Binding<FilterFragment> implements Provider<FilterFragment>, MembersInjector<FilterFragment> {
  private Binding<FilterManager> filterManager;
  private Binding<BaseFragment> supertype;

  public FilterFragment$$InjectAdapter() {
    // The first key is used for provision, the second for members injection, and false marks the
    // binding as not a singleton, so each get call builds a new fragment.
    super("com.galradex.android.ui.fragments.FilterFragment", "members/com.galradex.android.ui.fragments.FilterFragment", false, FilterFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    filterManager = (Binding<FilterManager>) linker.requestBinding("com.galradex.android.mangers.FilterManager", FilterFragment.class, getClass().getClassLoader());
    // The trailing false lets BaseFragment have no injectable fields of its own, and the binding
    // only injects members and never constructs a BaseFragment.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.galradex.android.ui.fragments.base.BaseFragment", FilterFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(filterManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public FilterFragment get() {
    FilterFragment result = new FilterFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(FilterFragment object) {
    object.filterManager = filterManager.get();
    supertype.injectMembers(object);
  }

}
