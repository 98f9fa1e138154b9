/*
 * Handles member injection for LocalizedTextView: attach fetches the AppConfigManager binding
 * through the linker, getDependencies adds it to the members set for graph checks, and
 * injectMembers assigns its value to the text view's field. injectMembers must come after attach,
 * since the binding starts as null.
 */
package com.galradex.android.ui.views.localized;

import com.galradex.android.mangers.AppConfigManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class LocalizedTextView$$InjectAdapter extends Binding<LocalizedTextView> implements MembersInjector<LocalizedTextView> {
  private Binding<AppConfigManager> mAppConfigManager;

  public LocalizedTextView$$InjectAdapter() {
    // A null provide key and members/ key mean the adapter only fills an existing text view's
    // fields and never makes one.
    super(null, "members/com.galradex.android.ui.views.localized.LocalizedTextView", NOT_SINGLETON, LocalizedTextView.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The binding is requested by the manager's full class name, so the string must match that
    // type's name exactly.
    mAppConfigManager = (Binding<AppConfigManager>) linker.requestBinding("com.galradex.android.mangers.AppConfigManager", LocalizedTextView.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mAppConfigManager);
  }

  @Override public void injectMembers(LocalizedTextView object) {
    object.mAppConfigManager = mAppConfigManager.get();
  }

}
