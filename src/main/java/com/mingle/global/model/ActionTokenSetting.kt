/*
 * Models one setting that Gson fills from JSON: a scope, a regular expression over API paths, and
 * a list of field names. matchesPath tests a path against the expression, and equality, hashing
 * and toString cover all three fields.
 */
package com.mingle.global.model

import com.google.gson.annotations.SerializedName
import java.util.regex.Pattern

/**
 * ActionTokenSetting class that contains the necessary data
 * for the encryption/decryption of the data contained in the requests.
 */

class ActionTokenSetting {
    /**
     * Gson sets these lateinit fields by reflection, and reading one before that throws.
     */
    @SerializedName("scope")
    private lateinit var scope: String

    @SerializedName("api_path_regex")
    private lateinit var apiPathRegex: String

    @SerializedName("encrypted_fields")
    private lateinit var encryptedFields: List<String>

    fun getEncryptedFields(): List<String> = encryptedFields

    fun getScope(): String = scope

    /**
     * Compiles the expression again on each call and requires the whole path to match, so
     * "/api/.*" accepts "/api/users" but not "/v1/api/users"; any exception, such as an invalid
     * pattern, returns false.
     */
    fun matchesPath(path: String): Boolean {
        return try {
            val pattern = Pattern.compile(apiPathRegex)
            val matcher = pattern.matcher(path)
            matcher.matches()
        } catch (e: Exception) {
            false
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionTokenSetting) return false

        if (scope != other.scope) return false
        if (apiPathRegex != other.apiPathRegex) return false
        if (encryptedFields != other.encryptedFields) return false

        return true
    }

    override fun hashCode(): Int {
        var result = scope.hashCode()
        result = 31 * result + apiPathRegex.hashCode()
        result = 31 * result + encryptedFields.hashCode()
        return result
    }

    override fun toString(): String {
        return "ActionTokenSetting(scope=$scope, apiPathRegex=$apiPathRegex, encryptedFields=$encryptedFields)"
    }

}
