package audio;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.core.content.ContextCompat;

import datetime.DateUtils2;

import network.request.StorageUtils;

import com.innovate.HongKongSocial.R;
import com.mingle.global.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * Voice message recording.
 */
public class StickerInputBarFragment extends AppCompatDialogFragment implements View.OnClickListener {
    private int styleIndex;
    private ImageView micIcon;
    private ImageView recordButton;
    private TextView timerText;
    private ViewGroup toggleContainer;
    private ImageView toggleButton;

    private int accentColor;

    public interface RecordingListener {
        void onRecordingFinished(String audioPath, int duration, boolean encryptionEnabled);

        void onToggleRequested(View targetView);
    }

    private RecordingListener listener;

    public final int STATE_IDLE = 0;
    public final int STATE_RECORDING = 1;
    public final int STATE_STOPPED = 2;
    public final int STATE_PAUSED = 3;

    private MediaRecorder recorder;
    private MediaPlayer player;

    private String audioFilePath;
    private int elapsedMs;
    /**
     * This default survives only when the fragment has no arguments. newInstance always supplies a
     * limit.
     */
    private int maxDurationSeconds = Integer.MAX_VALUE;

    private int recordState = STATE_IDLE;

    private void resolveAccentColor() {
        if (getContext() != null) {
            accentColor = ContextCompat.getColor(getContext(), R.color.accent);
        }
    }

    private void deleteAudioFile() {
        if (TextUtils.isEmpty(audioFilePath)) return;

        File audioFile = new File(audioFilePath);
        if (audioFile.exists()) {
            audioFile.delete();
        }
    }

    private void setRecordingViews(boolean isRecording) {
        int visibility = isRecording ? View.VISIBLE : View.INVISIBLE;
        timerText.setVisibility(visibility);

        if (isRecording) {
            micIcon.setVisibility(View.VISIBLE);
        } else {
            timerText.setText("");
            micIcon.setVisibility(View.INVISIBLE);
        }
    }

    private void bindViews(View root) {
        micIcon = root.findViewById(R.id.micIcon);
        recordButton = root.findViewById(R.id.recordButton);
        timerText = root.findViewById(R.id.timerText);
        toggleContainer = root.findViewById(R.id.toggleContainer);
        toggleButton = root.findViewById(R.id.toggleButton);
    }

    private boolean hasRecordPermissions() {
        if (getContext() == null) return false;

        // This SDK 33 and 29 split must match the one in requestRecordPermissions, or the check
        // and the request would disagree.
        String storagePermission = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                ? Manifest.permission.READ_MEDIA_AUDIO
                : (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                ? Manifest.permission.READ_EXTERNAL_STORAGE
                : Manifest.permission.WRITE_EXTERNAL_STORAGE;

        return ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getContext(), storagePermission)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The icon width is used for both axes, so the hit area is a square. Touches exactly on the
     * edges count as outside.
     */
    private boolean isTouchInsideIcon(MotionEvent event) {
        int[] coords = new int[2];
        int w = micIcon.getWidth();
        micIcon.getLocationOnScreen(coords);
        return event.getRawX() > coords[0]
                && event.getRawX() < coords[0] + w
                && event.getRawY() > coords[1]
                && event.getRawY() < coords[1] + w;
    }

    private void showToggleHint() {
        if (listener != null) {
            listener.onToggleRequested(toggleButton);
        }
    }

    private void startOrRequestRecording() {
        if (hasRecordPermissions()) {
            startRecording();
        } else {
            requestRecordPermissions();
        }
    }

    /**
     * A recording starts only after the button is held for 1000 ms. Releasing earlier removes the
     * pending start. Returning true consumes every event, so the MOVE and UP events keep arriving
     * here.
     */
    private boolean handleRecordTouch(Handler h, Runnable runnable, View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            h.postDelayed(runnable, 1000);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (isTouchInsideIcon(event)) {
                timerText.setTextColor(Color.RED);
                micIcon.setImageResource(R.drawable.ic_mic_cancel);
            } else {
                micIcon.setImageResource(R.drawable.ic_mic);
                timerText.setTextColor(Color.BLACK);
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            h.removeCallbacks(runnable);

            // Releasing over the mic icon cancels the recording and deletes its file. Releasing
            // anywhere else hands the file to the listener.
            if (recordState == STATE_RECORDING) {
                if (isTouchInsideIcon(event)) {
                    deleteAudioFile();
                    setRecordingViews(false);
                } else {
                    setRecordingViews(false);
                    stopRecorder();
                    finishRecording();
                }
            }

            // This runs on every UP or CANCEL, even when no recording was started.
            stopRecorder();
        }
        return true;
    }

    private void tickTimer() {
        if (recordState == STATE_RECORDING) {
            // elapsedMs counts 100 ms ticks, not wall-clock time. For example, 25 ticks give 2500.
            elapsedMs += 100;

            String timeString = DateUtils2.formatSeconds(elapsedMs) + " s";
            timerText.setText(timeString);

            scheduleTimerTick();
        }
    }

    public static StickerInputBarFragment newInstance(int maxDurationSeconds) {
        StickerInputBarFragment fragment = new StickerInputBarFragment();

        Bundle args = new Bundle();
        args.putInt("max_audio_duration", maxDurationSeconds);
        fragment.setArguments(args);

        return fragment;
    }

    private void startRecording() {
        try {
            // The state must be RECORDING before scheduleTimerTick runs, because it only
            // reschedules in that state. Any failure returns the state to IDLE.
            recordState = STATE_RECORDING;

            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);

            audioFilePath = StorageUtils.getAudioDirectory(getContext()) + File.separator + FileUtil.generateFileName() + ".m4a";

            recorder.setOutputFile(audioFilePath);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // MediaRecorder takes milliseconds. For example, 60 seconds becomes 60000.
            recorder.setMaxDuration(maxDurationSeconds * 1000);
            recorder.prepare();
            recorder.start();

            elapsedMs = 0;
            timerText.setVisibility(View.VISIBLE);
            scheduleTimerTick();
            setRecordingViews(true);
        } catch (Exception e) {
            recordState = STATE_IDLE;
            if (recorder != null) {
                recorder.release();
                recorder = null;
            }
            setRecordingViews(false);
            e.printStackTrace();
        }
    }

    private void requestRecordPermissions() {
        if (getContext() == null) return;

        ArrayList<String> permissions = new ArrayList<>();

        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.RECORD_AUDIO);
        }

        // Same rule as hasRecordPermissions: SDK 33 and later needs audio, 29 and later READ,
        // earlier versions WRITE.
        String storagePermission = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                ? Manifest.permission.READ_MEDIA_AUDIO
                : (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                ? Manifest.permission.READ_EXTERNAL_STORAGE
                : Manifest.permission.WRITE_EXTERNAL_STORAGE;

        if (ContextCompat.checkSelfPermission(getContext(), storagePermission)
                != PackageManager.PERMISSION_GRANTED) {
            permissions.add(storagePermission);
        }

        // Only missing permissions are requested, and nothing is requested when both are already
        // granted.
        if (permissions.size() > 0) {
            requestPermissions(permissions.toArray(new String[permissions.size()]), 1001);
        }
    }

    private void finishRecording() {
        // With no listener or no path, nothing is delivered and the path is kept.
        if (listener == null || TextUtils.isEmpty(audioFilePath)) return;

        // The duration is passed in milliseconds. The encryption flag is the toggle's selected
        // state.
        listener.onRecordingFinished(audioFilePath, elapsedMs, toggleButton.isSelected());
        Log.d("StickerInputBar", "audioPath : " + audioFilePath);
        // Clearing the path makes a repeated finish a no-op and stops deleteAudioFile from
        // removing a delivered file.
        audioFilePath = null;
    }

    private void setClickListeners() {
        micIcon.setOnClickListener(this);
        recordButton.setOnClickListener(this);
        toggleContainer.setOnClickListener(this);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupRecordTouch() {
        // The same handler and runnable must be used for posting and for removeCallbacks, so that
        // an early release cancels the start.
        Handler h = new Handler();
        final Runnable runnable = this::startOrRequestRecording;
        recordButton.setOnTouchListener((v, event) -> handleRecordTouch(h, runnable, v, event));
    }

    private void stopPlayback() {
        recordState = STATE_STOPPED;
        try {
            player.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void stopRecorder() {
        try {
            // Setting STOPPED first makes tickTimer stop rescheduling. A second call skips the
            // recorder block because recorder is null.
            recordState = STATE_STOPPED;

            setRecordingViews(false);

            if (recorder != null) {
                try {
                    recorder.stop();
                    recorder.reset();
                } finally {
                    recorder.release();
                    recorder = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void scheduleTimerTick() {
        final Runnable runnable = this::tickTimer;

        // The limit is checked in whole seconds: 59900 ms counts as 59. When not recording and
        // under the limit, nothing is scheduled.
        if (recordState == STATE_RECORDING && (elapsedMs / 1000) < maxDurationSeconds) {
            Handler h = new Handler();
            h.postDelayed(runnable, 100);
        } else if ((elapsedMs / 1000) >= maxDurationSeconds && getActivity() != null && !getActivity().isFinishing()) {
            // Minutes are divided as floats. For example, 90 seconds shows as
            // 1.5.
            Toast.makeText(getActivity().getApplicationContext(), getActivity().getString(R.string.max_recording_reached, (float) (maxDurationSeconds / 60f)), Toast.LENGTH_SHORT)
                    .show();
            stopRecorder();
            finishRecording();
        }
    }

    public void scheduleToggleHint() {
        if (getActivity() != null) {
            Handler h = new Handler();
            // The hint fires 300 ms later, and only if an activity was attached when it was
            // scheduled.
            h.postDelayed(this::showToggleHint, 300);
        }
    }

    public void setToggleVisible(boolean visible) {
        // Calls made before onCreateView has bound the views are ignored.
        if (toggleButton == null || toggleContainer == null) {
            return;
        }

        // Hiding the toggle also deselects it, so a hidden toggle never reports encryption as
        // enabled.
        if (!visible) {
            toggleButton.setSelected(false);
        }

        toggleContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Mic icon and record button clicks are registered, but only the toggle container reacts.
        if (v == toggleContainer) {
            toggleButton.setSelected(!toggleButton.isSelected());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.StickerInputBarStyle);

        if (getArguments() != null) {
            maxDurationSeconds = getArguments().getInt("max_audio_duration");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.sticker_input_bar, container, false);

        bindViews(root);
        resolveAccentColor();
        setClickListeners();
        setupRecordTouch();
        setRecordingViews(false);

        return root;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Playback is stopped only in the PAUSED state.
        if (recordState == STATE_PAUSED) {
            stopPlayback();
        }
    }

    public void setStyleIndex(int styleIndex) {
        this.styleIndex = styleIndex;
    }

    public void setListener(RecordingListener listener) {
        this.listener = listener;
    }
}
