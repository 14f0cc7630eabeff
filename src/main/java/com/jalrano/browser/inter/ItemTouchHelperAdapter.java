/*
 * Declares one callback, onItemMove, with no arguments and no result.
 */
package com.jalrano.browser.inter;

public interface ItemTouchHelperAdapter {

    void onItemMove();
}
