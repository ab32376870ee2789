/*
 * Carries no settings itself; receivers read the current settings on receipt.
 */
package com.mingle.twine.models.eventbus

class UserSetttingUpdatedEvent
