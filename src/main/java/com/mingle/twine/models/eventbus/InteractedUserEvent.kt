/*
 * Carries a user id, optional interaction, and a mutable count starting at 0.
 */
package com.mingle.twine.models.eventbus

import com.mingle.twine.models.InteractionInfo

class InteractedUserEvent(val userId: Int, val interaction: InteractionInfo?) {
    var remainingSayHi = 0
}
