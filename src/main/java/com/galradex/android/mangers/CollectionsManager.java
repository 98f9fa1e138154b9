package com.galradex.android.mangers;

/**
 * Saves products in the user's collections and removes them.
 */
public class CollectionsManager {
}
