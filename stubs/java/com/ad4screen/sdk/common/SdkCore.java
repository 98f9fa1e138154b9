// Stand-in for the ad4screen SDK's com.ad4screen.sdk.common.SdkCore (the SDK is not served): the
// members that the app's ad4screen files use.
package com.ad4screen.sdk.common;

/**
 * The SDK's process-wide core; here only its time source.
 */
public class SdkCore
{
    private static final SdkCore INSTANCE = new SdkCore();

    public static SdkCore getInstance()
    {
        return INSTANCE;
    }

    /**
     * The current time in milliseconds.
     */
    public long getTimestamp()
    {
        return System.currentTimeMillis();
    }
}
