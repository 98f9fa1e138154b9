package com.galradex.android.projectUtils.badger;

/**
 * Exception thrown when failing to apply the shortcut badge
 */
@Deprecated
public class ShortcutBadgeException extends Exception {

    /**
     * The message describes why applying the badge failed.
     */
    public ShortcutBadgeException(String message) {
        super(message);
    }


}
