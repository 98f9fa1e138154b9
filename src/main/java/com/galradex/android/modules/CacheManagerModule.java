/*
 * Declares two shared managers for the graph built on AndroidModule: a JSONCacheManager made from
 * the provided Context and a CategoriesManager made with no inputs.
 */
package com.galradex.android.modules;

import android.content.Context;

import com.galradex.android.mangers.CategoriesManager;
import com.galradex.android.mangers.JSONCacheManager;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module(complete = false, library = true, addsTo = AndroidModule.class)
public class CacheManagerModule {

    @Provides
    @Singleton
    public JSONCacheManager providesJsonCacheManager(Context context){
        return new JSONCacheManager(context);
    }

    @Provides
    @Singleton
    public CategoriesManager providesCategoryManager(){
        return new CategoriesManager();
    }

}
