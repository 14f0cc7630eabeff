/*
 * Two callbacks without arguments: one when an item is selected, one when it finishes.
 */
package com.jalrano.browser.view;

public interface OnDragVHListener {

    void onItemSelected();

    void onItemFinish();
}
