/*
 * Binds a FeedUser to a feed card's views and routes taps on the card and its buttons to a
 * FeedAdapter.FeedActionListener. The constructor attaches one throttled click listener to the
 * card, like, message and remind views, and sends say-hi button touches through a gesture
 * detector. bind stores the user and the blurred flag that every handler later reads, so it must
 * run before clicks arrive. A blurred card greys its icons, disables its buttons and blurs the
 * name and location text. Subclasses add their own content in onBindContent, which bind calls
 * last.
 */
package app.feed.ui;

import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.GlideException;
import com.innovate.HongKongSocial.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.User;
import com.mingle.twine.models.eventbus.SayHiUpEvent;

import app.chat.FeedAdapter;
import analytics.Analytics;
import app.viewholder.CardViewHolder;
import app.countdown.FeedManager;
import app.countdown.ThrottledClickListener;
import app.prefs.SessionManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.mingle.global.utils.ArrayUtil;
import com.mingle.global.utils.ThemeUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.Locale;

public abstract class BaseFeedViewHolder extends RecyclerView.ViewHolder {

    /**
     * Child views of the card; some of them are null-checked before use because a layout may not
     * contain them.
     */
    private final CardViewHolder views;
    private final FeedAdapter.FeedActionListener listener;
    /**
     * Loaded once and shared by showIndicator and animateRemind, so both play the same say-hi
     * animation.
     */
    private final Animation animation;
    /**
     * Set by bind and read by the click listener to choose between the blurred-user action and the
     * normal action.
     */
    protected boolean blurred;
    protected FeedUser user;
    /**
     * Turns raw say-hi touches from handleTouch into tap callbacks; only onDown and onSingleTapUp
     * do any work.
     */
    private final GestureDetector gestureDetector;


    @SuppressLint("ClickableViewAccessibility")
    BaseFeedViewHolder(CardViewHolder views, final FeedAdapter.FeedActionListener listener) {
        super(views.rootView);
        this.views = views;
        this.listener = listener;
        animation = AnimationUtils.loadAnimation(itemView.getContext(), R.anim.sayhi_anim);
        // onDown returns true so the detector keeps tracking the gesture, and a single tap reports
        // onSayHiTap with whichever user was bound last.
        gestureDetector = new GestureDetector(TwineApplication.getInstance(), new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                listener.onSayHiTap(user, BaseFeedViewHolder.this);
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }
        });
        gestureDetector.setIsLongpressEnabled(true);
        // One listener serves four views and picks the action by view id, so a new clickable view
        // needs both a branch here and a setOnClickListener call below.
        ThrottledClickListener onClick = new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View view) {
                // On a blurred card no id-specific action runs; this branch is the only place
                // where listener is checked for null.
                if (blurred) {
                    if (listener != null) {
                        listener.onBlurredUserClick(user);
                    }
                    return;
                }

                int viewId = view.getId();
                if (viewId == R.id.imgLike) {
                    listener.onLikeClick(user, BaseFeedViewHolder.this);
                } else if (viewId == R.id.card_view) {
                    // The card click is dropped once the holder no longer has an adapter position,
                    // for example while its item is being removed.
                    if (getAbsoluteAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onCardClick(user, BaseFeedViewHolder.this);
                    }
                } else if (viewId == R.id.imgMessage) {
                    listener.onMessageClick(user);
                } else if (viewId == R.id.layoutActionRemind) {
                    listener.onRemindClick(user, BaseFeedViewHolder.this);
                }
            }
        };


        itemView.setOnClickListener(onClick);
        views.likeImage.setOnClickListener(onClick);
        views.messageImage.setOnClickListener(onClick);
        views.remindCard.setOnClickListener(onClick);
        // A touch listener is used instead of a click listener so that down, move and up events
        // all reach handleTouch and the gesture detector.
        views.sayHiImage.setOnTouchListener((view, event) -> handleTouch(view, event));
    }

    // Feeds say-hi touches to the gesture detector and reports moves and releases on the event bus.
    private boolean handleTouch(View view, MotionEvent event) {
        // The detector sees every event, including the ones handled below, so it can still
        // recognise a tap.
        gestureDetector.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The list must not take over the gesture while the finger is on the button.
            if (itemView.getParent() != null) {
                itemView.getParent().requestDisallowInterceptTouchEvent(true);
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (itemView.getParent() != null) {
                itemView.getParent().requestDisallowInterceptTouchEvent(false);
            }
            EventBus.getDefault().post(new SayHiUpEvent(event));
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Posted sticky, so the latest move event stays on the bus and a subscriber that
            // registers later still receives it.
            EventBus.getDefault().postSticky(event);
        }
        // Every event is consumed, so the button's own onTouchEvent never runs.
        return true;
    }

    /**
     * Plays the indicator animation only when the card is not blurred and the indicator is GONE,
     * so repeated calls do not restart it.
     */
    private void showIndicator() {
        if (!blurred && views.hiAnimationParent != null && views.hiAnimationParent.getVisibility() == View.GONE) {
            views.hiAnimationParent.startAnimation(animation);
            views.hiAnimationParent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holder views are reused, so each branch sets every icon, enabled state and text style
     * explicitly. In the unblurred branch, a missing session user or a null user returns before
     * the name, location and onBindContent are updated.
     */
    public void bind(FeedUser user, boolean blurred, boolean isOnlineDisplay, boolean isRemind) {
        this.user = user;
        this.blurred = blurred;
        if (views.meetScoreText != null && user != null && user.getMeetScore() != null) {
            views.meetScoreText.setVisibility(View.VISIBLE);
            views.meetScoreText.bringToFront();
            // "%2.5f" prints five decimals, so a score of 0.123456 is shown as "Score : 0.12346".
            views.meetScoreText.setText(String.format(Locale.US, "Score : %2.5f", user.getMeetScore().getScore()));
        }
        if (blurred) {
            views.sayHiImage.setBackgroundResource(R.drawable.tw_circle_white);
            views.sayHiImage.setImageResource(R.drawable.tw_say_hi_blur);
            views.likeImage.setImageResource(R.drawable.tw_heart_selected_blur);
            views.messageImage.setImageResource(R.drawable.tw_say_hi_blur);
            views.verifiedImage.setImageResource(R.drawable.verify_photo_check_verified_blur);
            views.likeImage.setEnabled(false);
            views.sayHiImage.setEnabled(false);
            views.messageImage.setEnabled(false);
            views.onlineView.setVisibility(View.GONE);
            views.hiAnimationParent.setVisibility(View.GONE);

            // Mask filters need software rendering.
            views.nameText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            views.locationText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            // The same 14-pixel blur filter is shared by both text paints.
            BlurMaskFilter filter = new BlurMaskFilter(14f, BlurMaskFilter.Blur.NORMAL);
            views.nameText.getPaint().setMaskFilter(filter);
            views.locationText.getPaint().setMaskFilter(filter);


            // setTextAppearance(int) exists only from API 23; earlier versions need the overload
            // that takes a Context.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                views.locationText.setTextAppearance(views.locationText.getContext(), R.style.Twine_Text_Feed_Location_Blurry);
                views.nameText.setTextAppearance(views.locationText.getContext(), R.style.Twine_Text_Feed_Name_Blurry);
            } else {
                views.locationText.setTextAppearance(R.style.Twine_Text_Feed_Location_Blurry);
                views.nameText.setTextAppearance(R.style.Twine_Text_Feed_Name_Blurry);
            }
        } else {
            User myProfile = SessionManager.getInstance().getCurrentUser();
            if (myProfile == null || this.user == null) {
                return;
            }

            views.sayHiImage.setBackgroundResource(R.drawable.tw_circle_green);
            views.sayHiImage.setImageResource(R.drawable.tw_new_say_hi_icon);
            views.messageImage.setImageResource(R.drawable.tw_ic_message);
            views.verifiedImage.setImageResource(R.drawable.verify_photo_check_verified);
            views.likeImage.setEnabled(true);
            views.sayHiImage.setEnabled(true);
            views.messageImage.setEnabled(true);

            // Remind mode swaps the action buttons for the remind card. A matched user shows the
            // matched animation and keeps the remind card INVISIBLE so it still takes up layout
            // space. A user the session user has already reminded gets the grey style. Any other
            // user gets the primary-colour style.
            if (isRemind) {
                views.actionButtonsLayout.setVisibility(View.GONE);
                views.remindCard.setVisibility(View.VISIBLE);

                if (this.user.isMatched()) {
                    views.matchedAnimationParent.setVisibility(View.VISIBLE);
                    views.remindCard.setVisibility(View.INVISIBLE);
                } else {
                    if (myProfile.getRemindedUserIds() != null && ArrayUtil.contains(myProfile.getRemindedUserIds(), this.user.getId())) {
                        views.matchedAnimationParent.setVisibility(View.GONE);
                        applyDisabledStyle();
                    } else {
                        int primaryColor = ContextCompat.getColor(itemView.getContext(), R.color.tw_primaryColor);
                        views.matchedAnimationParent.setVisibility(View.GONE);
                        views.remindCard.setCardBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.tw_white_color));
                        views.statusText.setText(itemView.getContext().getString(R.string.tw_me_people_i_like_remind));
                        views.statusText.setTextColor(primaryColor);
                        ThemeUtil.setTint(views.remindImage, primaryColor);
                    }
                }
            } else {
                // The heart is filled when the user was liked or sent a hi.
                boolean like = (this.user.isLiked() || this.user.isHiSent());
                if (like) views.likeImage.setImageResource(R.drawable.ic_heart_filled);
                else views.likeImage.setImageResource(R.drawable.ic_heart_no_fill);

                if (this.user.isHiSent()) {
                    views.likeImage.setImageResource(R.drawable.ic_heart_filled);
                }
            }

            views.hiAnimationParent.setVisibility(user.isHiSent() && !blurred ? View.VISIBLE : View.GONE);
            views.onlineView.setVisibility(isOnlineDisplay ? View.VISIBLE : View.GONE);

            // Clears a blur filter left over from an earlier blurred bind of this reused holder.
            views.nameText.getPaint().setMaskFilter(null);
            views.locationText.getPaint().setMaskFilter(null);

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                views.locationText.setTextAppearance(views.locationText.getContext(), R.style.Twine_Text_Feed_Location);
                views.nameText.setTextAppearance(views.nameText.getContext(), R.style.Twine_Text_Feed_Name);
            } else {
                views.locationText.setTextAppearance(R.style.Twine_Text_Feed_Location);
                views.nameText.setTextAppearance(R.style.Twine_Text_Feed_Name);
            }
        }

        // The age is appended only when the user's settings allow it, for example "Name, 25".
        if (user != null && user.getSettings() != null && user.getSettings().isShowAge()) {
            views.nameText.setText(String.format(Locale.US, "%s, %d", this.user.getName(), this.user.getAge()));
        } else {
            views.nameText.setText(this.user.getName());
        }

        // Hidden on every bind; animateLike is what shows and plays it.
        views.hiAnimationView.setVisibility(View.GONE);
        views.locationText.setText(this.user.getLocation(views.locationText.getContext().getString(R.string.tw_setting_unknown_location)));
        views.verifiedImage.setVisibility(user.isVerified() ? View.VISIBLE : View.GONE);
        // Runs after the shared views are filled, so a subclass can change them.
        onBindContent();
    }


    /**
     * Fills the heart only if bind has not already filled it, plays the hi animation, then shows
     * the say-hi indicator. Requires a bound, non-null user.
     */
    public void animateLike() {
        if (!user.isLiked() && !user.isHiSent()) {
            showFilledHeart();
        }
        if (views.hiAnimationView != null) {
            views.hiAnimationView.setVisibility(View.VISIBLE);
            views.hiAnimationView.playAnimation();
        }
        showIndicator();
    }


    /**
     * Acts only in remind mode (action buttons GONE) and only while the matched animation is
     * hidden, so it cannot play twice.
     */
    public void animateRemind() {
        if (views.actionButtonsLayout != null && views.actionButtonsLayout.getVisibility() == View.GONE &&
                views.matchedAnimationParent != null && views.matchedAnimationParent.getVisibility() == View.GONE) {
            views.matchedAnimationParent.startAnimation(animation);
            views.matchedAnimationParent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * resumeAnimation continues from the current progress instead of starting over.
     */
    public void playLottie() {
        if (views.hiAnimationView != null) {
            views.hiAnimationView.resumeAnimation();
        }
    }

    public void addLottieListener(AnimatorListenerAdapter listener) {
        if (views.hiAnimationView != null) {
            views.hiAnimationView.addAnimatorListener(listener);
        }
    }

    /**
     * Grey variant of the remind card. It keeps the same status text as the active style and
     * changes only the colours.
     */
    public void applyDisabledStyle() {
        int textColour = Color.parseColor("#6B6B6B");
        int remindColour = Color.parseColor("#929292");
        views.remindCard.setCardBackgroundColor(remindColour);
        views.statusText.setText(itemView.getContext().getString(R.string.tw_me_people_i_like_remind));
        views.statusText.setTextColor(textColour);
        ThemeUtil.setTint(views.remindImage, textColour);
    }

    public void showFilledHeart() {
        if (views.likeImage != null) {
            views.likeImage.setImageResource(R.drawable.ic_heart_filled);
        }
    }

    @Override
    public String toString() {
        // Returns an empty string when the card's layout has no name or location view.
        if (views.nameText == null || views.locationText == null) return "";
        return super.toString() +
                " '" + views.nameText.getText() + "'" +
                views.locationText.getText() + "'";
    }

    protected abstract void onBindContent();

    /**
     * Only valid after bind has stored a non-null user.
     */
    public int getUserId() {
        return user.getId();
    }

    /**
     * Logs Glide load failures against the current feed session. Both callbacks return false, so
     * Glide still applies the error or the loaded image to the target as usual.
     */
    public static class DrawableLoadListener implements RequestListener<Drawable> {

        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            Analytics.logLoadError(FeedManager.getInstance().getSession(), e);
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            return false;
        }
    }
}
