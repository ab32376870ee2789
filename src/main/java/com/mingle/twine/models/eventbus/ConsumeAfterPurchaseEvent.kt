/*
 * Carries a nullable token and an isConsumable flag as plain fields.
 */
package com.mingle.twine.models.eventbus

class ConsumeAfterPurchaseEvent(@JvmField val token: String?, @JvmField val isConsumable: Boolean)
