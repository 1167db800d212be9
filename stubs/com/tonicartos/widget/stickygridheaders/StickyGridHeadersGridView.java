// Replacement for StickyGridHeaders (com.tonicartos.widget.stickygridheaders): a GridView. Given a
// StickyGridHeadersSimpleAdapter, each group of items starts on a new row under a full-width header
// row, and item clicks report the adapter's own positions. Headers scroll with the grid (they are not
// pinned to the top).
package com.tonicartos.widget.stickygridheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class StickyGridHeadersGridView extends GridView {

    private boolean areHeadersSticky = true;

    public StickyGridHeadersGridView(@NonNull Context context) {
        super(context);
    }

    public StickyGridHeadersGridView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyGridHeadersGridView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAreHeadersSticky(boolean useStickyHeaders) {
        this.areHeadersSticky = useStickyHeaders;
    }

    public boolean areHeadersSticky() {
        return areHeadersSticky;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (adapter instanceof StickyGridHeadersSimpleAdapter) {
            super.setAdapter(new HeaderRowsAdapter((StickyGridHeadersSimpleAdapter) adapter));
        } else {
            super.setAdapter(adapter);
        }
    }

    @Override
    public void setOnItemClickListener(@Nullable final OnItemClickListener listener) {
        if (listener == null) {
            super.setOnItemClickListener(null);
            return;
        }
        super.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ListAdapter adapter = getAdapter();
                if (adapter instanceof HeaderRowsAdapter) {
                    int itemPosition = ((HeaderRowsAdapter) adapter).itemPosition(position);
                    if (itemPosition >= 0) {
                        listener.onItemClick(parent, view, itemPosition, id);
                    }
                } else {
                    listener.onItemClick(parent, view, position, id);
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ListAdapter adapter = getAdapter();
        if (adapter instanceof HeaderRowsAdapter && ((HeaderRowsAdapter) adapter).columns != columns()) {
            ((HeaderRowsAdapter) adapter).rebuild();
        }
    }

    private int columns() {
        int columns = getNumColumns();
        return columns > 0 ? columns : 1;
    }

    /** Lays the wrapped adapter's items out in rows, with a header row before each group. */
    private final class HeaderRowsAdapter extends BaseAdapter {

        private static final int HEADER = -1;
        private static final int FILLER = -2;

        private final StickyGridHeadersSimpleAdapter wrapped;
        /** For each cell: the wrapped position of its item, or HEADER / FILLER. */
        private final List<Integer> cellKinds = new ArrayList<>();
        /** For each cell: the wrapped position it belongs to (a header's first item). */
        private final List<Integer> cellPositions = new ArrayList<>();
        int columns;

        HeaderRowsAdapter(StickyGridHeadersSimpleAdapter wrapped) {
            this.wrapped = wrapped;
            wrapped.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    rebuild();
                }

                @Override
                public void onInvalidated() {
                    rebuild();
                }
            });
            build();
        }

        private void build() {
            columns = columns();
            cellKinds.clear();
            cellPositions.clear();
            Long currentHeader = null;
            for (int position = 0; position < wrapped.getCount(); position++) {
                long headerId = wrapped.getHeaderId(position);
                if (currentHeader == null || currentHeader != headerId) {
                    currentHeader = headerId;
                    fillRow(position);
                    add(HEADER, position);
                    fillRow(position);
                }
                add(position, position);
            }
        }

        void rebuild() {
            build();
            notifyDataSetChanged();
        }

        private void add(int kind, int position) {
            cellKinds.add(kind);
            cellPositions.add(position);
        }

        private void fillRow(int position) {
            while (cellKinds.size() % columns != 0) {
                add(FILLER, position);
            }
        }

        int itemPosition(int cell) {
            int kind = cellKinds.get(cell);
            return kind >= 0 ? kind : -1;
        }

        @Override
        public int getCount() {
            return cellKinds.size();
        }

        @Override
        public Object getItem(int cell) {
            int kind = cellKinds.get(cell);
            return kind >= 0 ? wrapped.getItem(kind) : null;
        }

        @Override
        public long getItemId(int cell) {
            int kind = cellKinds.get(cell);
            return kind >= 0 ? wrapped.getItemId(kind) : kind;
        }

        @Override
        public boolean hasStableIds() {
            return wrapped.hasStableIds();
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int cell) {
            int kind = cellKinds.get(cell);
            return kind >= 0 && wrapped.isEnabled(kind);
        }

        @Override
        public int getViewTypeCount() {
            return wrapped.getViewTypeCount() + 2;
        }

        @Override
        public int getItemViewType(int cell) {
            int kind = cellKinds.get(cell);
            if (kind == HEADER) {
                return wrapped.getViewTypeCount();
            }
            if (kind == FILLER) {
                return wrapped.getViewTypeCount() + 1;
            }
            return wrapped.getItemViewType(kind);
        }

        @Override
        public View getView(int cell, View convertView, ViewGroup parent) {
            int kind = cellKinds.get(cell);
            if (kind == FILLER) {
                return convertView != null ? convertView : new View(parent.getContext());
            }
            if (kind == HEADER) {
                FullWidthFrame frame = convertView instanceof FullWidthFrame
                        ? (FullWidthFrame) convertView : new FullWidthFrame(parent.getContext());
                View old = frame.getChildCount() > 0 ? frame.getChildAt(0) : null;
                View header = wrapped.getHeaderView(cellPositions.get(cell), old, frame);
                if (header != old) {
                    frame.removeAllViews();
                    frame.addView(header);
                }
                return frame;
            }
            return wrapped.getView(kind, convertView, parent);
        }
    }

    /** A header cell as wide as the grid's content, drawn across the row's other (empty) cells. */
    private final class FullWidthFrame extends FrameLayout {

        FullWidthFrame(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = StickyGridHeadersGridView.this.getWidth()
                    - StickyGridHeadersGridView.this.getPaddingLeft()
                    - StickyGridHeadersGridView.this.getPaddingRight();
            if (width <= 0) {
                width = MeasureSpec.getSize(widthMeasureSpec);
            }
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }
}
