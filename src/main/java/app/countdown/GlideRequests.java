/*
 * Glide request manager whose builders are GlideRequest objects. as creates them, and the
 * asBitmap, asDrawable and load methods cast what the superclass returns, relying on
 * RequestManager building every builder through as.
 */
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
    @Override
    protected void setRequestOptions(com.bumptech.glide.request.RequestOptions options) {
        // Options that are already AppRequestOptions are stored as they are, and any other
        // RequestOptions are copied into a fresh AppRequestOptions through apply, so the stored
        // options are always that type.
        if (options instanceof AppRequestOptions) {
            super.setRequestOptions(options);
        } else {
            super.setRequestOptions(new AppRequestOptions().apply(options));
        }
    }
    
    public GlideRequests(com.bumptech.glide.Glide glide, com.bumptech.glide.manager.Lifecycle lifecycle, com.bumptech.glide.manager.RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }
    
    @Override
    public <ResourceType> GlideRequest<ResourceType> as(Class<ResourceType> resourceClass) {
        return new GlideRequest<>(glide, this, resourceClass, context);
    }
    
    @Override
    public GlideRequest<Bitmap> asBitmap() {
        return (GlideRequest<Bitmap>) super.asBitmap();
    }
    
    @Override
    public GlideRequest<Drawable> asDrawable() {
        return (GlideRequest<Drawable>) super.asDrawable();
    }
    
    @Override
    public GlideRequest<Drawable> load(Uri uri) {
        return (GlideRequest<Drawable>) super.load(uri);
    }
    
    /**
     * A new name, not an override, so callers get a GlideRequest for a File; load(File) itself
     * stays inherited with the superclass return type.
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
