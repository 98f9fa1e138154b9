/*
 * Wires AdjustTracker into the Dagger object graph. attach looks up one binding for each
 * dependency, and get builds the tracker with the resolved Context. It then calls injectMembers,
 * which assigns the four manager and tracker fields from their bindings. getDependencies reports
 * Context as a construction dependency and the other four as member dependencies. attach must
 * therefore run before get or injectMembers, because until then every binding field is null.
 */
package com.galradex.android.trackers;

import android.content.Context;

import com.galradex.android.mangers.AppConfigManager;
import com.galradex.android.mangers.AuthorizationManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class AdjustTracker$$InjectAdapter extends Binding<AdjustTracker> implements MembersInjector<AdjustTracker>,
                                                                     Provider<AdjustTracker>{
    private Binding<Context> contextBinding;

    private Binding<AuthorizationManager> authorizationManagerBinding;
    private Binding<A4STracker> a4sTrackerBinding;
    private Binding<GTMTracker> gtmTrackerBinding;
    private Binding<AppConfigManager> appConfigManagerBinding;

    public AdjustTracker$$InjectAdapter(){
        // The arguments are the provide key, the members-injection key, a singleton flag and the
        // class this binding serves.
        super("com.galradex.android.trackers.AdjustTracker", "members/com.galradex.android.trackers.AdjustTracker", true, AdjustTracker.class);
    }

    @SuppressWarnings("unchecked")
    @Override public void attach(Linker linker) {
        // Each request passes AdjustTracker.class as the requester and this class's loader, so a
        // missing binding can be reported against AdjustTracker.
        contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", AdjustTracker.class, getClass().getClassLoader());
        authorizationManagerBinding = (Binding<AuthorizationManager>) linker.requestBinding("com.galradex.android.mangers.AuthorizationManager", AdjustTracker.class,
                getClass().getClassLoader());

        a4sTrackerBinding = (Binding<A4STracker>) linker.requestBinding("com.galradex.android.trackers.A4STracker", AdjustTracker.class, getClass().getClassLoader());
        gtmTrackerBinding = (Binding<GTMTracker>) linker.requestBinding("com.galradex.android.trackers.GTMTracker", AdjustTracker.class, getClass().getClassLoader());
        appConfigManagerBinding = (Binding<AppConfigManager>) linker.requestBinding("com.galradex.android.mangers.AppConfigManager", AdjustTracker.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {

        // Only Context feeds the constructor, so it is the only dependency added to the get set.
        getBindings.add(contextBinding);
        injectMembersBindings.add(authorizationManagerBinding);
        injectMembersBindings.add(a4sTrackerBinding);
        injectMembersBindings.add(gtmTrackerBinding);
        injectMembersBindings.add(appConfigManagerBinding);
    }

    @Override public AdjustTracker get() {
        // The tracker is fully built before any member is assigned, so its constructor cannot see
        // the injected fields.
        AdjustTracker result = new AdjustTracker(contextBinding.get());
        injectMembers(result);
        return result;
    }

    @Override public void injectMembers(AdjustTracker object) {
        // These assignments reach package-private fields, so this class must stay in
        // AdjustTracker's package.
        object.authorizationManager = authorizationManagerBinding.get();
        object.a4sTracker = a4sTrackerBinding.get();
        object.gtmTracker = gtmTrackerBinding.get();
        object.appConfigManager = appConfigManagerBinding.get();
    }
}
