/*
 * Event with no fields; the instance itself is its whole content.
 */
package com.mingle.global.model.eventbus

class OutOfMemoryEvent
