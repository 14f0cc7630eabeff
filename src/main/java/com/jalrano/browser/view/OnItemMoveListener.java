package com.jalrano.browser.view;

/**
 * Positions are list indices before and after the move. For example, moving the third item to the
 * front gives onItemMove(2, 0).
 */
public interface OnItemMoveListener {
    /**
     * 当数据移动时调用
     *
     * @param fromPosition 开始移动数据的position
     * @param toPosition   移动结束时数据的position
     */
    void onItemMove(int fromPosition, int toPosition);

}
