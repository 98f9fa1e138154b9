/*
 * Declares the AuthorizationManager binding, one shared instance built from the Context that
 * AndroidModule provides, in a module added on top of AndroidModule's graph.
 */
package com.galradex.android.modules;

import android.content.Context;

import com.galradex.android.mangers.AuthorizationManager;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module(complete = false,library = true, addsTo = AndroidModule.class)
public class AuthorizationModule {
    @Provides @Singleton
    public AuthorizationManager providesAuthorizationModule(Context context){
        return new AuthorizationManager(context);
    }
}
