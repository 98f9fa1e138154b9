/*
 * Event with no data; only its type means anything to receivers.
 */
package com.galradex.android.models.bus;

public class CollectionRemovedEvent
{

}
