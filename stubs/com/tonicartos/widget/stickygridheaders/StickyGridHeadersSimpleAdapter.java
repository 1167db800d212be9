// Replacement for StickyGridHeaders (com.tonicartos.widget.stickygridheaders): an adapter whose items
// are grouped under headers; consecutive items with the same header id share one header.
package com.tonicartos.widget.stickygridheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public interface StickyGridHeadersSimpleAdapter extends ListAdapter {

    long getHeaderId(int position);

    View getHeaderView(int position, View convertView, ViewGroup parent);
}
