// Stand-in for placeholderview (com.mindorks:placeholderview, not served): the type of the directional
// binder's hooks, which nothing calls here, so it names no direction.
package com.mindorks.placeholderview;

public enum SwipeDirection {
}
