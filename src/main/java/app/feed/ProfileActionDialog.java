/*
 * Shows a bottom-sheet-style menu with report and block actions for one FeedUser passed in through
 * arguments. On each resume, updateActions redraws the icons and labels from SessionManager's
 * current user: a selected report icon if the user is already flagged, and unblock text if their
 * id is in the blocked list. A tap passes the chosen action to ActionListener and closes the
 * sheet. onStart attaches a BottomSheetBehavior callback, so dragging the sheet to hidden also
 * dismisses the fragment.
 */
package app.feed;

import app.dialog.BaseFragment;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.innovate.HongKongSocial.R;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.User;

import app.countdown.DialogUtils;

import com.mingle.global.utils.ThemeUtil;

import app.prefs.SessionManager;

import app.viewholder.BlockReportViewHolder;

import com.mingle.global.utils.ArrayUtil;

public class ProfileActionDialog extends BaseFragment implements View.OnClickListener {
    @Nullable
    private BlockReportViewHolder binding;
    @Nullable
    private ActionListener        listener;

    @Nullable
    private  User    user;
    @Nullable
    private FeedUser feedUser;

    /**
     * Only the hidden state matters here; dismissAllowingStateLoss closes the fragment even if its
     * state has already been saved.
     */
    private final BottomSheetBehavior.BottomSheetCallback sheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN)
                dismissAllowingStateLoss();
        }
    };

    /**
     * Builds a two-tint selector for the block icon: pressed or focused uses the darker primary
     * color, and every other state uses the primary color. Returns null when the fragment has no
     * context.
     */
    @Nullable
    private StateListDrawable blockDrawable() {
        if (getContext() != null) {
            StateListDrawable selector = new StateListDrawable();
            Drawable          normal   = ThemeUtil.getTintedDrawable(getContext(), R.drawable.tw_block_ico, R.color.tw_primaryColorDarker);
            Drawable          other    = ThemeUtil.getTintedDrawable(getContext(), R.drawable.tw_block_ico, R.color.tw_primaryColor);
            selector.addState(new int[] {android.R.attr.state_pressed}, normal);
            selector.addState(new int[] {android.R.attr.state_focused}, normal);
            // The empty state set matches any view, and StateListDrawable uses the first matching
            // entry, so it must come last; a pressed view matches the first entry and never
            // reaches this one.
            selector.addState(new int[0], other);

            return selector;
        }
        return null;

    }

    /**
     * Same selector as blockDrawable, built on the selected block icon; updateActions uses it when
     * the user is already blocked.
     */
    @Nullable
    private StateListDrawable blockSelectedDrawable() {
        if (getContext() != null) {
            StateListDrawable selector = new StateListDrawable();
            Drawable          normal   = ThemeUtil.getTintedDrawable(getContext(), R.drawable.tw_block_selected_ico, R.color.tw_primaryColorDarker);
            Drawable          other    = ThemeUtil.getTintedDrawable(getContext(), R.drawable.tw_block_selected_ico, R.color.tw_primaryColor);
            selector.addState(new int[] {android.R.attr.state_pressed}, normal);
            selector.addState(new int[] {android.R.attr.state_focused}, normal);
            selector.addState(new int[0], other);

            return selector;
        }
        return null;

    }

    /**
     * Same two-tint selector, built on the report icon for a user who is not yet flagged.
     */
    @Nullable
    private StateListDrawable reportDrawable() {
        if (getContext() != null) {
            StateListDrawable selector = new StateListDrawable();
            Drawable          normal   = ThemeUtil.getTintedDrawable(getContext(), R.drawable.tw_report_ico, R.color.tw_primaryColorDarker);
            Drawable          other    = ThemeUtil.getTintedDrawable(getContext(), R.drawable.tw_report_ico, R.color.tw_primaryColor);
            selector.addState(new int[] {android.R.attr.state_pressed}, normal);
            selector.addState(new int[] {android.R.attr.state_focused}, normal);
            selector.addState(new int[0], other);

            return selector;
        }
        return null;

    }

    /**
     * Same two-tint selector, built on the selected report icon for a user who is already flagged.
     */
    @Nullable
    private StateListDrawable reportSelectedDrawable() {
        if (getContext() != null) {
            StateListDrawable selector = new StateListDrawable();
            Drawable          normal   = ThemeUtil.getTintedDrawable(getContext(), R.drawable.tw_report_selected_ico, R.color.tw_primaryColorDarker);
            Drawable          other    = ThemeUtil.getTintedDrawable(getContext(), R.drawable.tw_report_selected_ico, R.color.tw_primaryColor);
            selector.addState(new int[] {android.R.attr.state_pressed}, normal);
            selector.addState(new int[] {android.R.attr.state_focused}, normal);
            selector.addState(new int[0], other);

            return selector;
        }
        return null;

    }

    /**
     * The user is stored as a Serializable argument so onCreate can read it back after the
     * fragment is recreated.
     */
    public static ProfileActionDialog newInstance(@NonNull FeedUser user) {
        ProfileActionDialog dialog = new ProfileActionDialog();
        Bundle              args   = new Bundle();
        args.putSerializable("com.innovate.HongKongSocial.KEY_FEED_USER", user);
        dialog.setArguments(args);
        return dialog;
    }

    private void updateActions() {

        // Without the argument there is no user to describe, so the buttons keep the icons from
        // the layout.
        if (feedUser == null) { return; }

        if (SessionManager.getInstance().isFlagged(feedUser)) {
            binding.reportButton.setImageDrawable(reportSelectedDrawable());
        } else {
            binding.reportButton.setImageDrawable(reportDrawable());
        }

        // The label, the optional description and the icon switch together, so all three show the
        // same blocked or unblocked state.
        if (ArrayUtil.contains(user.getBlockedUserIds(), feedUser.getId())) {
            binding.blockToggleText.setText(R.string.tw_unblock);
            if (binding.blockDescriptionText != null) { binding.blockDescriptionText.setText(R.string.tw_unblock_description); }
            binding.blockToggleButton.setImageDrawable(blockSelectedDrawable());
        } else {
            binding.blockToggleText.setText(R.string.tw_block);
            if (binding.blockDescriptionText != null) { binding.blockDescriptionText.setText(R.string.tw_block_description); }
            binding.blockToggleButton.setImageDrawable(blockDrawable());
        }
    }

    @Override
    public View createContentView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = new BlockReportViewHolder(inflater, R.layout.fragment_upgrade_profile_action_dialog, null);
        user = SessionManager.getInstance().getCurrentUser();

        // The cancel button and the block description text are null-checked, so layouts without
        // them still work.
        if (binding.cancelButton != null) {
            binding.cancelButton.setOnClickListener(this);
        }

        binding.flagLayout.setOnClickListener(this);
        binding.blockLayout.setOnClickListener(this);

        return binding.getRootView();
    }

    @Override
    public void onClick(View v) {
        if (v == binding.flagLayout) {
            // A tap that arrives after the fragment is detached is ignored.
            if (!this.isAdded()) { return; }
            // If the user is already flagged, the sheet stays open and a support dialog shows the
            // already-flagged message instead of calling the listener.
            if (!SessionManager.getInstance().isFlagged(feedUser)) {
                if (listener != null) { listener.onBlock(); }
                dismissAllowingStateLoss();
            } else {
                DialogUtils.showSupportDialog(getActivity(), getString(R.string.tw_already_flagged_user), null);
            }
        } else if (v == binding.blockLayout) {
            if (listener != null) { listener.onReport(); }
            dismissAllowingStateLoss();
        } else if (v == binding.cancelButton) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // feedUser stays null when there are no arguments, and updateActions then does nothing.
        if (args != null) { feedUser = (FeedUser) args.getSerializable("com.innovate.HongKongSocial.KEY_FEED_USER"); }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the sheet shows the latest flag and block state each time it
        // comes back.
        updateActions();
    }

    @Override
    public void onStart() {
        super.onStart();
        View view = getView();
        if (view != null) {
            // The content view's parent is the sheet container, and its CoordinatorLayout params
            // carry the BottomSheetBehavior; any other host fails the instanceof checks and is
            // left unchanged.
            View parent = (View) view.getParent();
            ViewGroup.LayoutParams params = parent.getLayoutParams();
            if (params instanceof CoordinatorLayout.LayoutParams) {
                CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
                if (behavior instanceof BottomSheetBehavior) { ((BottomSheetBehavior) behavior).addBottomSheetCallback(sheetCallback); }
            }
        }
    }

    /**
     * The listener is kept only in a field and is not saved in arguments, so it must be set again
     * after the fragment is recreated.
     */
    public void setListener(@Nullable ActionListener listener) { this.listener = listener; }

    public interface ActionListener {
        void onBlock();

        void onReport();
    }
}
