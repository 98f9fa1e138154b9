/*
 * Class with no fields or methods, so it can serve only as a type marker.
 */
package com.galradex.android.models.bus;

public class EmptyResult
{
}
