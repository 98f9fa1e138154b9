/*
 * Empty event class; subscribers react to the type itself.
 */
package com.galradex.android.models.bus;

public class UserChangedEvent
{
}
