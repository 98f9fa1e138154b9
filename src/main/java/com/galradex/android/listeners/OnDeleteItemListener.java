/*
 * Single-method callback that gives the list position of an item to delete.
 */
package com.galradex.android.listeners;

public interface OnDeleteItemListener {

    void onDeleteItem(int position);

}
