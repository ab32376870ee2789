/*
 * Shows the medias list followed by one trailing add tile. getItemCount is the list size plus one,
 * and getItemViewType marks every position past the list as the add type. Media tiles inflate the
 * video thumbnail binding, while the add tile inflates a plain placeholder layout, each wrapped in
 * an anonymous holder. Clicks report the holder's current binding position to the Listener, and
 * setMedias swaps the list and redraws every item.
 */
package com.mingle.twine.views.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.innovate.HongKongSocial.R;
import com.mingle.twine.models.UserMedia;
import com.mingle.twine.models.UserVideo;

import java.util.ArrayList;
import java.util.List;

import app.binding.AbstractVideoThumbnailBinding;
import app.countdown.GlideUtils;

/**
 * The profile editor's media grid: the user's photos and videos, then one add item. A tap opens
 * a media (or adds one, on the add item); a long press asks to delete the media.
 */
public class ProfileMediasAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_MEDIA = 0;
    private static final int TYPE_ADD = 1;

    /** Positions are adapter positions, which index the medias list. */
    public interface Listener {
        void onMediaClick(int position);

        void onAddMediaClick(int position);

        void onDeleteMediaClick(int position);
    }

    private List<UserMedia> medias;
    private final Listener listener;

    public ProfileMediasAdapter(List<UserMedia> medias, Listener listener) {
        // A null list becomes an empty one, which still leaves the add tile at position 0.
        this.medias = medias != null ? medias : new ArrayList<>();
        this.listener = listener;
    }

    public void setMedias(List<UserMedia> medias) {
        this.medias = medias != null ? medias : new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return position < medias.size() ? TYPE_MEDIA : TYPE_ADD;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The media branch inflates through the data-binding class so that onBindViewHolder can
        // recover the binding from the item view with DataBindingUtil.getBinding.
        View view = viewType == TYPE_MEDIA
                ? AbstractVideoThumbnailBinding.inflate(inflater, parent, false).getRoot()
                : inflater.inflate(R.layout.view_user_media_placeholder_item, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            // The position is read when clicked, not when bound, so a tile that has moved since
            // binding reports where it is now.
            holder.itemView.setOnClickListener(v -> listener.onAddMediaClick(holder.getBindingAdapterPosition()));
            return;
        }
        UserMedia media = medias.get(position);
        AbstractVideoThumbnailBinding binding = androidx.databinding.DataBindingUtil.getBinding(holder.itemView);
        // Videos show the play icon and load their thumbnail URL. Photos hide the icon and load
        // their own URL, and the duration label is hidden for both.
        boolean video = media instanceof UserVideo;
        binding.imgPlay.setVisibility(video ? View.VISIBLE : View.GONE);
        binding.tvDuration.setVisibility(View.GONE);
        GlideUtils.getRequestManager(holder.itemView.getContext())
                .load(video ? UserVideo.getThumbnailUrl((UserVideo) media) : media.getUrl())
                .into(binding.imgThumb);
        holder.itemView.setOnClickListener(v -> listener.onMediaClick(holder.getBindingAdapterPosition()));
        holder.itemView.setOnLongClickListener(v -> {
            listener.onDeleteMediaClick(holder.getBindingAdapterPosition());
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return medias.size() + 1;
    }
}
