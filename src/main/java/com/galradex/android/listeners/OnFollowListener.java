/*
 * Callback for a follow press, given the item's position and its follow state.
 */
package com.galradex.android.listeners;

public interface OnFollowListener {

    void onFollowPressed(int position, boolean isFollowed);

}
