/*
 * Reviews a recorded or picked video before handing it back to the host activity. The video Uri
 * and flags arrive through arguments read in onCreate. createContentView builds the view, wires
 * one throttled click listener and creates a VideoController that receives this fragment's
 * lifecycle events. It also sets up enter, return and shared-element transitions, with a thumbnail
 * shown while the shared animation runs. Tapping the video plays or pauses it. Share resolves the
 * file path in the background and passes the generated name, path and auto-delete choice to the
 * host activity. Back either finishes the activity or pops the back stack.
 */
package app.media.ui;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.SharedElementCallback;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import app.binding.AbstractVideoPreviewBinding;
import app.clickable.Throttle;
import app.countdown.EmailValidator;
import app.countdown.TooltipHelper;
import app.prefs.AppPrefs;

import com.bumptech.glide.Glide;
import com.innovate.HongKongSocial.R;
import com.mingle.twine.activities.mymedia.CameraActivity;
import com.mingle.twine.activities.mymedia.GalleryActivity;
import com.mingle.twine.gallery.ui.MediaPreviewActivity;
import com.mingle.twine.models.camera.IPlayer;
import com.mingle.twine.models.camera.PlaybackState;
import com.mingle.twine.models.camera.VideoController;
import com.mingle.twine.models.camera.VideoPlayer;

import com.mingle.global.utils.FileUtil;
import com.mingle.global.utils.PathUtils;

import com.bumptech.glide.request.RequestOptions;

import home.AdFragment;

import io.reactivex.Single;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import transitions.TransitionListenerAdapter;

public class VideoReviewFragment extends AdFragment {
    private AbstractVideoPreviewBinding binding;

    private VideoController videoController;
    private Uri videoUri;
    /**
     * Cleared in onMapSharedElements when a shared-element enter starts and set again when that
     * transition ends or is cancelled; handleBack pops the back stack only while this is true.
     */
    private boolean backAllowed = true;
    /**
     * Set false when togglePlayback calls loadUri, and true again when playback ends or a new
     * video is set; togglePlayback pauses only while the controller is playing and this is false.
     */
    private boolean playerReady = true;
    /**
     * Read from arguments in onCreate; when true the thumbnail starts visible and the video and
     * play button hidden until the shared transition ends.
     */
    private boolean fromGallery;

    /**
     * Keeps the play button in step with the player: shown for none, stopped, buffering and
     * paused, hidden while playing; any other state leaves it unchanged.
     */
    private final IPlayer.SimplePlayerCallback playerCallback = new IPlayer.SimplePlayerCallback() {
        @Override
        public void onPlaybackStateChanged(@NotNull PlaybackState state) {
            switch (state.getState()) {
                case STATE_NONE:
                case STATE_STOPPED:
                case STATE_BUFFERING:
                case STATE_PAUSED:
                    binding.playButton.setVisibility(View.VISIBLE);
                    break;
                case STATE_PLAYING:
                    binding.playButton.setVisibility(View.GONE);
                    break;
            }
        }

        @Override
        public void onPlaybackEnded(@NotNull Uri uri) {
            playerReady = true;
        }
    };

    /**
     * With an empty back stack the activity is finished; otherwise the pop happens only when
     * isBackAllowed returns true, so a back press during a shared transition is ignored.
     */
    private void handleBack(FragmentActivity activity) {
        if (activity.getSupportFragmentManager().getBackStackEntryCount() == 0) {
            activity.finish();
        } else if (isBackAllowed()) {
            activity.onBackPressed();
        }
    }

    /**
     * Runs on the main thread with the path from resolveVideoPath. Nothing happens when the path
     * is empty or the file does not exist. A CameraActivity or GalleryActivity host receives the
     * result, and a MediaPreviewActivity host is checked separately; each gets the generated .mp4
     * name, the absolute path and whether the auto-delete check is selected.
     */
    private void saveVideo(String absPath) throws Exception {
        final FragmentActivity activity = getActivity();
        final String filename = EmailValidator.generateFileName() + ".mp4";
        if (!TextUtils.isEmpty(absPath) && FileUtil.exists(absPath)) {
            if (activity instanceof CameraActivity) {
                ((CameraActivity) activity).finishWithVideo(filename, absPath, binding.autoDeleteCheck.isSelected());
            } else if (activity instanceof GalleryActivity) {
                ((GalleryActivity) activity).returnVideoResult(filename, absPath, binding.autoDeleteCheck.isSelected());
            }

            if (activity instanceof MediaPreviewActivity) {
                ((MediaPreviewActivity) activity).returnVideoResult(filename, absPath, binding.autoDeleteCheck.isSelected());
            }
        }
    }

    /**
     * onCreate reads video-uri and from-gallery back, and createContentView reads
     * ENABLE_AUTO_DELETE to show or hide the auto-delete option.
     */
    public static Fragment newInstance(Uri videoUri, boolean fromGallery, boolean withAutoDelete) {
        final Fragment fragment = new VideoReviewFragment();
        final Bundle args = new Bundle();

        args.putParcelable("video-uri", videoUri);
        args.putBoolean("from-gallery", fromGallery);
        args.putBoolean("from-gallery", fromGallery);
        args.putBoolean("ENABLE_AUTO_DELETE", withAutoDelete);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Variant for callers not coming from the gallery.
     */
    public static Fragment newInstance(Uri videoUri, boolean withAutoDelete) {
        return newInstance(videoUri, false, withAutoDelete);
    }

    private void saveVideoAsync() {
        // The path is resolved off the calling thread and saveVideo runs on the main thread. The chain
        // is disposed at ON_DESTROY, and any error from either step is only printed.
        Single.fromCallable(this::resolveVideoPath)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(
                        com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
                                .from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(this::saveVideo, Throwable::printStackTrace);
    }

    private void setupTransitions() {
        // Loaded from the video Uri while skipping the memory cache, and used as the shared
        // element during the transition.
        Glide.with(this)
                .load(videoUri)
                .apply(RequestOptions.centerCropTransform())
                .apply(RequestOptions.skipMemoryCacheOf(true))
                .into(binding.thumbnailView);

        setEnterTransition(TransitionInflater.from(getContext()).inflateTransition(R.transition.review_enter_transition));
        setReturnTransition(TransitionInflater.from(getContext()).inflateTransition(R.transition.review_return_transition));

        // Gallery entries start with only the thumbnail visible; the transition listener below
        // reveals the video and play button.
        if (fromGallery) {
            binding.thumbnailView.setVisibility(View.VISIBLE);
            binding.videoView.setVisibility(View.INVISIBLE);
            binding.playButton.setVisibility(View.INVISIBLE);
        }

        Transition transition = TransitionInflater.from(getContext())
                .inflateTransition(R.transition.review_shared_enter_transition);

        // When the transition ends, the video and play button appear at once, the thumbnail is
        // hidden 300 ms later and back is allowed again. The listener removes itself so it fires
        // only once.
        transition.addListener(new TransitionListenerAdapter() {

            @Override
            public void onTransitionEnd(Transition transition) {
                if (transition != null) transition.removeListener(this);
                binding.thumbnailView.postDelayed(this::hideThumbnail, 300);
                binding.videoView.setVisibility(View.VISIBLE);
                binding.playButton.setVisibility(View.VISIBLE);
                backAllowed = true;
            }

            private void hideThumbnail() {
                binding.thumbnailView.setVisibility(View.GONE);
            }

            // A cancelled transition re-enables back but leaves view visibility as it was.
            @Override
            public void onTransitionCancel(Transition transition) {
                if (transition != null) transition.removeListener(this);
                backAllowed = true;
            }
        });
        setSharedElementEnterTransition(transition);
        setEnterSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                super.onMapSharedElements(names, sharedElements);
                if (!EmailValidator.isNullOrEmpty(names) && sharedElements != null) {
                    binding.thumbnailView.setTransitionName(videoUri.getLastPathSegment());
                    sharedElements.put(names.get(0), binding.thumbnailView);
                    backAllowed = false;
                }
            }
        });
    }

    /**
     * Runs on the io scheduler inside saveVideoAsync; PathUtils turns videoUri into a path string
     * for saveVideo.
     */
    private String resolveVideoPath() throws Exception {
        return PathUtils.getPath(getContext(), videoUri);
    }

    private void onBackClicked() {
        runWithActivity(this::handleBack);
    }

    /**
     * Besides reporting backAllowed, makes the thumbnail visible whenever onMapSharedElements has
     * given it a transition name; handleBack calls this before popping.
     */
    public boolean isBackAllowed() {
        if (!TextUtils.isEmpty(binding.thumbnailView.getTransitionName())) {
            binding.thumbnailView.setVisibility(View.VISIBLE);
        }

        return backAllowed;
    }

    /* Show Tutorial Prompt if needed*/
    private void onViewReady() {
        runWithActivity(this::scheduleMaybePrompt);
    }

    /**
     * new Handler binds to the calling thread's Looper, and the prompt check runs 300 ms later.
     */
    private void scheduleMaybePrompt(FragmentActivity activity) {
        new Handler().postDelayed(() -> maybeShowPrompt(activity), 300);
    }

    /**
     * Shows the auto-delete tooltip, anchored to the check, only while the preference asks for it,
     * then clears the flag so later reviews skip it.
     */
    private void maybeShowPrompt(FragmentActivity activity) {
        if (AppPrefs.getInstance().isNeedAutoDeleteTutorial(activity)) {
            TooltipHelper.createAutoDeleteTooltip(activity, binding.autoDeleteCheck, null).show();
            AppPrefs.getInstance().setNeedAutoDeleteTutorial(activity, false);
        }
    }

    public void setVideo(Uri videoUri) {
        setVideoAndAutoplay(videoUri, false);
    }

    /**
     * Resetting playerReady makes the next togglePlayback load the new Uri instead of pausing;
     * with autoplay that happens immediately.
     */
    public void setVideoAndAutoplay(Uri videoUri, boolean autoplay) {
        this.videoUri = videoUri;
        playerReady = true;
        if (autoplay) {
            togglePlayback();
        }
    }

    /**
     * Does nothing until both a Uri and a controller exist. Example: the first tap has playerReady
     * true, so loadUri runs and playerReady becomes false; a second tap while playing pauses; a
     * third tap, with isPlaying now false, calls loadUri again rather than a resume call.
     */
    private void togglePlayback() {
        if (videoUri != null && videoController != null) {
            if (videoController.isPlaying() && !playerReady) {
                videoController.pause();
                binding.playButton.setVisibility(View.VISIBLE);
            } else {
                playerReady = false;
                videoController.loadUri(videoUri);
                binding.playButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected View createContentView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        binding = AbstractVideoPreviewBinding.inflate(inflater, container, false);

        final ReviewClickListener clickListener = new ReviewClickListener();
        binding.videoView.setOnClickListener(clickListener);
        binding.shareButton.setOnClickListener(clickListener);
        binding.backButton.setOnClickListener(clickListener);
        binding.autoDeleteLayout.setOnClickListener(clickListener);

        // Without arguments the auto-delete layout keeps its inflated visibility.
        if (getArguments() != null) {
            binding.autoDeleteLayout.setVisibility(getArguments().getBoolean("ENABLE_AUTO_DELETE")
                    ? View.VISIBLE
                    : View.GONE);
        }

        if (getContext() != null) { // We need context to pass to simple video player
            videoController = new VideoController(new VideoPlayer(getContext()), binding.videoView);
            videoController.addPlayerCallback(playerCallback);
            // The controller now receives this fragment's lifecycle events, and togglePlayback
            // starts playback right away because playerReady starts true.
            getLifecycle().addObserver(videoController);
            togglePlayback();
        }

        setupTransitions();
        return binding.getRoot();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        // A missing bundle leaves videoUri null and fromGallery false, so togglePlayback stays
        // idle.
        if (args != null) {
            videoUri = args.getParcelable("video-uri");
            fromGallery = args.getBoolean("from-gallery");
        }
    }

    @Override
    public void onViewCreated(@NotNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The tooltip is scheduled only when createContentView made the auto-delete option
        // visible.
        if (binding.autoDeleteLayout.getVisibility() == View.VISIBLE) {
            onViewReady();
        }
    }

    /**
     * One instance serves the video, share, back and auto-delete views, with clicks inside the
     * 300L throttle dropped. The auto-delete row flips the check's selected state, which saveVideo
     * reads later.
     */
    private class ReviewClickListener extends Throttle implements View.OnClickListener {
        ReviewClickListener() {
            super(300L);
        }

        @Override
        public void onClick(final View v) {
            if (isThrottled()) {
                return;
            }

            if (v == binding.videoView) {
                togglePlayback();
            } else if (v == binding.shareButton) {
                saveVideoAsync();
            } else if (v == binding.backButton) {
                onBackClicked();
            } else if (v == binding.autoDeleteLayout) {
                binding.autoDeleteCheck.setSelected(!binding.autoDeleteCheck.isSelected());
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
