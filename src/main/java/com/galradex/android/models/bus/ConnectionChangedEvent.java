/*
 * Event with no data; receivers react to its type alone.
 */
package com.galradex.android.models.bus;

public class ConnectionChangedEvent
{
}
