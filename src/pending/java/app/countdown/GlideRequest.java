package app.countdown;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import h3.a_2;

import java.io.File;

/**
 * Request builder that keeps returning its own type from chained calls.
 */
public class GlideRequest<TranscodeType> extends com.bumptech.glide.RequestBuilder<TranscodeType> {
    /**
     * Package-private: builders are meant to come from GlideRequests.a, which passes in its own
     * Glide instance and context.
     */
    GlideRequest(com.bumptech.glide.Glide glide, com.bumptech.glide.RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }
    
    /**
     * Every method in this class only narrows the return type so chained calls stay typed as
     * GlideRequest. Each cast assumes the superclass returns a builder of this runtime class; any
     * other builder would fail here with ClassCastException.
     */
    @Override
    public GlideRequest<TranscodeType> q0(h3.h_2<TranscodeType> transition) {
        return (GlideRequest<TranscodeType>) super.q0(transition);
    }
    
    @Override
    public GlideRequest<TranscodeType> b(a_2<?> requestOptions) {
        return (GlideRequest<TranscodeType>) super.b(requestOptions);
    }
    
    @Override
    public GlideRequest<TranscodeType> e() {
        return (GlideRequest<TranscodeType>) super.e();
    }
    
    /**
     * A new name over f(), not an override, so code calling f() on the base type behaves as
     * before.
     */
    public GlideRequest<TranscodeType> dontTransition() {
        return (GlideRequest<TranscodeType>) super.f();
    }
    
    /**
     * The cast holds only while the superclass clone keeps the runtime class, so the copy is still
     * a GlideRequest.
     */
    @Override
    public GlideRequest<TranscodeType> clone() {
        return (GlideRequest<TranscodeType>) super.clone();
    }
    
    @Override
    public GlideRequest<TranscodeType> decode(Class<?> clazz){
        return (GlideRequest<TranscodeType>) super.decode(clazz);
    }
    
    @Override
    public GlideRequest<TranscodeType> j(s2.a_2 options){
        return (GlideRequest<TranscodeType>) super.j(options);
    }
    
    /**
     * A new name over k(), not an override.
     */
    public GlideRequest<TranscodeType> dontCrossFade(){
        return (GlideRequest<TranscodeType>) super.k();
    }
    
    @Override
    public GlideRequest<TranscodeType> downsample(com.bumptech.glide.load.resource.bitmap.DownsampleStrategy transformation){
        return (GlideRequest<TranscodeType>) super.downsample(transformation);
    }
    
    @Override
    public GlideRequest<TranscodeType> m(int placeholder){
        return (GlideRequest<TranscodeType>) super.m(placeholder);
    }
    
    @Override
    public GlideRequest<TranscodeType> n(Drawable placeholder){
        return (GlideRequest<TranscodeType>) super.n(placeholder);
    }
    
    @Override
    public GlideRequest<TranscodeType> w0(com.bumptech.glide.RequestBuilder<TranscodeType> thumbnailRequest) {
        return (GlideRequest<TranscodeType>) super.w0(thumbnailRequest);
    }
    
    /**
     * A new name over o(), not an override.
     */
    public GlideRequest<TranscodeType> dontTransform(){
        return (GlideRequest<TranscodeType>) super.o();
    }
    
    @Override
    public GlideRequest<TranscodeType> E0(h3.h_2<TranscodeType> listener){
        return (GlideRequest<TranscodeType>) super.E0(listener);
    }
    
    @Override
    public GlideRequest<TranscodeType> load(Uri uri){
        return (GlideRequest<TranscodeType>) super.load(uri);
    }
    
    @Override
    public GlideRequest<TranscodeType> load(File file){
        return (GlideRequest<TranscodeType>) super.load(file);
    }
    
    /**
     * Boxed ints resolve here rather than to load(Object).
     */
    @Override
    public GlideRequest<TranscodeType> load(Integer consumerView){
        return (GlideRequest<TranscodeType>) super.load(consumerView);
    }
    
    /**
     * The catch-all overload. A literal null argument will not compile, because it matches the
     * String, Uri, File and Integer overloads equally.
     */
    @Override
    public GlideRequest<TranscodeType> load(Object model){
        return (GlideRequest<TranscodeType>) super.load(model);
    }
    
    @Override
    public GlideRequest<TranscodeType> load(String path){
        return (GlideRequest<TranscodeType>) super.load(path);
    }
    
    @Override
    public GlideRequest<TranscodeType> T(){
        return (GlideRequest<TranscodeType>) super.T();
    }
    
    @Override
    public GlideRequest<TranscodeType> U(){
        return (GlideRequest<TranscodeType>) super.U();
    }
    
    @Override
    public GlideRequest<TranscodeType> V(){
        return (GlideRequest<TranscodeType>) super.V();
    }
    
    @Override
    public GlideRequest<TranscodeType> W(){
        return (GlideRequest<TranscodeType>) super.W();
    }
    
    @Override
    public GlideRequest<TranscodeType> Z(int gridWidth, int columnTop){
        return (GlideRequest<TranscodeType>) super.Z(gridWidth, columnTop);
    }
    
    @Override
    public GlideRequest<TranscodeType> a0(int textColorBlue){
        return (GlideRequest<TranscodeType>) super.a0(textColorBlue);
    }
    
    @Override
    public GlideRequest<TranscodeType> b0(Drawable errorRes){
        return (GlideRequest<TranscodeType>) super.b0(errorRes);
    }
    
    @Override
    public GlideRequest<TranscodeType> priority(com.bumptech.glide.Priority mediaAuth){
        return (GlideRequest<TranscodeType>) super.priority(mediaAuth);
    }
    
    /**
     * Y ties the value type to the option's declared type at compile time.
     */
    @Override
    public <Y> GlideRequest<TranscodeType> h0(q2.f_2<Y> options, Y value){
        return (GlideRequest<TranscodeType>) super.h0(options, value);
    }
    
    @Override
    public GlideRequest<TranscodeType> i0(q2.e_2 strategy){
        return (GlideRequest<TranscodeType>) super.i0(strategy);
    }
    
    @Override
    public GlideRequest<TranscodeType> j0(float col){
        return (GlideRequest<TranscodeType>) super.j0(col);
    }
    
    @Override
    public GlideRequest<TranscodeType> k0(boolean enable){
        return (GlideRequest<TranscodeType>) super.k0(enable);
    }
    
    @Override
    public GlideRequest<TranscodeType> n0(q2.k_2<Bitmap> transformation){
        return (GlideRequest<TranscodeType>) super.n0(transformation);
    }
    
    @Override
    public GlideRequest<TranscodeType> transition(com.bumptech.glide.TransitionOptions<?, ? super TranscodeType> transitionOptions){
        return (GlideRequest<TranscodeType>) super.transition(transitionOptions);
    }
    
    @Override
    public GlideRequest<TranscodeType> p0(boolean onlyRetrieveFromCache){
        return (GlideRequest<TranscodeType>) super.p0(onlyRetrieveFromCache);
    }
}
