/*
 * Lets the Dagger 1 object graph build and fill a ProfileActivity. attach resolves one binding per
 * dependency from the Linker, and getDependencies reports them so the graph can link them.
 * injectMembers copies each resolved value into the activity's package-private fields, then hands
 * the object to the superclass binding. attach must run before get or injectMembers, because all
 * four binding fields start out null.
 */
package com.galradex.android.ui.activities;

import com.android.volley.RequestQueue;
import com.galradex.android.mangers.AuthorizationManager;
import com.galradex.android.mangers.NotificationManager;
import com.galradex.android.ui.activities.base.BaseAppCompatActivity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@link dagger.internal.Binding} representing an injection of {@link com.galradex.android
 * .ui.activities.ProfileActivity}.
 */
public final class ProfileActivity$$InjectAdapter extends Binding<ProfileActivity> implements
        MembersInjector<ProfileActivity>, Provider<ProfileActivity> {
    /**
     * Set in attach and null until then, so get or injectMembers called before attach throws a
     * NullPointerException.
     */
    private Binding<AuthorizationManager> authorizationManagerBinding;
    private Binding<RequestQueue> requestQueueBinding;
    private Binding<NotificationManager> notificationManagerBinding;
    /**
     * A members-only binding for the superclass, used to fill the fields BaseAppCompatActivity
     * declares rather than to supply an instance.
     */
    private Binding<BaseAppCompatActivity> baseActivityBinding;

    /**
     * The first key is the provide key and the second, prefixed members/, is the members key.
     * NOT_SINGLETON means each get call builds a fresh activity rather than reusing one.
     */
    public ProfileActivity$$InjectAdapter() {
        super("com.galradex.android.ui.activities.ProfileActivity",
                "members/com.galradex.android.ui.activities.ProfileActivity", NOT_SINGLETON,
                ProfileActivity.class);
    }

    @Override
    public void attach(Linker linker) {
        authorizationManagerBinding = (Binding<AuthorizationManager>) linker.requestBinding("com.galradex.android.mangers" +
                ".AuthorizationManager", ProfileActivity.class, getClass().getClassLoader());
        requestQueueBinding = (Binding<RequestQueue>) linker.requestBinding("com.android.volley.RequestQueue",
                ProfileActivity.class, getClass().getClassLoader());
        notificationManagerBinding = (Binding<NotificationManager>) linker.requestBinding("com.galradex.android.mangers" +
                ".NotificationManager", ProfileActivity.class, getClass().getClassLoader());
        // The members/ prefix asks for the superclass's field injector instead of a provider for
        // that type.
        baseActivityBinding = (Binding<BaseAppCompatActivity>) linker.requestBinding("members/com.galradex.android.ui" +
                ".activities.base.BaseAppCompatActivity", ProfileActivity.class,
                getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>>
            injectMembersBindings) {
        // All four go into the members set and none into the get set, because the no-argument
        // constructor needs nothing injected.
        injectMembersBindings.add(authorizationManagerBinding);
        injectMembersBindings.add(requestQueueBinding);
        injectMembersBindings.add(notificationManagerBinding);
        injectMembersBindings.add(baseActivityBinding);
    }

    @Override
    public ProfileActivity get() {
        ProfileActivity result = new ProfileActivity();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(ProfileActivity object) {
        object.authorizationManager = authorizationManagerBinding.get();
        object.requestQueue = requestQueueBinding.get();
        object.notificationManager = notificationManagerBinding.get();
        // Runs last, so the fields the superclass declares are filled after this class's own
        // three.
        baseActivityBinding.injectMembers(object);
    }
}
