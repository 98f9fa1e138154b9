// Stand-in for the ad4screen SDK's com.ad4screen.sdk.service.modules.inapp.InAppService (the SDK is
// not served): the app's Rule.init takes it and no rule uses it.
package com.ad4screen.sdk.service.modules.inapp;

/**
 * The in-app module of the SDK's service.
 */
public class InAppService
{
}
