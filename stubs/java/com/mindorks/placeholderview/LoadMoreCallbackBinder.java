// Stand-in for placeholderview (com.mindorks:placeholderview, not served).
package com.mindorks.placeholderview;

public interface LoadMoreCallbackBinder<T> {
    void bindLoadMore(T resolver);
}
