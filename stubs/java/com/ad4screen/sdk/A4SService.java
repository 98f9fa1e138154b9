// Stand-in for the ad4screen SDK's com.ad4screen.sdk.A4SService (the SDK is not served): only its
// nested ServiceContext, which the app's in-app timer rules use.
package com.ad4screen.sdk;

import com.ad4screen.sdk.service.modules.inapp.InAppManager;

/**
 * The SDK's background service; the app does not use it.
 */
public class A4SService
{
    /**
     * What the service's modules reach through it.
     */
    public interface ServiceContext
    {
        InAppManager getInAppManager();
    }
}
