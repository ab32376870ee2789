package app.chat;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mingle.twine.models.UserMedia;
import com.mingle.twine.views.adapters.ProfileMediasAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid of MyProfileMediasFragment: the profile editor's grid (photos and videos, then one add
 * item) with a selection mode. In NORMAL mode a tap opens a media and a long press starts
 * selection; in SELECT mode a tap marks or unmarks a media (a marked one is dimmed) and a long
 * press asks to delete that one.
 */
public class MediaAdapter extends ProfileMediasAdapter {

    public enum SelectionMode { NORMAL, SELECT }

    /** Positions are adapter positions, which index the items list. */
    public interface MediaEventListener {
        void onStartSelection(int adapterPosition);

        void onItemClick(int adapterPosition);

        void onDeleteClick(int position);

        void onAddClick(int position);
    }

    private final MediaEventListener listener;
    private SelectionMode mode = SelectionMode.NORMAL;
    private final ArrayList<Integer> selectedPositions = new ArrayList<>();

    public MediaAdapter(List<UserMedia> items, MediaEventListener listener) {
        super(items, new Listener() {
            @Override
            public void onMediaClick(int position) {
                listener.onItemClick(position);
            }

            @Override
            public void onAddMediaClick(int position) {
                listener.onAddClick(position);
            }

            @Override
            public void onDeleteMediaClick(int position) {
                listener.onDeleteClick(position);
            }
        });
        this.listener = listener;
    }

    /** A new list clears the marks, whose positions belonged to the old one. */
    public void setItems(List<UserMedia> items) {
        selectedPositions.clear();
        setMedias(items);
    }

    public SelectionMode getMode() {
        return mode;
    }

    public void setMode(SelectionMode mode) {
        this.mode = mode;
        selectedPositions.clear();
        notifyDataSetChanged();
    }

    public void setItemSelected(int position, boolean selected) {
        selectedPositions.remove(Integer.valueOf(position));
        if (selected) {
            selectedPositions.add(position);
        }
        notifyItemChanged(position);
    }

    public ArrayList<Integer> getSelectedPositions() {
        return new ArrayList<>(selectedPositions);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (position == getItemCount() - 1) {
            return; // the add item
        }
        holder.itemView.setAlpha(selectedPositions.contains(position) ? 0.5f : 1f);
        if (mode == SelectionMode.NORMAL) {
            holder.itemView.setOnLongClickListener(v -> {
                listener.onStartSelection(holder.getBindingAdapterPosition());
                return true;
            });
        } else {
            holder.itemView.setOnClickListener(v -> {
                int pos = holder.getBindingAdapterPosition();
                setItemSelected(pos, !selectedPositions.contains(pos));
                listener.onItemClick(pos);
            });
        }
    }
}
