/*
 * Serializable video record whose six properties can be read from outside but assigned only inside
 * the class; equality and hashing cover all six, including user.
 */
package com.mingle.twine.models

import java.io.Serializable

class FeedVideo : Serializable {

    var id: Int? = null
        private set

    var name: String? = null
        private set

    var location: String? = null
        private set

    var full_url: String? = null
        private set

    var large_thumbnail_url: String? = null
        private set

    var user: VideoUser? = null
        private set


    /**
     * Compares field by field, and user through VideoUser's own equals, so two videos are equal
     * only if their users are.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FeedVideo) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (location != other.location) return false
        if (full_url != other.full_url) return false
        if (large_thumbnail_url != other.large_thumbnail_url) return false
        if (user != other.user) return false

        return true
    }

    /**
     * Combines the same six fields with the multiply-by-31 scheme and 0 for null, so equal objects
     * hash alike.
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (location?.hashCode() ?: 0)
        result = 31 * result + (full_url?.hashCode() ?: 0)
        result = 31 * result + (large_thumbnail_url?.hashCode() ?: 0)
        result = 31 * result + (user?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "FeedVideo(id=$id, name=$name, location=$location, full_url=$full_url, large_thumbnail_url=$large_thumbnail_url, user=$user)"
    }


}
