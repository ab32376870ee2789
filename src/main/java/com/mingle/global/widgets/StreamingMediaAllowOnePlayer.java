/*
 * Audio player row that streams a URL with MediaPlayer and shows a play/pause button, a progress
 * bar and the elapsed time. Static fields hold the row now playing and its list position, so
 * tapping play in another row stops the old one first. A state field moves from idle to preparing
 * to playing and between playing and paused; the player's listeners set the completed and error
 * states, and a button tap chooses its action from the state. While audio plays,
 * startProgressUpdater reposts itself every 100 ms to refresh the display.
 */
package com.mingle.global.widgets;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.innovate.HongKongSocial.R;

import datetime.DateUtils2;

/**
 * Custom view for easy streaming content implementation
 */
public class StreamingMediaAllowOnePlayer extends LinearLayout {

    /**
     * Shared by every instance. Each tap sets it, and only stopAudio on the same view at a
     * matching position clears it.
     */
    public static StreamingMediaAllowOnePlayer currentViewIsPlaying;
    /**
     * -1 means no row is playing.
     */
    public static int currentPlayIndex = -1;

    private final Context context;

    private ImageView playButton;

    private ProgressBar progressBar;

    private TextView currentTimeTv;

    private String mediaUrl;

    /**
     * PREPARED lasts only inside onPrepared before start. A tap while PREPARING or PREPARED
     * matches no case and does nothing.
     */
    private int mCurrentState = STATE_IDLE;

    private static final int STATE_ERROR = -1;

    private static final int STATE_IDLE = 0;

    private static final int STATE_PREPARING = 1;

    public static final int STATE_PREPARED = 2;

    private static final int STATE_PLAYING = 3;

    public static final int STATE_PAUSED = 4;

    private static final int STATE_PLAYBACK_COMPLETED = 5;

    private MediaPlayer mediaPlayer;

    private int positionInList;

    /**
     * Stays 0 unless the player reports a positive duration; while it is 0 the progress updater
     * does nothing.
     */
    private long mediaLengthInMilliseconds;

    /**
     * Posts to the looper of the thread that built the view, which is where the progress runnable
     * runs.
     */
    private final Handler handler = new Handler();

    public StreamingMediaAllowOnePlayer(Context context) {
        super(context);
        this.context = context;
        initializeViews(context);
    }

    public StreamingMediaAllowOnePlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initializeViews(context);
    }

    public StreamingMediaAllowOnePlayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initializeViews(context);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the player when the view leaves the window, for example when a list row is
        // detached.
        stopAudio();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The child lookups happen here, so the view must itself be inflated from XML for
        // playButton and the other fields to be set.
        playButton = findViewById(R.id.play_button);
        progressBar = findViewById(R.id.progress_bar);
        currentTimeTv = findViewById(R.id.current_time);
        currentTimeTv.setText(DateUtils2.formatMinutesSeconds(0));
        playButton.setOnClickListener(view -> onPlayButtonClick());
    }

    public void onPlayButtonClick(){
        // Another row is stopped only if it is a different view at a different list position.
        if(StreamingMediaAllowOnePlayer.currentViewIsPlaying != null && StreamingMediaAllowOnePlayer.currentViewIsPlaying != this
                && StreamingMediaAllowOnePlayer.currentPlayIndex != this.getPositionInList()){
            StreamingMediaAllowOnePlayer.currentViewIsPlaying.stopAudio();
        }

        StreamingMediaAllowOnePlayer.currentViewIsPlaying = this;
        StreamingMediaAllowOnePlayer.currentPlayIndex = positionInList;

        switch (mCurrentState) {
            case STATE_IDLE:
            case STATE_ERROR:
                playAudio();
                break;
            case STATE_PAUSED:
            case STATE_PLAYBACK_COMPLETED:
                // For COMPLETED the kept player starts again from the beginning, with no new
                // prepare.
                mediaPlayer.start();
                mCurrentState = STATE_PLAYING;
                playButton.setImageResource(R.drawable.ic_pause);
                startProgressUpdater();
                break;
            case STATE_PLAYING:
                mediaPlayer.pause();
                mCurrentState = STATE_PAUSED;
                playButton.setImageResource(R.drawable.ic_play);
                break;
        }
    }

    private final MediaPlayer.OnPreparedListener mOnPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            mCurrentState = STATE_PREPARED;

            if (mediaPlayer != null) {
                // A non-positive duration leaves the previous length in place.
                if (mediaPlayer.getDuration() > 0) {
                    mediaLengthInMilliseconds = mediaPlayer.getDuration();
                }
                // The pause icon is already showing, set when playAudio began preparing.
                mediaPlayer.start();
                mCurrentState = STATE_PLAYING;
                startProgressUpdater();
            }
        }
    };

    private final MediaPlayer.OnErrorListener mOnErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            mCurrentState = STATE_ERROR;
            progressBar.setProgress(0);
            playButton.setImageResource(R.drawable.ic_play);
            currentTimeTv.setText(DateUtils2.formatMinutesSeconds(0));
            // The failed player is released so the next tap creates a new one. Returning true
            // keeps MediaPlayer from also calling the completion listener, so the state stays ERROR.
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            return true;
        }
    };

    private final MediaPlayer.OnCompletionListener mOnCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            // The player is kept, so the next tap replays through start() instead of preparing
            // again.
            mCurrentState = STATE_PLAYBACK_COMPLETED;
            playButton.setImageResource(R.drawable.ic_play);
            currentTimeTv.setText(DateUtils2.formatMinutesSeconds(0));
            progressBar.setProgress(0);
        }
    };

    public void playAudio(){
        if(mediaPlayer == null){
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(mOnPreparedListener);
            mediaPlayer.setOnErrorListener(mOnErrorListener);
            mediaPlayer.setOnCompletionListener(mOnCompletionListener);
            mCurrentState = STATE_IDLE;
        }
        // If setting the source or preparing throws, the player is released, the state becomes
        // ERROR and the play icon shows again.
        try {
            //set the myDataSource URL.
            mediaPlayer.setDataSource(mediaUrl);
            //asynchronously prepare the mediaplayer to play
            mediaPlayer.prepareAsync();
            // onPrepared arrives later on the looper, so the tap shows pause while the stream
            // loads.
            mCurrentState = STATE_PREPARING;
            playButton.setImageResource(R.drawable.ic_pause);
        }catch (Exception exception){
            exception.printStackTrace();
            mediaPlayer.release();
            mediaPlayer = null;
            mCurrentState = STATE_ERROR;
            playButton.setImageResource(R.drawable.ic_play);
        }
    }

    private void initializeViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.streaming_media_player, this);
    }

    public int getPositionInList() {
        return positionInList;
    }

    public void setPositionInList(int positionInList) {
        this.positionInList = positionInList;
    }

    public void setMediaInfo(String mediaUrl, int positionInList){
        this.mediaUrl = mediaUrl;
        this.positionInList = positionInList;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

    }

    public void startProgressUpdater(){
        if(mediaPlayer != null && mediaPlayer.isPlaying() && mediaLengthInMilliseconds > 0){

            // Example: position 30000 ms of 120000 ms gives 0.25, so progress 25 and 30 seconds of
            // elapsed time.
            float percent = (float) mediaPlayer.getCurrentPosition()/mediaLengthInMilliseconds;

            progressBar.setProgress((int)(percent*100));

            currentTimeTv.setText(DateUtils2.formatMinutesSeconds(mediaPlayer.getCurrentPosition()/1000));
            Runnable notification = this::startProgressUpdater;

            // Rescheduling stops once the player is not playing; onPlayButtonClick and onPrepared
            // start the loop again.
            handler.postDelayed(notification,100);
        }
    }
    public void stopAudio() {

        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            // IDLE makes the next tap build and prepare a new player.
            mCurrentState = STATE_IDLE;
        }

        progressBar.setProgress(0);
        playButton.setImageResource(R.drawable.ic_play);
        currentTimeTv.setText(DateUtils2.formatMinutesSeconds(0));

        // The shared fields are cleared only when this view is still the registered one at the
        // same position.
        if(StreamingMediaAllowOnePlayer.currentViewIsPlaying != null && StreamingMediaAllowOnePlayer.currentViewIsPlaying == this
                && StreamingMediaAllowOnePlayer.currentPlayIndex == this.getPositionInList()){
            StreamingMediaAllowOnePlayer.currentViewIsPlaying = null;
            StreamingMediaAllowOnePlayer.currentPlayIndex = -1;
        }
    }

}
