/*
 * Only an empty companion object is declared, with no conversion methods.
 */
package com.mingle.twine.models.converters

class ArrayListReportSubReasonConverter {
    companion object
}
