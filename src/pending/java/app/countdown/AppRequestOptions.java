package app.countdown;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import s2.a_2;

/**
 * Request options whose chained calls keep returning this type.
 */
public final class AppRequestOptions extends h3.i_2 {
    @Override
    public AppRequestOptions e() {
        return (AppRequestOptions) super.e();
    }

    @Override
    public AppRequestOptions f() {
        return (AppRequestOptions) super.f();
    }

    @Override
    public AppRequestOptions clone() {
        return (AppRequestOptions) super.clone();
    }

    @Override
    public AppRequestOptions h(Class<?> resourceClass) {
        return (AppRequestOptions) super.h(resourceClass);
    }

    @Override
    public AppRequestOptions i() {
        return (AppRequestOptions) super.i();
    }

    @Override
    public AppRequestOptions j(a_2 strategy) {
        return (AppRequestOptions) super.j(strategy);
    }

    @Override
    public AppRequestOptions l(com.bumptech.glide.load.resource.bitmap.l_2 strategy) {
        return (AppRequestOptions) super.l(strategy);
    }

    @Override
    public AppRequestOptions m(int resourceId) {
        return (AppRequestOptions) super.m(resourceId);
    }

    @Override
    public AppRequestOptions n(Drawable drawable) {
        return (AppRequestOptions) super.n(drawable);
    }

    @Override
    public AppRequestOptions p(q2.b_2 format) {
        return (AppRequestOptions) super.p(format);
    }

    @Override
    public AppRequestOptions T() {
        return (AppRequestOptions) super.T();
    }

    @Override
    public AppRequestOptions U() {
        return (AppRequestOptions) super.U();
    }

    @Override
    public AppRequestOptions V() {
        return (AppRequestOptions) super.V();
    }

    @Override
    public AppRequestOptions W() {
        return (AppRequestOptions) super.W();
    }

    @Override
    public AppRequestOptions Z(int width, int height) {
        return (AppRequestOptions) super.Z(width, height);
    }

    @Override
    public AppRequestOptions a0(int resourceId) {
        return (AppRequestOptions) super.a0(resourceId);
    }

    @Override
    public AppRequestOptions b0(Drawable drawable) {
        return (AppRequestOptions) super.b0(drawable);
    }

    @Override
    public AppRequestOptions c0(com.bumptech.glide.h_2 priority) {
        return (AppRequestOptions) super.c0(priority);
    }

    @Override
    public <Y> AppRequestOptions h0(q2.f_2<Y> option, Y value) {
        return (AppRequestOptions) super.h0(option, value);
    }

    @Override
    public AppRequestOptions i0(q2.e_2 key) {
        return (AppRequestOptions) super.i0(key);
    }

    @Override
    public AppRequestOptions j0(float multiplier) {
        return (AppRequestOptions) super.j0(multiplier);
    }

    @Override
    public AppRequestOptions k0(boolean skip) {
        return (AppRequestOptions) super.k0(skip);
    }

    @Override
    public AppRequestOptions n0(q2.k_2<Bitmap> transformation) {
        return (AppRequestOptions) super.n0(transformation);
    }

    @Override
    public AppRequestOptions p0(boolean enabled) {
        return (AppRequestOptions) super.p0(enabled);
    }

    @Override
    public AppRequestOptions b(h3.a_2<?> options) {
        return (AppRequestOptions) super.b(options);
    }

    @Override
    public AppRequestOptions d() {
        return (AppRequestOptions) super.d();
    }
}
