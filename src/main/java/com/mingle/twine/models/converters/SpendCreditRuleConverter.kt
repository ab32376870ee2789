/*
 * Nothing is declared beyond an empty companion object, so there is nothing to call.
 */
package com.mingle.twine.models.converters

class SpendCreditRuleConverter {
    companion object
}
