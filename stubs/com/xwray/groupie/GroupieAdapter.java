// Replacement for Groupie (com.xwray.groupie): GroupieAdapter, the GroupAdapter over plain GroupieViewHolders.
package com.xwray.groupie;

public class GroupieAdapter extends GroupAdapter<GroupieViewHolder> {
}
