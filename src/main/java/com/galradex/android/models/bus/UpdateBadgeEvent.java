/*
 * Event with no fields whose meaning lies only in its type.
 */
package com.galradex.android.models.bus;

public class UpdateBadgeEvent
{
}
