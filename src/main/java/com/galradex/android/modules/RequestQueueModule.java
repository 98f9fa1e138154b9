/*
 * Provides the app's single Volley RequestQueue, backed by the OkHttpStack HTTP stack and a disk
 * cache, and starts it before handing it out.
 */
package com.galradex.android.modules;

import android.content.Context;

import com.android.volley.Network;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpStack;
import com.galradex.android.http.OkHttpStack;

import dagger.Module;
import dagger.Provides;

import java.io.File;

import javax.inject.Singleton;

@Module (
        addsTo = AndroidModule.class,
        complete = false,
        library = true
)
public class RequestQueueModule {

    @Provides @Singleton
    public RequestQueue providesRequestQueueHandler(Context appContext) {

        HttpStack httpStack = new OkHttpStack();
        // Cache files live under a "galradex-http" subfolder of the app cache directory, so the
        // system may clear them under storage pressure.
        File rootCache = new File(appContext.getCacheDir(), "galradex-http");
        // BasicNetwork performs each request through the stack and turns the result into Volley's
        // network response.
        Network network = new BasicNetwork(httpStack);
        RequestQueue requestQueueHandler = new RequestQueue(new DiskBasedCache(rootCache), network);
        // start launches the queue's dispatcher threads; without it, requests added to the queue
        // would never run.
        requestQueueHandler.start();
        return requestQueueHandler;
    }

}
