package com.mingle.twine.views.adapters.viewholder.meetcard;

import com.mindorks.placeholderview.f_2;

/**
 * Reuses ViewBinder for all view work; the load-more hook does nothing.
 */
public class MeetCardFeedUser$LoadMoreViewBinder extends MeetCardFeedUser$ViewBinder implements f_2<MeetCardFeedUser> {

    public MeetCardFeedUser$LoadMoreViewBinder(MeetCardFeedUser resolver) {
        super(resolver);
    }

    @Override
    public void bindLoadMore(MeetCardFeedUser resolver) {
    }
}
