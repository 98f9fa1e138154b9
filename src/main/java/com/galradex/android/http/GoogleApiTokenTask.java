/*
 * Fetches a Google ID token for the signed-in Plus account on a background thread and hands it to
 * a Callback on the main thread. doInBackground reads the account name from the connected
 * GoogleApiClient and asks GoogleAuthUtil for a token scoped to the server web client id. It
 * records any IOException or GoogleAuthException in mException, and onPostExecute then reports
 * either the token or that exception.
 */
package com.galradex.android.http;

import android.accounts.Account;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.galradex.android.R;
import com.galradex.android.app.GalraDexApp;
import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;

import java.io.IOException;

public class GoogleApiTokenTask extends AsyncTask<Void, Void, String> {

    /**
     * Resolved once when the class loads, from the application singleton, so GalraDexApp must
     * already hold its instance the first time this class is touched.
     */
    private final static String webClientId = GalraDexApp.getsInstance().getApplicationContext()
            .getString(R.string.google_web_client_id);

    public GoogleApiClient mGoogleApiClient;
    public Callback mCallback;
    public Exception mException;

    public GoogleApiTokenTask(@NonNull GoogleApiClient googleApiClient, @NonNull Callback callback) {
        mGoogleApiClient = googleApiClient;
        mCallback = callback;
    }

    @Override
    protected String doInBackground(Void... voids) {

        String token = null;
        String email = Plus.AccountApi.getAccountName(mGoogleApiClient);

        Account account = new Account(email, GoogleAuthUtil.GOOGLE_ACCOUNT_TYPE);

        String scope = "audience:server:client_id:" + webClientId;
        try {
            token = GoogleAuthUtil.getToken(GalraDexApp.getsInstance().getApplicationContext(), account, scope);
            // Removes the token from the local cache right after reading it, so the next run asks
            // for a new one.
            GoogleAuthUtil.clearToken(GalraDexApp.getsInstance().getApplicationContext(), token);

        } catch (IOException e) {
            e.printStackTrace();
            mException = e;
        } catch (GoogleAuthException e) {
            e.printStackTrace();
            mException = e;
        }

        return token;
    }

    @Override
    protected void onPostExecute(String token) {
        // A null or empty token goes to handleException with the exception stored in
        // doInBackground, which stays null if nothing was caught.
        if (!TextUtils.isEmpty(token)) {
            if (mCallback != null) {
                mCallback.onAccessTokenReceived(token);
            }
        } else {
            if (mCallback != null)
                mCallback.handleException(mException);
        }
    }

    public interface Callback {
        void onAccessTokenReceived(String accessToken);

        void handleException(Exception exception);
    }
}
