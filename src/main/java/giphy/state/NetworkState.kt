package giphy.state

/** Where a GIF page load stands: loading, loaded, or failed with [error]. */
class NetworkState private constructor(val status: Status, val error: Throwable? = null) {

    enum class Status { LOADING, LOADED, ERROR }

    companion object {
        fun loading() = NetworkState(Status.LOADING)
        fun loaded() = NetworkState(Status.LOADED)
        fun error(error: Throwable) = NetworkState(Status.ERROR, error)
    }
}
