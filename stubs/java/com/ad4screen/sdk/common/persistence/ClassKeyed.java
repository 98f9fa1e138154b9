// Stand-in for the ad4screen SDK's com.ad4screen.sdk.common.persistence.ClassKeyed (the SDK is not
// served): the member that the app's ad4screen files use.
package com.ad4screen.sdk.common.persistence;

/**
 * An object stored under a key that names its class.
 */
public interface ClassKeyed
{
    String getClassKey();
}
