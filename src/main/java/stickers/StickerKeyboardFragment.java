/*
 * Hosts the sticker input bar and links it to the keyboard layout of the surrounding activity.
 * newInstance sets the conversation ID on the shared StickerManager and stores the listener.
 * onCreateView hands the input bar to that listener, onViewCreated sets the bar up, and onStart
 * connects the activity's keyboard layout to the bar's keyboard visibility listener.
 */
package stickers;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.innovate.HongKongSocial.R;
import com.mingle.sticker.widget.StickerInputBar;
import com.mingle.sticker.widget.StickersKeyboardLayout;

import org.jetbrains.annotations.NotNull;

import io.reactivex.disposables.CompositeDisposable;

import stickerkit.StickerManager;

import stickerbindings.StickerKeyboardBinding;

public class StickerKeyboardFragment extends Fragment {

    private StickerKeyboardBinding binding;
    /**
     * The listener is kept only in a field, so a fragment recreated by the system has none and
     * onCreateView skips the callback.
     */
    private InputBarListener listener;
    private StickersKeyboardLayout keyboardLayout;
    private final CompositeDisposable subscriptions = new CompositeDisposable();

    public static StickerKeyboardFragment newInstance(InputBarListener listener, String conversationId) {
        // The conversation ID goes to the StickerManager singleton before the fragment exists, so
        // the latest newInstance call decides it.
        StickerManager.getInstance().setConversationId(conversationId);
        StickerKeyboardFragment fragment = new StickerKeyboardFragment();
        fragment.setListener(listener);
        return fragment;
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = StickerKeyboardBinding.inflate(inflater, container, false);
        if (listener != null)
            listener.onInputBarAttached(binding.stickerInputBar);
        return binding.getRoot();
    }

    public void setListener(InputBarListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Subscriptions are disposed together with the view. Clearing keyboardLayout lets the next
        // onStart connect the layout to the new view's input bar.
        subscriptions.dispose();
        keyboardLayout = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The keyboard layout lives in the host activity, not in this view, and is looked up only
        // on the first start with an activity after each view is created.
        if (keyboardLayout == null && getActivity() != null) {
            keyboardLayout = getActivity().findViewById(R.id.keyboardLayout);
            keyboardLayout.setKeyboardVisibilityChangeListener(binding.stickerInputBar.getTextKeyboardVisibleListener());
        }
    }

    @Override
    @SuppressLint("CheckResult")
    public void onViewCreated(@NotNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.stickerInputBar.setup();
    }

    public interface InputBarListener {
        void onInputBarAttached(StickerInputBar inputBar);
    }
}
