/*
 * Single-method callback that fires when a tutorial is clicked.
 */
package com.galradex.android.listeners;

public interface TutorialClickListener {

    void onTutorialClick();
}
