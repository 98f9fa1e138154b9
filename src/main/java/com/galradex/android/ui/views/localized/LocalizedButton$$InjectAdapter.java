/*
 * Fills LocalizedButton's injected field. attach asks the linker for the AppConfigManager binding,
 * getDependencies reports that binding to the graph, and injectMembers copies its current value
 * into the button. attach has to run before injectMembers, since until then the stored binding is
 * null.
 */
package com.galradex.android.ui.views.localized;

import com.galradex.android.mangers.AppConfigManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class LocalizedButton$$InjectAdapter extends Binding<LocalizedButton> implements MembersInjector<LocalizedButton> {
  private Binding<AppConfigManager> mAppConfigManager;

  public LocalizedButton$$InjectAdapter() {
    // A null provide key and a members/ key mean this adapter never builds a button; it only fills
    // one built elsewhere.
    super(null, "members/com.galradex.android.ui.views.localized.LocalizedButton", NOT_SINGLETON, LocalizedButton.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The binding is found by the type's fully qualified name, so a renamed or moved
    // AppConfigManager would stop matching this string.
    mAppConfigManager = (Binding<AppConfigManager>) linker.requestBinding("com.galradex.android.mangers.AppConfigManager", LocalizedButton.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mAppConfigManager);
  }

  @Override public void injectMembers(LocalizedButton object) {
    object.mAppConfigManager = mAppConfigManager.get();
  }

}
