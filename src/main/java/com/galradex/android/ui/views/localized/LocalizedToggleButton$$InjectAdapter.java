/*
 * Gives Dagger a members-only binding for LocalizedToggleButton. attach looks up the
 * AppConfigManager binding through the linker, getDependencies reports it as a member dependency,
 * and injectMembers writes its value into the button's field. attach must run before
 * injectMembers, since the field binding is null until then.
 */
package com.galradex.android.ui.views.localized;

import com.galradex.android.mangers.AppConfigManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class LocalizedToggleButton$$InjectAdapter extends Binding<LocalizedToggleButton> implements MembersInjector<LocalizedToggleButton> {
  private Binding<AppConfigManager> appConfigManager;

  public LocalizedToggleButton$$InjectAdapter() {
    // The null provide key means this binding can only inject members into an existing button, not
    // create one, and false makes it non-singleton.
    super(null, "members/com.galradex.android.ui.views.localized.LocalizedToggleButton", false, LocalizedToggleButton.class);
  }

  @Override
  public void attach(Linker linker) {
    appConfigManager = (Binding<AppConfigManager>) linker.requestBinding("com.galradex.android.mangers.AppConfigManager", LocalizedToggleButton.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(appConfigManager);
  }

  @Override
  public void injectMembers(LocalizedToggleButton object) {
    object.appConfigManager = appConfigManager.get();
  }
}
