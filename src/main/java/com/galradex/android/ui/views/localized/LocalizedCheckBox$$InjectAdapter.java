/*
 * Supplies member injection for LocalizedCheckBox: attach resolves the AppConfigManager binding
 * through the linker, getDependencies lists it so the graph can check it, and injectMembers sets
 * the check box field from it. injectMembers depends on attach having run first, because the
 * binding field starts out null.
 */
package com.galradex.android.ui.views.localized;

import com.galradex.android.mangers.AppConfigManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class LocalizedCheckBox$$InjectAdapter extends Binding<LocalizedCheckBox> implements MembersInjector<LocalizedCheckBox> {
  private Binding<AppConfigManager> mAppConfigManager;

  public LocalizedCheckBox$$InjectAdapter() {
    // The null provide key and members/ key make this adapter inject fields into check boxes
    // created elsewhere; it never creates one itself.
    super(null, "members/com.galradex.android.ui.views.localized.LocalizedCheckBox", NOT_SINGLETON, LocalizedCheckBox.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The lookup key is the manager's fully qualified class name as a string, so it must match
    // that type exactly.
    mAppConfigManager = (Binding<AppConfigManager>) linker.requestBinding("com.galradex.android.mangers.AppConfigManager", LocalizedCheckBox.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mAppConfigManager);
  }

  @Override public void injectMembers(LocalizedCheckBox object) {
    object.mAppConfigManager = mAppConfigManager.get();
  }

}
