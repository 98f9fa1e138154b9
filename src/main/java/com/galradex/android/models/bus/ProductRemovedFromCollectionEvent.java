/*
 * Event with no fields; receivers learn what happened from its type alone.
 */
package com.galradex.android.models.bus;

public class ProductRemovedFromCollectionEvent
{

}
