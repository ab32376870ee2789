/*
 * Starts Glide bitmap loads and calls a listener when they end, counting success, failure and
 * clearing alike as ended. preloadImages sets firstLoaded and secondLoaded from two targets and
 * notifies only once both are true. preloadImage sets only firstLoaded and calls the listener as
 * soon as its single load ends. A callback that runs while no listener is set is dropped and never
 * replayed, so setListener should come before the loads can end.
 */
package app.countdown;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Helper class để đợi load xong 2 ảnh
 */
public class ImageLoadWaiter {
    
    public interface OnBothLoadedListener {
        void onLoaded();
    }
    
    /**
     * Shared by preloadImage and the first load of preloadImages and never reset, so a later
     * preloadImages on the same object can notify as soon as its second image ends.
     */
    private boolean firstLoaded = false;
    private boolean secondLoaded = false;
    private OnBothLoadedListener listener;
    
    /**
     * Preload 1 ảnh
     */
    public void preloadImage(Context context, String imageUrl) {
        GlideUtils.getRequestManager(context)
            .asBitmap()
            .load(imageUrl)
            .into(new com.bumptech.glide.request.target.CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource,
                                            com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                    // The bitmap is not kept; only the fact that the load ended is recorded.
                    firstLoaded = true;
                    if (listener != null) {
                        listener.onLoaded();
                    }
                }
                
                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    firstLoaded = true;
                    if (listener != null) {
                        listener.onLoaded();
                    }
                }
                
                @Override
                public void onLoadCleared(Drawable placeholder) {
                    // A clear can arrive after a ready or failed callback, and then the listener
                    // is called a second time.
                    firstLoaded = true;
                    if (listener != null) {
                        listener.onLoaded();
                    }
                }
                
            });
    }
    
    /**
     * Preload 2 ảnh và đợi cả 2 load xong
     */
    public void preloadImages(Context context, String url1, String url2) {
        // Load ảnh thứ nhất
        GlideUtils.getRequestManager(context)
            .asBitmap()
            .load(url1)
            .into(new com.bumptech.glide.request.target.CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource,
                                            com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                    firstLoaded = true;
                    notifyIfBothLoaded();
                }
                
                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    firstLoaded = true;
                    notifyIfBothLoaded();
                }
                
                @Override
                public void onLoadCleared(Drawable placeholder) {
                    firstLoaded = true;
                    notifyIfBothLoaded();
                }
                
            });
        
        // Load ảnh thứ hai
        GlideUtils.getRequestManager(context)
            .asBitmap()
            .load(url2)
            .into(new com.bumptech.glide.request.target.CustomTarget<Bitmap>() {
                // The second target differs only in setting secondLoaded, and the two images can
                // end in either order.
                @Override
                public void onResourceReady(Bitmap resource,
                                            com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                    secondLoaded = true;
                    notifyIfBothLoaded();
                }
                
                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    secondLoaded = true;
                    notifyIfBothLoaded();
                }
                
                @Override
                public void onLoadCleared(Drawable placeholder) {
                    secondLoaded = true;
                    notifyIfBothLoaded();
                }
                
            });
    }
    
    /**
     * Check và thông báo khi cả 2 ảnh đã load xong
     */
    private void notifyIfBothLoaded() {
        // With neither image done, or only one, nothing is called; because the flags stay true,
        // every callback after both are done calls the listener again.
        if (firstLoaded && secondLoaded) {
            if (listener != null) {
                listener.onLoaded();
            }
        }
    }
    
    /**
     * Set listener khi cả 2 ảnh load xong
     */
    public void setListener(OnBothLoadedListener listener) {
        // Replaces any earlier listener, and null stops further notifications.
        this.listener = listener;
    }
}
