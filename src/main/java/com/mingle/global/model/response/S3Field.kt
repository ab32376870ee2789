/*
 * Carries the form fields of an S3 presigned POST upload, which Gson fills from JSON keys such as
 * "key", "policy" and "x-amz-signature". toMap returns the fields under those same names in a
 * fixed order. The class is Parcelable: writeToParcel passes the work to the companion's
 * writeFieldToParcel, and CREATOR rebuilds instances through readFromParcel and the Parcel
 * constructor. Both sides keep the same order of nine strings, and equality, hashing and toString
 * cover all nine fields.
 */
package com.mingle.global.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.LinkedHashMap

class S3Field(
    @SerializedName("key") private val key: String?,
    @SerializedName("Content-Type") private val contentType: String?,
    @SerializedName("success_action_status") private val successActionStatus: String?,
    @SerializedName("acl") private val acl: String?,
    @SerializedName("policy") private val policy: String?,
    @SerializedName("x-amz-credential") private val xAmzCredential: String?,
    @SerializedName("x-amz-algorithm") private val xAmzAlgorithm: String?,
    @SerializedName("x-amz-date") private val xAmzDate: String?,
    @SerializedName("x-amz-signature") private val xAmzSignature: String?
) : Parcelable {

    /**
     * Uses a LinkedHashMap so iteration follows insertion order, from key first to x-amz-signature
     * last; null fields stay in the map as null values instead of being left out.
     */
    fun toMap(): LinkedHashMap<String, String?> {
        return LinkedHashMap<String, String?>().apply {
            put("key", key)
            put("Content-Type", contentType)
            put("success_action_status", successActionStatus)
            put("acl", acl)
            put("policy", policy)
            put("x-amz-credential", xAmzCredential)
            put("x-amz-algorithm", xAmzAlgorithm)
            put("x-amz-date", xAmzDate)
            put("x-amz-signature", xAmzSignature)
        }
    }

    /**
     * Reads nine strings in the order writeFieldToParcel writes them; changing the order or count
     * on either side shifts every later value into the wrong field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString() ) {


    }

    fun getAcl(): String? {
        return acl
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is S3Field) return false

        if (key != other.key) return false
        if (contentType != other.contentType) return false
        if (successActionStatus != other.successActionStatus) return false
        if (acl != other.acl) return false
        if (policy != other.policy) return false
        if (xAmzCredential != other.xAmzCredential) return false
        if (xAmzAlgorithm != other.xAmzAlgorithm) return false
        if (xAmzDate != other.xAmzDate) return false
        if (xAmzSignature != other.xAmzSignature) return false

        return true
    }

    fun getContentType(): String? {
        return contentType
    }

    fun getKey(): String? {
        return key
    }

    override fun hashCode(): Int {
        // A null field adds 0, and each step multiplies by 31 before adding, so the position of a
        // value affects the result.
        var result = key?.hashCode() ?: 0
        result = 31 * result + (contentType?.hashCode() ?: 0)
        result = 31 * result + (successActionStatus?.hashCode() ?: 0)
        result = 31 * result + (acl?.hashCode() ?: 0)
        result = 31 * result + (policy?.hashCode() ?: 0)
        result = 31 * result + (xAmzCredential?.hashCode() ?: 0)
        result = 31 * result + (xAmzAlgorithm?.hashCode() ?: 0)
        result = 31 * result + (xAmzDate?.hashCode() ?: 0)
        result = 31 * result + (xAmzSignature?.hashCode() ?: 0)
        return result
    }

    fun getPolicy(): String? {
        return policy
    }

    fun getSuccessActionStatus(): String? {
        return successActionStatus
    }

    fun getXAmzAlgorithm(): String? {
        return xAmzAlgorithm
    }

    fun getXAmzCredential(): String? {
        return xAmzCredential
    }

    fun getXAmzDate(): String? {
        return xAmzDate
    }

    fun getXAmzSignature(): String? {
        return xAmzSignature
    }

    override fun toString(): String {
        return "S3Field(key=$key, contentType=$contentType, successActionStatus=$successActionStatus, acl=$acl, policy=$policy, xAmzCredential=$xAmzCredential, xAmzAlgorithm=$xAmzAlgorithm, xAmzDate=$xAmzDate, xAmzSignature=$xAmzSignature)"
    }

    /**
     * Passes the work to the companion so that writing sits next to the matching reader.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        S3Field.writeFieldToParcel(this, parcel, flags)
    }

    /**
     * Created once as CREATOR, the static field that Android looks up to rebuild S3Field objects
     * and arrays from a parcel.
     */
    class Creator : Parcelable.Creator<S3Field> {
        override fun createFromParcel(parcel: Parcel): S3Field = S3Field.readFromParcel(parcel)
        /**
         * Returns an array of the requested size with every slot null, for the caller to fill.
         */
        override fun newArray(size: Int): Array<S3Field?> = arrayOfNulls<S3Field>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<S3Field> = Creator()

        /**
         * Writes the nine fields through their getters in the order the Parcel constructor reads
         * them; writeString accepts null, so absent values come back as null.
         */
        fun writeFieldToParcel(field: S3Field, out: Parcel, flags: Int) {
            out.writeString(field.getKey())
            out.writeString(field.getContentType())
            out.writeString(field.getSuccessActionStatus())
            out.writeString(field.getAcl())
            out.writeString(field.getPolicy())
            out.writeString(field.getXAmzCredential())
            out.writeString(field.getXAmzAlgorithm())
            out.writeString(field.getXAmzDate())
            out.writeString(field.getXAmzSignature())

        }

        fun readFromParcel(parcel: Parcel): S3Field {
            return S3Field(parcel)
        }
    }
}
