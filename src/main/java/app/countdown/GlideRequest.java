/*
 * Keeps every option call on a GlideRequest typed as GlideRequest. Each override calls the
 * RequestBuilder version and casts the result back, which holds only while the superclass returns
 * this builder or a copy of the same class. dontTransition and dontCrossFade are not overrides:
 * they add new names over existing options. GlideRequests.as creates each builder, and chained
 * calls then set its options before the load starts.
 */
package app.countdown;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.File;

/**
 * Request builder that keeps returning its own type from chained calls.
 */
public class GlideRequest<TranscodeType> extends com.bumptech.glide.RequestBuilder<TranscodeType> {
    /**
     * Package-private: builders are meant to come from GlideRequests.as, which passes in its own
     * Glide instance and context.
     */
    GlideRequest(com.bumptech.glide.Glide glide, com.bumptech.glide.RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        // All four arguments go to RequestBuilder unchanged; transcodeClass fixes the resource
        // type the finished request delivers, such as Bitmap after asBitmap.
        super(glide, requestManager, transcodeClass, context);
    }
    
    @Override
    public GlideRequest<TranscodeType> addListener(com.bumptech.glide.request.RequestListener<TranscodeType> transition) {
        // Adds the listener beside any already set, where the parameter named transition is the
        // listener itself; listener() below replaces them instead.
        return (GlideRequest<TranscodeType>) super.addListener(transition);
    }
    
    @Override
    public GlideRequest<TranscodeType> apply(com.bumptech.glide.request.BaseRequestOptions<?> requestOptions) {
        // Settings present in requestOptions replace this builder's current values for the same
        // setting, and the rest are kept.
        return (GlideRequest<TranscodeType>) super.apply(requestOptions);
    }
    
    @Override
    public GlideRequest<TranscodeType> centerInside() {
        return (GlideRequest<TranscodeType>) super.centerInside();
    }
    
    /**
     * A new name, not an override: the image appears with no transition.
     */
    public GlideRequest<TranscodeType> dontTransition() {
        // Goes straight to super.transition, so the transition override further down is not
        // involved; the options come from GenericTransitionOptions.withNoTransition.
        return (GlideRequest<TranscodeType>) super.transition(com.bumptech.glide.GenericTransitionOptions.withNoTransition());
    }
    
    @Override
    public GlideRequest<TranscodeType> clone() {
        // The copy keeps every option set so far, and later changes to the copy leave this builder
        // as it was, so one base request can serve several loads.
        return (GlideRequest<TranscodeType>) super.clone();
    }
    
    @Override
    public GlideRequest<TranscodeType> decode(Class<?> clazz){
        return (GlideRequest<TranscodeType>) super.decode(clazz);
    }
    
    @Override
    public GlideRequest<TranscodeType> diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy options){
        // Chooses which forms of the image Glide keeps on disk for this load, such as none, the
        // source data or the transformed result.
        return (GlideRequest<TranscodeType>) super.diskCacheStrategy(options);
    }
    
    /**
     * A new name over dontAnimate(), not an override.
     */
    public GlideRequest<TranscodeType> dontCrossFade(){
        // dontAnimate turns off decoding of animated images, so an animated image loads as a
        // single still frame.
        return (GlideRequest<TranscodeType>) super.dontAnimate();
    }
    
    @Override
    public GlideRequest<TranscodeType> downsample(com.bumptech.glide.load.resource.bitmap.DownsampleStrategy transformation){
        return (GlideRequest<TranscodeType>) super.downsample(transformation);
    }
    
    @Override
    public GlideRequest<TranscodeType> error(int placeholder){
        return (GlideRequest<TranscodeType>) super.error(placeholder);
    }
    
    @Override
    public GlideRequest<TranscodeType> error(Drawable placeholder){
        return (GlideRequest<TranscodeType>) super.error(placeholder);
    }
    
    @Override
    public GlideRequest<TranscodeType> error(com.bumptech.glide.RequestBuilder<TranscodeType> thumbnailRequest) {
        // The request passed in runs only when this one fails; it goes to error, though its
        // parameter is named thumbnailRequest.
        return (GlideRequest<TranscodeType>) super.error(thumbnailRequest);
    }
    
    @Override
    public GlideRequest<TranscodeType> dontTransform(){
        return (GlideRequest<TranscodeType>) super.dontTransform();
    }
    
    @Override
    public GlideRequest<TranscodeType> listener(com.bumptech.glide.request.RequestListener<TranscodeType> listener){
        // Replaces any listeners added earlier with this one.
        return (GlideRequest<TranscodeType>) super.listener(listener);
    }
    
    @Override
    public GlideRequest<TranscodeType> load(Uri uri){
        return (GlideRequest<TranscodeType>) super.load(uri);
    }
    
    @Override
    public GlideRequest<TranscodeType> load(File file){
        return (GlideRequest<TranscodeType>) super.load(file);
    }
    
    @Override
    public GlideRequest<TranscodeType> load(Integer consumerView){
        // Glide treats the Integer as a resource id to load.
        return (GlideRequest<TranscodeType>) super.load(consumerView);
    }
    
    @Override
    public GlideRequest<TranscodeType> load(Object model){
        return (GlideRequest<TranscodeType>) super.load(model);
    }
    
    @Override
    public GlideRequest<TranscodeType> load(String path){
        return (GlideRequest<TranscodeType>) super.load(path);
    }
    
    @Override
    public GlideRequest<TranscodeType> optionalCenterCrop(){
        return (GlideRequest<TranscodeType>) super.optionalCenterCrop();
    }
    
    @Override
    public GlideRequest<TranscodeType> optionalCenterInside(){
        return (GlideRequest<TranscodeType>) super.optionalCenterInside();
    }
    
    @Override
    public GlideRequest<TranscodeType> optionalCircleCrop(){
        return (GlideRequest<TranscodeType>) super.optionalCircleCrop();
    }
    
    @Override
    public GlideRequest<TranscodeType> optionalFitCenter(){
        return (GlideRequest<TranscodeType>) super.optionalFitCenter();
    }
    
    @Override
    public GlideRequest<TranscodeType> override(int gridWidth, int columnTop){
        // Loads at exactly this pixel size instead of the target's size: gridWidth is passed as
        // the width and columnTop as the height.
        return (GlideRequest<TranscodeType>) super.override(gridWidth, columnTop);
    }
    
    @Override
    public GlideRequest<TranscodeType> placeholder(int textColorBlue){
        // The int named textColorBlue is passed on as the resource id of the placeholder drawable
        // shown while the load runs.
        return (GlideRequest<TranscodeType>) super.placeholder(textColorBlue);
    }
    
    @Override
    public GlideRequest<TranscodeType> placeholder(Drawable errorRes){
        return (GlideRequest<TranscodeType>) super.placeholder(errorRes);
    }
    
    @Override
    public GlideRequest<TranscodeType> priority(com.bumptech.glide.Priority mediaAuth){
        return (GlideRequest<TranscodeType>) super.priority(mediaAuth);
    }
    
    @Override
    public <Y> GlideRequest<TranscodeType> set(com.bumptech.glide.load.Option<Y> options, Y value){
        return (GlideRequest<TranscodeType>) super.set(options, value);
    }
    
    @Override
    public GlideRequest<TranscodeType> signature(com.bumptech.glide.load.Key strategy){
        return (GlideRequest<TranscodeType>) super.signature(strategy);
    }
    
    @Override
    public GlideRequest<TranscodeType> sizeMultiplier(float col){
        // Scales the size the image is loaded at; for example, 0.5 on a 400 by 300 target decodes
        // at 200 by 150.
        return (GlideRequest<TranscodeType>) super.sizeMultiplier(col);
    }
    
    @Override
    public GlideRequest<TranscodeType> skipMemoryCache(boolean enable){
        // With true, the in-memory cache is neither read nor filled for this load, while the disk
        // cache still applies.
        return (GlideRequest<TranscodeType>) super.skipMemoryCache(enable);
    }
    
    @Override
    public GlideRequest<TranscodeType> transform(com.bumptech.glide.load.Transformation<Bitmap> transformation){
        return (GlideRequest<TranscodeType>) super.transform(transformation);
    }
    
    @Override
    public GlideRequest<TranscodeType> transition(com.bumptech.glide.TransitionOptions<?, ? super TranscodeType> transitionOptions){
        return (GlideRequest<TranscodeType>) super.transition(transitionOptions);
    }
    
    @Override
    public GlideRequest<TranscodeType> useAnimationPool(boolean onlyRetrieveFromCache){
        // The flag named onlyRetrieveFromCache is handed to useAnimationPool, which decides
        // whether decoding runs on Glide's animation thread pool.
        return (GlideRequest<TranscodeType>) super.useAnimationPool(onlyRetrieveFromCache);
    }
}
