// Stand-in for the ad4screen SDK's com.ad4screen.sdk.model.displayformats.Format (the SDK is not
// served): the type that the app's in-app rules use.
package com.ad4screen.sdk.model.displayformats;

/**
 * The way a message is shown (an in-app view, an alarm, ...).
 */
public abstract class Format
{
}
