// Stand-in for Google Play services' com.google.android.gms.plus.Plus (the Google+ sign-in
// service; play-services-plus is not served): plain. Its client never connects: connecting
// reports SERVICE_MISSING, so a GoogleApiClient with Plus.API reaches onConnectionFailed.
package com.google.android.gms.plus;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.zzf;
import com.google.android.gms.common.internal.zzp;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Set;

public final class Plus {

    public static final Api<Api.ApiOptions.NoOptions> API = new Api<>("Plus.API",
            new Api.zza<PlusClient, Api.ApiOptions.NoOptions>() {
                @Override
                public PlusClient zza(Context context, Looper looper, zzf settings, Api.ApiOptions.NoOptions options,
                                      GoogleApiClient.ConnectionCallbacks callbacks,
                                      GoogleApiClient.OnConnectionFailedListener failedListener) {
                    return new PlusClient();
                }
            }, new Api.zzc<PlusClient>());

    public static final Account AccountApi = new Account();

    private Plus() {
    }

    /**
     * The account calls of the service; with no connected client there is no account.
     */
    public static final class Account {

        public void clearDefaultAccount(GoogleApiClient client) {
        }

        public String getAccountName(GoogleApiClient client) {
            return null;
        }
    }

    /**
     * The service's client inside a GoogleApiClient: the service is missing here.
     */
    static final class PlusClient implements Api.zzb {

        @Override
        public void zza(GoogleApiClient.zza progressCallbacks) {
            progressCallbacks.zza(new ConnectionResult(ConnectionResult.SERVICE_MISSING));
        }

        @Override
        public void disconnect() {
        }

        @Override
        public boolean isConnected() {
            return false;
        }

        @Override
        public void zza(zzp accountAccessor, Set<Scope> scopes) {
        }

        @Override
        public boolean zzmE() {
            return false;
        }

        @Override
        public boolean zznb() {
            return false;
        }

        @Override
        public Intent zznc() {
            return null;
        }

        @Override
        public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        }

        @Override
        public IBinder zzoT() {
            return null;
        }
    }
}
