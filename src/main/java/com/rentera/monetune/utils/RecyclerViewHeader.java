/*
 * Keeps a header view drawn above a RecyclerView's first row without it being an adapter item.
 * attachTo adds a decoration that pushes each item of the first row down by the header's height,
 * and a scroll listener that moves the header up by the list's scroll offset. onLayout reapplies
 * the decoration whenever the header's layout changes.
 */
package com.rentera.monetune.utils;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Header laid over the top of a RecyclerView. attachTo keeps its height free above the first row
 * and moves it up with the list as the list scrolls.
 */
public class RecyclerViewHeader extends RelativeLayout {

    private RecyclerView recyclerView;

    public RecyclerViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void attachTo(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                RecyclerView.LayoutManager manager = parent.getLayoutManager();
                // In a grid the first row holds spanCount items, so 3 columns pad positions 0 to
                // 2; any other layout manager pads only position 0.
                int firstRow = manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
                int position = parent.getChildAdapterPosition(view);
                // A negative position means the view has no adapter position, and such a view gets
                // no padding.
                if (position >= 0 && position < firstRow) {
                    // getHeight is 0 until the header is laid out, which is why onLayout
                    // invalidates the decorations.
                    outRect.top = getHeight();
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // An offset of 120 shifts the header 120 pixels up, so it scrolls away together
                // with the first row.
                setTranslationY(-recyclerView.computeVerticalScrollOffset());
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Offsets are recomputed only when the layout changed and only once attachTo has set the
        // list.
        if (changed && recyclerView != null) {
            recyclerView.invalidateItemDecorations();
        }
    }
}
