/*
 * Immutable purchase record; as a data class, its equals, hashCode, toString and copy use all
 * seven constructor values.
 */
package com.mingle.twine.models

data class FlurryLogPurchase(val productName: String?,
                             val productId: String?,
                             val quantity: Int,
                             val price: Double,
                             val currencyCode: String?,
                             val transactionId: String?,
                             val params: Map<String, String>?)
