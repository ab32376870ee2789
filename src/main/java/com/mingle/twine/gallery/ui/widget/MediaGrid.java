/*
 * Shows one gallery item as a square tile with a thumbnail, a GIF badge and a video duration
 * label. bind() stores the Item and then refreshes the badge, the Glide thumbnail and the duration
 * in turn. setPreBindInfo must be called before bind and before any click. loadImage uses
 * preBindInfo.position as the decode size, and onClick hands preBindInfo.viewHolder to the
 * listener. Only taps on the thumbnail reach the OnMediaGridClickListener.
 */
package com.mingle.twine.gallery.ui.widget;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.innovate.HongKongSocial.R;
import com.mingle.global.utils.GlideUtil;
import com.mingle.twine.gallery.entity.Item;

/**
 * 갤러리 미디어 Grid 아이템
 */
public class MediaGrid extends SquareFrameLayout implements View.OnClickListener {

    private ImageView thumbnailView;
    private ImageView gifIcon;
    private TextView durationText;
    private PreBindInfo preBindInfo;
    private Item media;
    private OnMediaGridClickListener clickListener;

    public MediaGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context activity) {
        // Passing attachToRoot true puts the layout's children directly inside this view, which is
        // why the findViewById calls below can find them.
        LayoutInflater.from(activity).inflate(R.layout.media_grid_content, this, true);

        thumbnailView = findViewById(R.id.iv_media_thumbnail);
        gifIcon = findViewById(R.id.ivGif);
        durationText = findViewById(R.id.iv_video_duration);
        thumbnailView.setOnClickListener(this);
    }

    private void loadImage(RequestManager requestManager) {
        // 이미지 로드
        final RequestOptions requestOptions = new RequestOptions();
        // The PreBindInfo position value is used as both the override width and height, so Glide
        // decodes the bitmap as a square of that many pixels.
        requestOptions.override(preBindInfo.position, preBindInfo.position)
                .placeholder(R.drawable.ic_gallery).centerCrop();
        requestManager.asBitmap().load(media.getContentUri()).apply(requestOptions)
                .transition(BitmapTransitionOptions.withCrossFade())
                .into(thumbnailView);
    }

    private void updateGifVisibility() {
        gifIcon.setVisibility(media.isGif() ? VISIBLE : GONE);
    }

    private void loadThumbnail() {
        // loadImage runs with whatever RequestManager GlideUtil supplies for this context, and it
        // reads the media and preBindInfo fields set earlier.
        GlideUtil.withRequestManager(getContext(), this::loadImage);
    }

    private void updateDuration() {
        // 비디오인 경우 시간 표시
        if (media.isVideo()) {
            durationText.setVisibility(View.VISIBLE);
            // duration is divided by 1000 before formatting, so it is treated as milliseconds; for
            // example 75000 becomes 75 seconds, shown as "01:15".
            durationText.setText(DateUtils.formatElapsedTime(media.duration / 1000L));
        }else {
            durationText.setVisibility(View.GONE);
        }
    }

    public void bind(Item item) {
        this.media = item;
        updateGifVisibility();
        loadThumbnail();
        updateDuration();
    }

    public void setPreBindInfo(PreBindInfo preBindInfo) {
        this.preBindInfo = preBindInfo;
    }
    
    public Item getMedia() {
        return media;
    }

    @Override
    public void onClick(View v) {
        // With no listener set the tap is ignored, and taps on any view other than the thumbnail
        // are never forwarded.
        if (clickListener != null) {
            if (v == thumbnailView) {
                clickListener.onMediaClick(media, preBindInfo.viewHolder);
            }

        }
    }

    public void setOnMediaGridClickListener(OnMediaGridClickListener listener) {
        clickListener = listener;
    }

    /**
     * 사진/비디오 등 미디어 클릭
     */
    public interface OnMediaGridClickListener {

        /**
         * 사진/비디오 등 미디어 클릭이벤트
         * @param media 사진/비디오 등 정보
         * @param holder 뷰홀더
         */
        void onMediaClick(Item media, RecyclerView.ViewHolder holder);
    }

    /**
     * Carries the square thumbnail size and the view holder reported on click; the grid keeps only
     * the last instance passed to setPreBindInfo.
     */
    public static class PreBindInfo {
        int position;
        RecyclerView.ViewHolder viewHolder;

        public PreBindInfo(int position, RecyclerView.ViewHolder viewHolder) {
            this.position = position;
            this.viewHolder = viewHolder;
        }
    }
}
