/*
 * Holds only an empty companion object; no conversion methods are declared.
 */
package com.mingle.twine.models.converters

class ArrayListCreditProductConverter {
    companion object
}
