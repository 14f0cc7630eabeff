/*
 * Finds a row's tap target once, when the holder is made, and chooses by view type which of the
 * two ids to look up.
 */
package brivatia.expandablerecyclerview.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder of a group row or a child row. A group row's taps land on the view with
 * getGroupViewResId(), a child row's on the view with getChildViewResId(); the one that the row's
 * type does not use stays null.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    /**
     * The adapter's getItemViewType returns one of these two values and passes it back here as
     * viewType.
     */
    public static final int VIEW_TYPE_PARENT = 1;
    public static final int VIEW_TYPE_CHILD = 2;

    public View groupView;
    public View childView;

    /**
     * The ids are looked up here, so the subclass's getGroupViewResId() and getChildViewResId()
     * must not depend on its own fields.
     */
    public BaseViewHolder(Context ctx, View itemView, int viewType) {
        super(itemView);
        // Any value other than VIEW_TYPE_PARENT is treated as a child row.
        if (viewType == VIEW_TYPE_PARENT) {
            // findViewById searches itemView and its descendants and returns null when the id is
            // not there.
            groupView = itemView.findViewById(getGroupViewResId());
        } else {
            childView = itemView.findViewById(getChildViewResId());
        }
    }

    /**
     * The id of the view in the group layout that takes the group's taps.
     */
    public abstract int getGroupViewResId();

    /**
     * The id of the view in the child layout that takes the child's taps.
     */
    public abstract int getChildViewResId();
}
