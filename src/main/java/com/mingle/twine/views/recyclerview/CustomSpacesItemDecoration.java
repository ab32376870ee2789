package com.mingle.twine.views.recyclerview;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gives every item the same top, left, right and bottom offsets (in pixels, as given); the
 * optional edge offsets are added before the first item and after the last one, along the list's
 * orientation (the one given, else horizontal for a horizontal LinearLayoutManager, vertical otherwise).
 */
public class CustomSpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int top;
    private final int left;
    private final int right;
    private final int bottom;
    private final int edge;
    private final int lastEdge;
    private final Integer orientation;

    public CustomSpacesItemDecoration(int top, int left, int right, int bottom) {
        this(top, left, right, bottom, 0);
    }

    public CustomSpacesItemDecoration(int top, int left, int right, int bottom, int edge) {
        this(top, left, right, bottom, edge, edge, null);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(left, top, right, bottom);
        int position = parent.getChildAdapterPosition(view);
        if ((edge == 0 && lastEdge == 0) || position == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        boolean horizontal = orientation != null ? orientation == RecyclerView.HORIZONTAL
                : layoutManager instanceof LinearLayoutManager
                && ((LinearLayoutManager) layoutManager).getOrientation() == RecyclerView.HORIZONTAL;
        boolean last = position == state.getItemCount() - 1;
        if (horizontal) {
            if (position == 0) outRect.left += edge;
            if (last) outRect.right += lastEdge;
        } else {
            if (position == 0) outRect.top += edge;
            if (last) outRect.bottom += lastEdge;
        }
    }

    /** edge before the first item, lastEdge after the last; a null orientation is read from the layout manager. */
    public CustomSpacesItemDecoration(int top, int left, int right, int bottom, int edge, int lastEdge, Integer orientation) {
        this.top = top;
        this.left = left;
        this.right = right;
        this.bottom = bottom;
        this.edge = edge;
        this.lastEdge = lastEdge;
        this.orientation = orientation;
    }
}
