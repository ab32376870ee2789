/*
 * Builds a SkeletonScreen for a RecyclerView by swapping adapters: build makes a placeholder
 * adapter whose rows are the given layout inflated into a ShimmerFrameLayout, show installs it and
 * hide installs the adapter given to setAdapter. The placeholder adapter reads shimmer, layoutId
 * and itemCount from the builder's fields when it runs rather than at build time, so a setter
 * called after build still affects rows created later.
 */
package skeleton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.Shimmer;
import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * Builds the skeleton of a RecyclerView: a number of rows inflated from one layout, each in a
 * shimmering frame, shown in place of the list's adapter until hide.
 */
public final class SkeletonScreenBuilder {
    private final RecyclerView recyclerView;
    private final int layoutId;
    private RecyclerView.Adapter<?> adapter;
    private Shimmer shimmer;
    /**
     * Zero unless set, which leaves the skeleton with no rows.
     */
    private int itemCount;

    private SkeletonScreenBuilder(RecyclerView recyclerView, int layoutId) {
        this.recyclerView = recyclerView;
        this.layoutId = layoutId;
    }

    public static SkeletonScreenBuilder from(RecyclerView recyclerView, int layoutId) {
        return new SkeletonScreenBuilder(recyclerView, layoutId);
    }

    /** The list's own adapter, set back on hide. */
    public SkeletonScreenBuilder setAdapter(RecyclerView.Adapter<?> adapter) {
        this.adapter = adapter;
        return this;
    }

    public SkeletonScreenBuilder setShimmer(Shimmer shimmer) {
        this.shimmer = shimmer;
        return this;
    }

    public SkeletonScreenBuilder setSkeletonItemCount(int itemCount) {
        this.itemCount = itemCount;
        return this;
    }

    public SkeletonScreen build() {
        RecyclerView.Adapter<RecyclerView.ViewHolder> skeletonAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                ShimmerFrameLayout frame = new ShimmerFrameLayout(parent.getContext());
                // A null shimmer leaves the frame with the shimmer it was constructed with.
                if (shimmer != null) {
                    frame.setShimmer(shimmer);
                }
                // With attachToRoot true the row goes inside the frame, so the frame, not the
                // inflated view, is the item view the holder wraps.
                LayoutInflater.from(parent.getContext()).inflate(layoutId, frame, true);
                // Rows fill the list's width and take their own height.
                frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new RecyclerView.ViewHolder(frame) {
                };
            }

            // Shimmer is started at bind, so a recycled row starts animating again each time it is
            // bound.
            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((ShimmerFrameLayout) holder.itemView).startShimmer();
            }

            @Override
            public int getItemCount() {
                return itemCount;
            }
        };
        return new SkeletonScreen() {
            @Override
            public void show() {
                recyclerView.setAdapter(skeletonAdapter);
            }

            @Override
            public void hide() {
                recyclerView.setAdapter(adapter);
            }
        };
    }
}
