/*
 * The class contains just an empty companion object, with no conversion methods.
 */
package com.mingle.twine.models.converters

class CreditRuleConverter {
    companion object
}
