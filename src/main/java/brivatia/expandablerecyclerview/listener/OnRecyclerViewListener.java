/*
 * Declares the callbacks that the expandable adapter calls after its group and child rows are
 * tapped.
 */
package brivatia.expandablerecyclerview.listener;

import android.view.View;

/**
 * Listeners of the expandable list.
 */
public interface OnRecyclerViewListener {

    /**
     * Taps on a group row or a child row. position is the row's adapter position.
     */
    interface OnItemClickListener {
        /**
         * Called after the group's open flag has already changed.
         */
        void onGroupItemClick(int position, int groupPosition, View view);

        void onChildItemClick(int position, int groupPosition, int childPosition, View view);
    }
}
