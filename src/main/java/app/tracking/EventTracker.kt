/*
 * Keeps an unbounded in-memory list of tracked events, shared through the companion object, and
 * renders the latest ten as text, newest first.
 */
package app.tracking

import com.mingle.twine.models.FlurryEvent

class EventTracker {
    companion object {
        private var events = ArrayList<TrackingData>();

        @JvmStatic
        fun trackEvent(eventName: String, event: FlurryEvent?) {
            events.add(TrackingData(eventName, event))
        }

        fun clearEvents() {
            events.clear()
        }

        fun dumpRecentEvents(): String {
            val builder = StringBuilder()
            for (i in 0 until 10) {
                val size = events.size
                if (i >= size) break
                // Walks backward from the end. With 3 events, i = 0, 1, 2 reads indices 2, 1, 0,
                // and i = 3 breaks.
                val data = events[size - i - 1]
                builder.append("Event : ${data.eventName}")
                builder.append("\nParams :\n")
                // A null event appends the text "null".
                builder.append(data.properties?.getParams()).append("\n")
            }
            return builder.toString()
        }
    }

    data class TrackingData(val eventName: String, val properties: FlurryEvent?)

}
