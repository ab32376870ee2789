/*
 * Each of the five listener callbacks has an empty body. The class declares no abstract method,
 * yet being abstract it can only be used through a subclass.
 */
package transitions;

import android.transition.Transition;

/** A Transition.TransitionListener that does nothing; users override the callbacks they need. */
public abstract class TransitionListenerAdapter implements Transition.TransitionListener {
    @Override
    public void onTransitionStart(Transition transition) {
    }

    @Override
    public void onTransitionEnd(Transition transition) {
    }

    @Override
    public void onTransitionCancel(Transition transition) {
    }

    @Override
    public void onTransitionPause(Transition transition) {
    }

    @Override
    public void onTransitionResume(Transition transition) {
    }
}
