// Stand-in for the Intercom SDK's io.intercom.android.sdk.blocks.StyleType (the served Intercom SDK
// needs androidx): the constants that the app's Intercom blocks use.
package io.intercom.android.sdk.blocks;

/**
 * Where a block is shown: an admin's or a user's message, an announcement, or the welcome message.
 */
public enum StyleType {
    ADMIN,
    USER,
    ANNOUNCEMENT,
    WELCOME
}
