/*
 * Pop is a Visibility transition that makes views appear by growing from nothing and disappear by
 * shrinking away, fading at the same time. Its (Context, AttributeSet) constructor lets it be
 * created from transition XML. Duration and interpolator come from the surrounding transition
 * settings, since neither is set here.
 */
package com.mingle.twine.transitions

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.transition.TransitionValues
import android.transition.Visibility
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

class Pop(context: Context, attrs: AttributeSet) : Visibility(context, attrs) {

    override fun onAppear(sceneRoot: ViewGroup, view: View, startValues: TransitionValues?, endValues: TransitionValues?): Animator {
        // The view starts fully transparent and at zero scale, so the animator, which only gives
        // end values, runs from 0 to 1 on all three properties.
        view.alpha = 0f
        view.scaleX = 0f
        view.scaleY = 0f
        val alpha = PropertyValuesHolder.ofFloat(View.ALPHA, 1f)
        val scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1f)
        val scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f)
        return ObjectAnimator.ofPropertyValuesHolder(view, alpha, scaleX, scaleY)
    }

    override fun onDisappear(sceneRoot: ViewGroup, view: View, startValues: TransitionValues?, endValues: TransitionValues?): Animator {
        // No start values are given, so the animation shrinks and fades from whatever alpha and
        // scale the view has at that moment down to 0.
        val alpha = PropertyValuesHolder.ofFloat(View.ALPHA, 0f)
        val scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 0f)
        val scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0f)
        return ObjectAnimator.ofPropertyValuesHolder(view, alpha, scaleX, scaleY)
    }
}
