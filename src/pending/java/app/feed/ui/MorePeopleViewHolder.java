/*
 * Holds the "more people" row, built on the view returned by the binding's w(). Its image is set
 * once here, not on each bind.
 */
package app.feed.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.innovate.HongKongSocial.R;

import app.binding.MorePeopleBinding;

public class MorePeopleViewHolder extends RecyclerView.ViewHolder {
    public MorePeopleViewHolder(MorePeopleBinding binding) {
        super(binding.w());
        binding.imgMorePeople.setImageResource(R.drawable.tw_more_people);
    }
}
