/*
 * Event holding a token, an error and a message, each nullable.
 */
package com.mingle.global.model.eventbus

class ActionTokenInvalidEvent(val token: String?, val error: String?, val message: String?)
