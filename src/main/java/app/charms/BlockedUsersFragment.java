/*
 * Lists the blocked users, with a name, avatar and unblock button per row. createContentView
 * inflates the layout and attaches the adapter. onViewCreated then injects the fragment, gets the
 * view model, observes its blocked-users and loading data, and only then asks it to load. Each new
 * list replaces the adapter's list whole and toggles the empty view. An unblock tap is handed to
 * the view model, and rows change only when the observed list does.
 */
package app.charms;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.innovate.HongKongSocial.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.databinding.ViewBlockedUserItemBinding;
import com.mingle.twine.models.FeedUser;

import java.util.ArrayList;
import java.util.List;

import app.binding.AbstractBlockedUsersBinding;
import app.countdown.GlideUtils;
import home.AdFragment;
import injection.FeatureComponentFactory;
import modules.FragmentModule;
import viewmodels.BlockedUsersViewModel;

/** The blocked users screen's content, hosted by InboxBlockedUsersActivity: each blocked user with an unblock button. */
public class BlockedUsersFragment extends AdFragment {
    /** Written by BlockedUsersViewModelInjector. */
    public ViewModelProvider viewModelProvider;
    /**
     * Set in createContentView; the observers registered in onViewCreated read it.
     */
    private AbstractBlockedUsersBinding binding;
    private BlockedUsersViewModel viewModel;
    private final BlockedUserAdapter adapter = new BlockedUserAdapter();

    public static BlockedUsersFragment newInstance() {
        return new BlockedUsersFragment();
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = AbstractBlockedUsersBinding.inflate(inflater, container, false);
        binding.recyclerView.setAdapter(adapter);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fills viewModelProvider. It must come before the get call below, which would otherwise
        // hit a null provider.
        FeatureComponentFactory.builder().appComponent(TwineApplication.getInstance().getAppComponent()).build()
                .plus(new FragmentModule(this)).inject(this);
        viewModel = viewModelProvider.get(BlockedUsersViewModel.class);
        // Observing with the view's lifecycle drops these observers when the view is destroyed, so
        // a recreated view does not collect duplicates.
        viewModel.getBlockedUsers().observe(getViewLifecycleOwner(), this::showUsers);
        viewModel.getLoading().observe(getViewLifecycleOwner(),
                loading -> binding.progress.setVisibility(Boolean.TRUE.equals(loading) ? View.VISIBLE : View.GONE));
        // Requested after the observers are in place, so the result reaches showUsers.
        viewModel.loadBlockedUsers();
    }

    private void showUsers(List<FeedUser> users) {
        // A null list becomes an empty one, so getItemCount and the empty-view check below never
        // see null.
        adapter.users = users != null ? users : new ArrayList<>();
        adapter.notifyDataSetChanged();
        binding.emptyView.setVisibility(adapter.users.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private class BlockedUserAdapter extends RecyclerView.Adapter<BlockedUserViewHolder> {
        List<FeedUser> users = new ArrayList<>();

        @NonNull
        @Override
        public BlockedUserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new BlockedUserViewHolder(ViewBlockedUserItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull BlockedUserViewHolder holder, int position) {
            FeedUser user = users.get(position);
            holder.binding.tvName.setText(user.getName());
            GlideUtils.getRequestManager(holder.binding.ivAvatar.getContext())
                    .load(user.getAvatarUrl())
                    .placeholder(R.drawable.tw_small_image_holder)
                    .error(R.drawable.tw_small_image_holder)
                    .into(holder.binding.ivAvatar);
            // The row's user is captured at bind time. The listener is set again on every bind, so
            // a recycled row always unblocks the user it now shows.
            holder.binding.btnUnblock.setOnClickListener(v -> viewModel.unblock(user));
        }

        @Override
        public int getItemCount() {
            return users.size();
        }
    }

    private static class BlockedUserViewHolder extends RecyclerView.ViewHolder {
        final ViewBlockedUserItemBinding binding;

        BlockedUserViewHolder(ViewBlockedUserItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
