/*
 * Pairs an upload URL with its S3Field form fields; both are nullable and filled by Gson from
 * "url" and "fields". Parceling writes the URL and then the nested S3Field, and CREATOR reads them
 * back in that order through the Parcel constructor. Equality and hashing use both values.
 */
package com.mingle.global.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class S3PreSignedPost (
    @SerializedName("url") private val url: String?,
    @SerializedName("fields") private val fields: S3Field?
) : Parcelable {

    /**
     * Reads the URL and then the nested S3Field in the order writePostToParcel writes them,
     * passing S3Field's class loader so that class can be found during unmarshalling.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readParcelable(S3Field::class.java.classLoader)
    ) {

    }

    fun getFields(): S3Field? {
        return fields
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is S3PreSignedPost) return false

        if (url != other.url) return false
        if (fields != other.fields) return false

        return true
    }

    fun getUrl(): String? {
        return url
    }


    override fun hashCode(): Int {
        var result = url?.hashCode() ?: 0
        result = 31 * result + (fields?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "S3PreSignedPost(url=$url, fields=$fields)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        S3PreSignedPost.writePostToParcel(this, parcel, flags)
    }

    class Creator : Parcelable.Creator<S3PreSignedPost> {
        override fun createFromParcel(parcel: Parcel): S3PreSignedPost = S3PreSignedPost.readFromParcel(parcel)
        override fun newArray(size: Int): Array<S3PreSignedPost?> = arrayOfNulls<S3PreSignedPost>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<S3PreSignedPost> = Creator()

        fun writePostToParcel(post: S3PreSignedPost, out: Parcel, flags: Int) {
            out.writeString(post.getUrl())
            // writeParcelable records the S3Field class name before its data, and a null field is
            // written as a null marker that reads back as null.
            out.writeParcelable(post.getFields(),flags)
        }

        fun readFromParcel(parcel: Parcel): S3PreSignedPost {
            return S3PreSignedPost(parcel)
        }
    }
}
