/*
 * Declares an empty companion object and nothing else, so there is nothing to call.
 */
package com.mingle.twine.models.converters

class ArrayListReportReasonConverter {
    companion object
}
