package com.galradex.android.ui.views;

import com.galradex.android.mangers.AppConfigManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing an object's inject() method which is later used to inject the dependencies to the object.
 */
public final class DialogManager$$InjectAdapter extends Binding<DialogManager> implements MembersInjector<DialogManager> {
    private Binding<AppConfigManager> appConfigManagerBinding;

    public DialogManager$$InjectAdapter() {
        // The null provide key makes this a members-only binding: it fills fields on an existing
        // DialogManager and never constructs one.
        super(null, "members/com.galradex.android.ui.views.DialogManager", false, DialogManager.class);
    }

    /**
     * Used internally to link bindings/providers together at run time according to their dependency graph.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        // The key must match AppConfigManager's fully qualified name exactly, or linking fails.
        appConfigManagerBinding = (Binding<AppConfigManager>) linker.requestBinding("com.galradex.android.mangers.AppConfigManager", DialogManager.class, getClass().getClassLoader());
    }

    /*
     * Returns the set of other Bindings that this Binding depends on.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Listed as a member-injection dependency because it feeds a field, not a constructor.
        injectMembersBindings.add(appConfigManagerBinding);
    }

    /**
     * Injects any {@code @Inject} annotated fields in the given instance, satisfying the dependencies of {@code object}
     */
    @Override
    public void injectMembers(DialogManager object) {
        // Valid only after attach has linked appConfigManagerBinding.
        object.mAppConfigManager = appConfigManagerBinding.get();
    }
}
