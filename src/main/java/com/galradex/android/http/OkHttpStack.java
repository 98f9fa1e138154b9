/*
 * Lets Volley send its requests through OkHttp: createConnection opens each HttpURLConnection from
 * an OkUrlFactory that wraps a client whose SSL socket factory comes from createSslSocketFactory.
 * That static method is also called by ImageUploadTask. It returns a TLS socket factory built with
 * the default key and trust managers, or null if the TLS context cannot be obtained or
 * initialized.
 */
package com.galradex.android.http;

import com.android.volley.toolbox.HurlStack;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.OkUrlFactory;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public class OkHttpStack extends HurlStack {

    private final OkUrlFactory urlFactory;

    public OkHttpStack() {
        this(new OkHttpClient());
    }

    public OkHttpStack(OkHttpClient client) {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, null, null);
            client.setSslSocketFactory(createSslSocketFactory());
        }catch (Exception ex){
            // Any exception during the TLS setup above aborts construction with an AssertionError.
            throw new AssertionError();
        }
        this.urlFactory = new OkUrlFactory(client);
    }

    @Override
    protected HttpURLConnection createConnection(URL url) throws IOException {
        return this.urlFactory.open(url);
    }

    public static SSLSocketFactory createSslSocketFactory() {
        SSLSocketFactory ssfFactory = null;

        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // default trust managers validate the server certificate chain
            sslContext.init(null, null, new SecureRandom());
            // getSocketFactory
            ssfFactory = sslContext.getSocketFactory();
        }
        catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        catch (KeyManagementException ex) {

        }
        // Null when the SSLContext lookup or init throws.
        return ssfFactory;
    }
}
