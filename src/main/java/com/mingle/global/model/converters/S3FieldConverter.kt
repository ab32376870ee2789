/*
 * Declares a class with an empty companion object and no members.
 */
package com.mingle.global.model.converters

class S3FieldConverter {

    companion object
}
