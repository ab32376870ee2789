package com.mingle.twine.models.response

import com.mingle.twine.models.FeedVideo

/** One page of the video feed. */
class VideoFeedResponse(val videos: List<FeedVideo>?, val page: Int)
