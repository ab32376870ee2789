/*
 * Shows a paged grid of media items, optionally led by one camera-capture cell, and turns taps
 * into SelectionEvents published on a PublishSubject. When showCamera is set, getItemCount adds
 * one and onBindViewHolder shifts each position down by one before calling getItem, so the capture
 * cell never takes the place of a paged item. Column width comes from the RecyclerView's
 * GridLayoutManager span count and the display width, computed on the first media bind and cached.
 * Subscribers see only events emitted after they subscribe to getSelectionEvents.
 */
package app.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.innovate.HongKongSocial.R;
import com.mingle.twine.gallery.entity.Item;
import com.mingle.twine.gallery.ui.widget.MediaGrid;

import androidx.paging.PagingDataAdapter;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class GalleryAdapter extends PagingDataAdapter<Item, RecyclerView.ViewHolder> implements MediaGrid.OnMediaGridClickListener {
    /**
     * When true, position 0 is the capture cell and every media position sits one higher than its
     * page index.
     */
    private final boolean showCamera;
    private final Subject<SelectionEvent> selectionSubject;
    private final RecyclerView recyclerView;

    /**
     * Zero means not yet computed; computeColumnWidth fills it on the first media bind.
     */
    private int columnWidth;

    public GalleryAdapter(DiffUtil.ItemCallback<Item> diffCallback, final RecyclerView recyclerView, final boolean showCamera) {
        super(diffCallback);
        this.selectionSubject = PublishSubject.create();
        this.recyclerView = recyclerView;
        this.showCamera = showCamera;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the capture cell and type 2 a media cell; with showCamera false every position
        // is type 2.
        if (position == 0 && showCamera) {
            return 1;
        }
        return 2;
    }

    @Override
    public int getItemCount() {
        // With 20 loaded items and the camera shown, this reports 21.
        return showCamera ? super.getItemCount() + 1 : super.getItemCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View root = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.photo_capture_item, parent, false);
            final CaptureViewHolder holder = new CaptureViewHolder(root);
            // The listener is set once at creation because the capture cell shows nothing that
            // varies by position.
            holder.itemView.setOnClickListener(this::onCaptureClicked);

            return holder;
        } else if (viewType == 2) {
            View root = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.media_grid_item, parent, false);
            return new MediaViewHolder(root);
        }

        return null;
    }

    // Screen width minus the gaps between columns, split evenly; cached after the first call.
    private int computeColumnWidth(final Context context) {
        if (this.columnWidth != 0) {
            return this.columnWidth;
        }
        // The cast needs a GridLayoutManager already set on the RecyclerView. Example: 3 spans, 4
        // px spacing and a 1080 px screen give 1080 - 8 = 1072, then 1072 / 3 = 357 after integer
        // division.
        int spanCount = ((GridLayoutManager) this.recyclerView.getLayoutManager()).getSpanCount();
        int spacing = context.getResources().getDimensionPixelSize(R.dimen.media_grid_spacing) * (spanCount - 1);
        int availableWidth = context.getResources().getDisplayMetrics().widthPixels - spacing;
        return this.columnWidth = availableWidth / spanCount;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MediaViewHolder) {
            MediaViewHolder h = (MediaViewHolder) holder;

            // ignore holders with an invalid position.
            if (position < 0 || position >= getItemCount()) {
                return;
            }

            // With the camera shown, adapter position 5 reads page index 4.
            int index = showCamera ? position - 1 : position;
            final Item item = getItem(index);

            h.mediaGrid.setPreBindInfo(new MediaGrid.PreBindInfo(computeColumnWidth(h.mediaGrid.getContext()),
                    holder));
            h.mediaGrid.bind(item);
            // The adapter itself takes the grid's clicks, and the listener is set again on each
            // bind because holders are recycled.
            h.mediaGrid.setOnMediaGridClickListener(this);
        }
    }

    private void onCaptureClicked(final View v) {
        // A null item with position 0 marks the capture tap, so subscribers tell it apart from
        // media taps by the null item.
        this.selectionSubject.onNext(new SelectionEvent(null, 0));
    }

    @Override
    public void onMediaClick(final Item item, final RecyclerView.ViewHolder holder) {
        // This is the adapter position with the camera cell counted, not the page index, and it is
        // RecyclerView.NO_POSITION when the holder has no current position.
        this.selectionSubject.onNext(new SelectionEvent(item, holder.getAdapterPosition()));
    }

    public Subject<SelectionEvent> getSelectionEvents() {
        return this.selectionSubject;
    }

    private static class MediaViewHolder extends RecyclerView.ViewHolder {
        private final MediaGrid mediaGrid;

        MediaViewHolder(final View itemView) {
            super(itemView);
            // The root of the inflated media layout must be a MediaGrid, or this cast throws.
            this.mediaGrid = ((MediaGrid) itemView);
        }
    }

    private static class CaptureViewHolder extends RecyclerView.ViewHolder {

        public CaptureViewHolder(final View itemView) {
            super(itemView);
        }
    }

    public static class SelectionEvent {
        public Item item;
        public int position;

        public SelectionEvent(final Item item, final int position) {
            this.item = item;
            this.position = position;
        }
    }
}
