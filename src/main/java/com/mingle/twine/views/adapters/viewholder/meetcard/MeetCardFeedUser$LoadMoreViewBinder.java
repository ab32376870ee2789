/*
 * Reuses the plain MeetCardFeedUser view binder and adds a bindLoadMore hook that does nothing.
 */
package com.mingle.twine.views.adapters.viewholder.meetcard;

import com.mindorks.placeholderview.LoadMoreCallbackBinder;

public class MeetCardFeedUser$LoadMoreViewBinder extends MeetCardFeedUser$ViewBinder implements LoadMoreCallbackBinder<MeetCardFeedUser> {

    public MeetCardFeedUser$LoadMoreViewBinder(MeetCardFeedUser resolver) {
        super(resolver);
    }

    @Override
    public void bindLoadMore(MeetCardFeedUser resolver) {
    }
}
