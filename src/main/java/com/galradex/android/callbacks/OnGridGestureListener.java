/*
 * Click callback receiving an item's int position and its View.
 */
package com.galradex.android.callbacks;

import android.view.View;

public interface OnGridGestureListener {

    void  onItemClicked(int position, View view);
}
