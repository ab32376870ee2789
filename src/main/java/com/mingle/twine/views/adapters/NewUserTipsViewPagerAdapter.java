/*
 * Serves a fixed set of tip strings to a RecyclerView-backed pager. getItemCount reports the array
 * length, each created holder keeps its inflated binding, and binding a position sets that tip's
 * string resource on the holder's text view.
 */
package com.mingle.twine.views.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.innovate.HongKongSocial.R;
import com.mingle.twine.databinding.ViewNewUserTipItemBinding;

/** The new-user tips' pages, one tip each. */
public class NewUserTipsViewPagerAdapter extends RecyclerView.Adapter<NewUserTipsViewPagerAdapter.TipViewHolder> {
    /**
     * String resource ids in page order. The page count follows the array length, so adding an id
     * adds a page.
     */
    private static final int[] TIPS = {R.string.new_user_tip_like, R.string.new_user_tip_say_hi, R.string.new_user_tip_profile};

    @NonNull
    @Override
    public TipViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TipViewHolder(ViewNewUserTipItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TipViewHolder holder, int position) {
        // position indexes TIPS directly, which holds because getItemCount limits positions to
        // TIPS.length.
        holder.binding.tvTip.setText(TIPS[position]);
    }

    @Override
    public int getItemCount() {
        return TIPS.length;
    }

    static class TipViewHolder extends RecyclerView.ViewHolder {
        final ViewNewUserTipItemBinding binding;

        TipViewHolder(ViewNewUserTipItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
