package com.mingle.twine.views.adapters.viewholder.meetcard;

import com.mingle.twine.models.FeedUser;

import org.jetbrains.annotations.Nullable;

/**
 * Told by a meet card when it comes to the top of the deck: the card's user, or null for an ad or
 * promo card.
 */
public interface MeetCardCallback {
    void onFeedUserChanged(@Nullable FeedUser feedUser);
}
