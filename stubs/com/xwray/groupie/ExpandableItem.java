// Replacement for Groupie (com.xwray.groupie): a header row of an ExpandableGroup; the group hands
// itself to the header so the header can toggle it.
package com.xwray.groupie;

import androidx.annotation.NonNull;

public interface ExpandableItem {
    void setExpandableGroup(@NonNull ExpandableGroup onToggleListener);
}
