/*
 * Links Glide load callbacks to OkHttp byte counts through a static map from URL to target.
 * setModel must come before the load starts, because onLoadStarted registers this target under
 * that URL. PROGRESS finds the target for a matching request and wraps the response body, so each
 * read posts the running byte total to the main thread. progress turns those totals into
 * onDownloading calls, spaced by the granularity, and onDownloaded once the total is reached. The
 * fail, ready and clear callbacks remove the registration, and every other Target call goes
 * straight to the wrapped target.
 */
package progress;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.ForwardingSource;
import okio.Okio;

/**
 * A Glide target that tells of its image's download while it hands the image on to the target it wraps: connecting,
 * the bytes read of the total (each time at least getGranularityPercentage() percent more), downloaded, delivered.
 * setModel names the URL; the app's Glide client counts the bytes of the URLs that targets wait for (PROGRESS).
 */
public abstract class ProgressTarget<T, Z> implements Target<Z> {

    /**
     * Entries are keyed by URL string. The map is concurrent because the interceptor reads it on
     * OkHttp threads while the Glide callbacks write it on the main thread. It holds one target
     * per URL: a second load of the same URL replaces the first, and the end of either removes the
     * entry.
     */
    private static final Map<String, ProgressTarget<?, ?>> WAITING = new ConcurrentHashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** An interceptor of the app's Glide client: the bytes of each response a target waits for are counted to it. */
    public static final Interceptor PROGRESS = chain -> {
        Response response = chain.proceed(chain.request());
        // The lookup uses the exact URL string, so it must equal String.valueOf of the model given
        // to setModel. Any other request passes through unchanged.
        ProgressTarget<?, ?> target = WAITING.get(chain.request().url().toString());
        ResponseBody body = response.body();
        if (target == null || body == null) {
            return response;
        }
        // contentLength is -1 when the length is unknown. In that case progress reports neither
        // onDownloading nor onDownloaded.
        long total = body.contentLength();
        ForwardingSource counting = new ForwardingSource(body.source()) {
            private long read;

            @Override
            public long read(@NonNull Buffer sink, long byteCount) throws java.io.IOException {
                long count = super.read(sink, byteCount);
                // A read returns -1 at end of stream, so clamping it to zero keeps the running
                // total from falling.
                read += Math.max(0, count);
                // Copying into a local lets each posted lambda carry this read's total, not a
                // later one.
                long now = read;
                // Each read, including the final end-of-stream read, posts to the main thread.
                // progress filters them there, so reported is only changed on that thread.
                MAIN.post(() -> target.progress(now, total));
                return count;
            }
        };
        // The new body streams through the counter with the original media type and length. Bytes
        // are counted as Glide reads them, not here.
        return response.newBuilder().body(ResponseBody.create(Okio.buffer(counting), body.contentType(), total)).build();
    };

    private final Target<Z> target;
    private String url;
    /**
     * This is the percent last passed to onDownloading. It is reset to 0 when each load starts.
     */
    private float reported;

    public ProgressTarget(Target<Z> target) {
        this.target = target;
    }

    public void setModel(Context context, T model) {
        // A null model becomes the text null, which no request URL matches, so nothing gets
        // counted.
        url = String.valueOf(model);
    }

    /** The least change, in percent, told to onDownloading. */
    public float getGranularityPercentage() {
        // The default is 1 percent. Subclasses can override it to report more or less often.
        return 1f;
    }

    protected abstract void onConnecting();

    protected abstract void onDownloading(long bytesRead, long totalBytes);

    protected abstract void onDownloaded();

    protected abstract void onDelivered();

    private void progress(long bytesRead, long totalBytes) {
        // Every post at or past the total calls onDownloaded, including the one after the
        // end-of-stream read, so it can run more than once per load.
        if (totalBytes > 0 && bytesRead >= totalBytes) {
            onDownloaded();
        } else if (totalBytes > 0 && bytesRead * 100f / totalBytes - reported >= getGranularityPercentage()) {
            reported = bytesRead * 100f / totalBytes;
            onDownloading(bytesRead, totalBytes);
        }
    }

    private void stopWaiting() {
        if (url != null) {
            WAITING.remove(url);
        }
    }

    @Override
    public void onLoadStarted(@Nullable Drawable placeholder) {
        // Registration happens only once the load starts, so bytes are counted only for a running
        // request. With no url set, only onConnecting and onDelivered are called.
        if (url != null) {
            WAITING.put(url, this);
        }
        reported = 0;
        onConnecting();
        target.onLoadStarted(placeholder);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        stopWaiting();
        // A failed load still calls onDelivered, so subclasses can end their progress display
        // either way.
        onDelivered();
        target.onLoadFailed(errorDrawable);
    }

    @Override
    public void onResourceReady(@NonNull Z resource, @Nullable Transition<? super Z> transition) {
        stopWaiting();
        onDelivered();
        target.onResourceReady(resource, transition);
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        // A cleared load removes the registration but calls no progress hook.
        stopWaiting();
        target.onLoadCleared(placeholder);
    }

    @Override
    public void getSize(@NonNull SizeReadyCallback callback) {
        // Sizing, request and lifecycle calls go unchanged to the wrapped target, which holds the
        // request Glide sets.
        target.getSize(callback);
    }

    @Override
    public void removeCallback(@NonNull SizeReadyCallback callback) {
        target.removeCallback(callback);
    }

    @Override
    public void setRequest(@Nullable Request request) {
        target.setRequest(request);
    }

    @Nullable
    @Override
    public Request getRequest() {
        return target.getRequest();
    }

    @Override
    public void onStart() {
        target.onStart();
    }

    @Override
    public void onStop() {
        target.onStop();
    }

    @Override
    public void onDestroy() {
        target.onDestroy();
    }
}
