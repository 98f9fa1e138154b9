/*
 * Immutable event pairing a local image Uri with an Intent; both are set once in the constructor
 * and read through getters.
 */
package com.galradex.android.models.bus;

import android.content.Intent;
import android.net.Uri;

public class ProductImageEvent
{
    private Uri localImageUri;
    private Intent intent;

    public ProductImageEvent(Uri localImageUri, Intent intent)
    {
        this.localImageUri = localImageUri;
        this.intent = intent;
    }

    public Uri getLocalImageUri()
    {
        return localImageUri;
    }

    public Intent getIntent()
    {
        return intent;
    }
}
