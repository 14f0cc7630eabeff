/*
 * Flattens a list of groups into RecyclerView rows and maps each row position back to a group
 * index and, for child rows, a child index, by walking the groups from the top. getItemViewType,
 * onCreateViewHolder and onBindViewHolder use that mapping to pick the subclass's group or child
 * view, holder and bind method. A tap on a group row flips its open flag, reports the inserted or
 * removed rows and then calls the item listener. Nothing is cached, so every lookup makes a pass
 * over the groups.
 */
package brivatia.expandablerecyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import brivatia.expandablerecyclerview.bean.RecyclerViewData;
import brivatia.expandablerecyclerview.holder.BaseViewHolder;
import brivatia.expandablerecyclerview.listener.OnRecyclerViewListener;

/**
 * Expandable list over groups of type T with children of type S. The rows are the groups in
 * order, each open group followed by its children. Rows are counted from the data list on every
 * call, so changes made to that list show after a notify.
 */
public abstract class BaseRecyclerViewAdapter<T, S, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {
    protected Context ctx;
    /**
     * This is the caller's list, not a copy. RecyclerViewData is raw here, which is why its data
     * needs unchecked casts to T and S.
     */
    protected List<RecyclerViewData> datas;
    /**
     * Every tap calls this listener, so it must be set before rows can be tapped.
     */
    private OnRecyclerViewListener.OnItemClickListener itemClickListener;

    public BaseRecyclerViewAdapter(Context ctx, List<RecyclerViewData> datas) {
        this.ctx = ctx;
        this.datas = datas;
    }

    /**
     * The view of a group row, not yet attached to parent.
     */
    public abstract View getGroupView(ViewGroup parent);

    /**
     * The view of a child row, not yet attached to parent.
     */
    public abstract View getChildView(ViewGroup parent);

    /**
     * viewType is BaseViewHolder.VIEW_TYPE_PARENT or VIEW_TYPE_CHILD, the same type the view was
     * made for.
     */
    public abstract VH createRealViewHolder(Context ctx, View view, int viewType);

    public abstract void onBindGroupHolder(VH holder, int position, int groupPosition, T groupData);

    public abstract void onBindChildHolder(VH holder, int groupPosition, int childPosition, int position, S childData);

    public void setOnItemClickListener(OnRecyclerViewListener.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // Example: group A open with 2 children, and B and C closed, give 3 + 1 + 1 = 5 rows.
        int count = 0;
        for (RecyclerViewData data : datas) {
            count++;
            if (data.isExpand()) {
                count += data.getChildList().size();
            }
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Any row that is not a child counts as a group row, including a position past the end.
        return getChildPosition(position) == -1 ? BaseViewHolder.VIEW_TYPE_PARENT : BaseViewHolder.VIEW_TYPE_CHILD;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = viewType == BaseViewHolder.VIEW_TYPE_PARENT ? getGroupView(parent) : getChildView(parent);
        return createRealViewHolder(ctx, view, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(final VH holder, int position) {
        int groupPosition = getGroupPosition(position);
        int childPosition = getChildPosition(position);
        // Example, with rows A=0, A's children at 1 and 2, B=3 and C=4: position 2 gives group 0,
        // child 1.
        RecyclerViewData data = datas.get(groupPosition);
        if (childPosition == -1) {
            onBindGroupHolder(holder, position, groupPosition, (T) data.getGroupData());
            holder.groupView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Positions are read at tap time: rows above may have opened or closed since
                    // this row was bound.
                    int position = holder.getAdapterPosition();
                    int groupPosition = getGroupPosition(position);
                    RecyclerViewData data = datas.get(groupPosition);
                    int childCount = data.getChildList().size();
                    // The flag flips before the notify, so getItemCount already counts the new
                    // rows, or leaves out the old ones, when RecyclerView asks.
                    data.setExpand(!data.isExpand());
                    if (data.isExpand()) {
                        // Opening a group at position 3 with 4 children inserts rows 4 to 7;
                        // closing it removes the same range.
                        notifyItemRangeInserted(position + 1, childCount);
                    } else {
                        notifyItemRangeRemoved(position + 1, childCount);
                    }
                    itemClickListener.onGroupItemClick(position, groupPosition, v);
                }
            });
        } else {
            onBindChildHolder(holder, groupPosition, childPosition, position, (S) data.getChildList().get(childPosition));
            holder.childView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    // All three positions are worked out again from the current rows at tap time.
                    itemClickListener.onChildItemClick(position, getGroupPosition(position), getChildPosition(position), v);
                }
            });
        }
    }

    /**
     * The group of the row at position: the group itself or the group whose child it is.
     */
    private int getGroupPosition(int position) {
        // row is the position of group i's own row; each group takes 1 row, plus its children
        // while it is open.
        int row = 0;
        for (int i = 0; i < datas.size(); i++) {
            RecyclerViewData data = datas.get(i);
            int rows = 1 + (data.isExpand() ? data.getChildList().size() : 0);
            // Example, for A open with 2 children and B and C closed: position 3 passes A's 3
            // rows, then falls in B's single row, giving 1.
            if (position < row + rows) {
                return i;
            }
            row += rows;
        }
        return -1;
    }

    /**
     * The index within its group of the child row at position, or -1 for a group row.
     */
    private int getChildPosition(int position) {
        int row = 0;
        for (RecyclerViewData data : datas) {
            if (position == row) {
                return -1;
            }
            // A closed group's children take no rows, so the next row belongs to the following
            // group.
            int children = data.isExpand() ? data.getChildList().size() : 0;
            // Rows row+1 to row+children are this group's children, mapped to indexes 0 to
            // children-1.
            if (position <= row + children) {
                return position - row - 1;
            }
            row += 1 + children;
        }
        return -1;
    }
}
