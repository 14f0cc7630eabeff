/*
 * Holds one group's data, its child list and its open flag; the adapter reads the flag to count
 * rows and flips it when the group is tapped.
 */
package brivatia.expandablerecyclerview.bean;

import java.util.List;

/**
 * One group of the expandable list: its own data, its children's data, and whether its children
 * are shown.
 */
public class RecyclerViewData<T, S> {
    private T mGroupData;
    private List<S> mChildList;
    private boolean isExpand;

    /**
     * A group that starts closed.
     */
    public RecyclerViewData(T groupData, List<S> childList) {
        this(groupData, childList, false);
    }

    public RecyclerViewData(T groupData, List<S> childList, boolean isExpand) {
        mGroupData = groupData;
        // The list is kept by reference, so items added to it later appear once the adapter is
        // notified.
        mChildList = childList;
        this.isExpand = isExpand;
    }

    public T getGroupData() {
        return mGroupData;
    }

    public List<S> getChildList() {
        return mChildList;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }
}
