/*
 * Mutable event for an image upload result. Both fields start null, since the constructor sets
 * nothing, and each is filled only through its setter.
 */
package com.galradex.android.models.bus;

public class ImageUploadEvent
{
    private String errorMessage;
    private String imageUrl;

    public ImageUploadEvent()
    {
    }

    public String getErrorMessage()
    {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage)
    {
        this.errorMessage = errorMessage;
    }

    public String getImageUrl()
    {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl)
    {
        this.imageUrl = imageUrl;
    }
}
