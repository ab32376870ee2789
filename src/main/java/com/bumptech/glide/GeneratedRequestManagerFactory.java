/*
 * Glide asks this factory for each request manager it creates, and build always returns a
 * GlideRequests, so the app gets its own request manager type from Glide.
 */
package com.bumptech.glide;

import android.content.Context;

import app.countdown.GlideRequests;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;

/** What Glide's annotation processor generates: request managers are GlideRequests. */
final class GeneratedRequestManagerFactory implements RequestManagerRetriever.RequestManagerFactory {
  @Override
  public RequestManager build(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode,
      Context context) {
    // All four arguments pass through unchanged.
    return new GlideRequests(glide, lifecycle, treeNode, context);
  }
}
