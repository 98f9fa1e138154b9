// Stand-in for the ad4screen SDK's in-app manager (the SDK is not served; its class name is not
// known): the member that the app's timer rules call through A4SService.ServiceContext.
package com.ad4screen.sdk.service.modules.inapp;

/**
 * Holds the in-app messages and their statuses.
 */
public class InAppManager
{
    /**
     * Persists the message statuses. The stand-in has no store of its own: the statuses live in
     * the MessageStatus objects that the rules change.
     */
    public void save()
    {
    }
}
