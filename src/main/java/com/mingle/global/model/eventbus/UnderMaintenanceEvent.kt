package com.mingle.global.model.eventbus

/**
 * The server is under maintenance from startTime to endTime (epoch milliseconds).
 */
class UnderMaintenanceEvent(val message: String?, val startTime: Long, val endTime: Long)
