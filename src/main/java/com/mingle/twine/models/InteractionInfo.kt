/*
 * Serializable holder of interaction flags that Gson reads and writes through its private fields.
 */
package com.mingle.twine.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Interaction flags for a user; "charmed" in JSON means (saidHi == true)
 */
class InteractionInfo : Serializable {

    fun isLiked(): Boolean {
        return liked
    }

    fun isSaidHi(): Boolean {
        return saidHi
    }

    /**
     * Gson uses this annotation on the field, so the JSON key is charmed while the accessors say
     * saidHi.
     */
    @SerializedName("charmed")
    private var saidHi: Boolean = false

    private var liked: Boolean = false

    fun setSaidHi(saidHi: Boolean) {
        this.saidHi = saidHi
    }

    fun setLiked(liked: Boolean) {
        this.liked = liked
    }

    constructor(saidHiArg: Boolean, likedArg: Boolean) {
        saidHi = saidHiArg
        liked = likedArg
    }

    constructor()

    /**
     * Only saidHi and liked take part in equality, hashing and toString; matched is left out.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InteractionInfo) return false

        if (saidHi != other.saidHi) return false
        if (liked != other.liked) return false

        return true
    }

    /**
     * Each flag becomes 1 or 0, so saidHi true with liked false gives 31.
     */
    override fun hashCode(): Int {
        var result = if (saidHi) 1 else 0
        result = 31 * result + (if (liked) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "InteractionInfo(saidHi=$saidHi, liked=$liked)"
    }

    /**
     * No setter or constructor writes matched, so it stays false unless deserialization sets it.
     */
    private var matched: Boolean = false

    fun isMatched(): Boolean {
        return matched
    }
}
