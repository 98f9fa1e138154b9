// Stand-in for the Intercom SDK's io.intercom.android.sdk.utilities.TrackingLinkMovementMethod (the
// served Intercom SDK needs androidx): used by the app's UnorderedList. The Intercom
// metrics that it would report link taps to are not reached, so it is a plain LinkMovementMethod.
package io.intercom.android.sdk.utilities;

import android.text.method.LinkMovementMethod;

/**
 * Opens the links that are tapped in a text.
 */
public class TrackingLinkMovementMethod extends LinkMovementMethod {
}
