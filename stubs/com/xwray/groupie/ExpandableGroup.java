// Replacement for Groupie (com.xwray.groupie): ExpandableGroup, a header row (an ExpandableItem) followed
// by child groups that are part of the adapter only while the group is expanded.
package com.xwray.groupie;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class ExpandableGroup implements Group, GroupDataObserver {

    private final Group parent;

    private final List<Group> children = new ArrayList<>();

    private boolean isExpanded;

    @Nullable
    private GroupDataObserver parentDataObserver;

    public ExpandableGroup(@NonNull Group expandableItem) {
        this(expandableItem, false);
    }

    public ExpandableGroup(@NonNull Group expandableItem, boolean isExpanded) {
        this.parent = expandableItem;
        this.isExpanded = isExpanded;
        ((ExpandableItem) expandableItem).setExpandableGroup(this);
        expandableItem.registerGroupDataObserver(this);
    }

    public void add(@NonNull Group group) {
        int start = getItemCount();
        children.add(group);
        group.registerGroupDataObserver(this);
        if (isExpanded) {
            notifyInserted(start, group.getItemCount());
        }
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean isExpanded) {
        if (this.isExpanded != isExpanded) {
            onToggleExpanded();
        }
    }

    public void onToggleExpanded() {
        int oldSize = getItemCount();
        isExpanded = !isExpanded;
        int newSize = getItemCount();
        if (oldSize > newSize) {
            notifyRemoved(newSize, oldSize - newSize);
        } else {
            notifyInserted(oldSize, newSize - oldSize);
        }
    }

    @Override
    public int getItemCount() {
        int count = parent.getItemCount();
        if (isExpanded) {
            for (Group child : children) {
                count += child.getItemCount();
            }
        }
        return count;
    }

    @NonNull
    @Override
    public Item getItem(int position) {
        int headerCount = parent.getItemCount();
        if (position < headerCount) {
            return parent.getItem(position);
        }
        int rest = position - headerCount;
        if (isExpanded) {
            for (Group child : children) {
                int size = child.getItemCount();
                if (rest < size) {
                    return child.getItem(rest);
                }
                rest -= size;
            }
        }
        throw new IndexOutOfBoundsException("Wanted item at " + position + " but there are only " + getItemCount() + " items");
    }

    @Override
    public int getPosition(@NonNull Item item) {
        int inHeader = parent.getPosition(item);
        if (inHeader >= 0) {
            return inHeader;
        }
        if (!isExpanded) {
            return -1;
        }
        int offset = parent.getItemCount();
        for (Group child : children) {
            int inChild = child.getPosition(item);
            if (inChild >= 0) {
                return offset + inChild;
            }
            offset += child.getItemCount();
        }
        return -1;
    }

    @Override
    public void registerGroupDataObserver(@NonNull GroupDataObserver groupDataObserver) {
        // Only one observer is kept, and each call replaces the last one; Groupie's nested groups
        // keep a list of observers and notify all of them.
        this.parentDataObserver = groupDataObserver;
    }

    @Override
    public void unregisterGroupDataObserver(@NonNull GroupDataObserver groupDataObserver) {
        if (parentDataObserver == groupDataObserver) {
            parentDataObserver = null;
        }
    }

    /** Start of group within this group's rows, or -1 when group's rows are not shown. */
    private int offsetOf(Group group) {
        if (group == parent) {
            return 0;
        }
        if (!isExpanded) {
            return -1;
        }
        int offset = parent.getItemCount();
        for (Group child : children) {
            if (child == group) {
                return offset;
            }
            offset += child.getItemCount();
        }
        return -1;
    }

    private void notifyInserted(int positionStart, int itemCount) {
        if (parentDataObserver != null && itemCount > 0) {
            parentDataObserver.onItemRangeInserted(this, positionStart, itemCount);
        }
    }

    private void notifyRemoved(int positionStart, int itemCount) {
        if (parentDataObserver != null && itemCount > 0) {
            parentDataObserver.onItemRangeRemoved(this, positionStart, itemCount);
        }
    }

    @Override
    public void onChanged(@NonNull Group group) {
        int offset = offsetOf(group);
        if (offset >= 0 && parentDataObserver != null) {
            parentDataObserver.onItemRangeChanged(this, offset, group.getItemCount());
        }
    }

    @Override
    public void onItemRangeChanged(@NonNull Group group, int positionStart, int itemCount) {
        int offset = offsetOf(group);
        if (offset >= 0 && parentDataObserver != null) {
            parentDataObserver.onItemRangeChanged(this, offset + positionStart, itemCount);
        }
    }

    @Override
    public void onItemRangeInserted(@NonNull Group group, int positionStart, int itemCount) {
        int offset = offsetOf(group);
        if (offset >= 0) {
            notifyInserted(offset + positionStart, itemCount);
        }
    }

    @Override
    public void onItemRangeRemoved(@NonNull Group group, int positionStart, int itemCount) {
        int offset = offsetOf(group);
        if (offset >= 0) {
            notifyRemoved(offset + positionStart, itemCount);
        }
    }
}
