/*
 * Gives LocalizedEditText its member injection. attach gets the AppConfigManager binding from the
 * linker, getDependencies adds it to the members dependencies, and injectMembers writes its value
 * into the edit text. The call order matters: injectMembers before attach would use a null
 * binding.
 */
package com.galradex.android.ui.views.localized;

import com.galradex.android.mangers.AppConfigManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class LocalizedEditText$$InjectAdapter extends Binding<LocalizedEditText> implements MembersInjector<LocalizedEditText> {
  private Binding<AppConfigManager> mAppConfigManager;

  public LocalizedEditText$$InjectAdapter() {
    // With no provide key and a members/ key, the adapter fills fields of an edit text made
    // elsewhere and never constructs one.
    super(null, "members/com.galradex.android.ui.views.localized.LocalizedEditText", NOT_SINGLETON, LocalizedEditText.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The requested key is the manager's full class name, so it has to match that type's declared
    // name.
    mAppConfigManager = (Binding<AppConfigManager>) linker.requestBinding("com.galradex.android.mangers.AppConfigManager", LocalizedEditText.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mAppConfigManager);
  }

  @Override public void injectMembers(LocalizedEditText object) {
    object.mAppConfigManager = mAppConfigManager.get();
  }

}
