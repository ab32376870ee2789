package app.countdown;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.File;

/**
 * Request manager that creates {@link GlideRequest} builders and wraps plain
 * request options in {@link AppRequestOptions}.
 */
public class GlideRequests extends com.bumptech.glide.RequestManager {
    /**
     * Options are stored only as AppRequestOptions. Foreign options are first passed through a
     * fresh AppRequestOptions, and an existing instance is passed on as is rather than wrapped
     * again.
     */
    @Override
    protected void w(h3.i_2 options) {
        if (options instanceof AppRequestOptions) {
            super.w(options);
        } else {
            super.w(new AppRequestOptions().b(options));
        }
    }
    
    public GlideRequests(com.bumptech.glide.Glide glide, e3.l_2 lifecycle, e3.q_2 treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }
    
    /**
     * The builder factory. The casts in the methods below rely on the base class creating its
     * builders through this method.
     */
    @Override
    public <ResourceType> GlideRequest<ResourceType> a(Class<ResourceType> resourceClass) {
        return new GlideRequest<>(c, this, resourceClass, d);
    }
    
    @Override
    public GlideRequest<Bitmap> b() {
        return (GlideRequest<Bitmap>) super.b();
    }
    
    @Override
    public GlideRequest<Drawable> h() {
        return (GlideRequest<Drawable>) super.h();
    }
    
    @Override
    public GlideRequest<Drawable> load(Uri uri) {
        return (GlideRequest<Drawable>) super.load(uri);
    }
    
    /**
     * A separate name, not an override of load(File), so calls on the base type still reach the
     * base method.
     */
    public GlideRequest<Drawable> loadFile(File file) {
        return (GlideRequest<Drawable>) super.load(file);
    }
    
    @Override
    public GlideRequest<Drawable> load(Integer target) {
        return (GlideRequest<Drawable>) super.load(target);
    }
    
    @Override
    public GlideRequest<Drawable> load(String model) {
        return (GlideRequest<Drawable>) super.load(model);
    }
}
