/*
 * Carries only a nullable message string, fixed when the event is built.
 */
package com.mingle.twine.models.eventbus

class NewFanNotificationEvent(val message: String?)
