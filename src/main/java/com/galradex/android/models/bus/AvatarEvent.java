/*
 * Mutable event that carries one Android Uri for an avatar image, which can be replaced after
 * construction.
 */
package com.galradex.android.models.bus;

import android.net.Uri;

public class AvatarEvent
{
    private Uri avatarUri;

    public AvatarEvent(Uri avatarUri)
    {
        this.avatarUri = avatarUri;
    }

    public Uri getAvatarUri()
    {
        return avatarUri;
    }

    public void setAvatarUri(Uri avatarUri)
    {
        this.avatarUri = avatarUri;
    }
}
