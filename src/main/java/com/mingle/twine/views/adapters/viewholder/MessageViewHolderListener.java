package com.mingle.twine.views.adapters.viewholder;

/**
 * Handed by the conversation screen to the message list and on to its flash-message holders,
 * which call nothing on it.
 */
public interface MessageViewHolderListener {
}
