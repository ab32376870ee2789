/*
 * Event holding a nullable error code, code string and message.
 */
package com.mingle.global.model.eventbus

class PlayIntegrityTokenFailureEvent(val errorCode: Int?, val errorCodeString: String?, val errorMessage: String?)
