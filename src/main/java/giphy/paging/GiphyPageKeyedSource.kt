/*
 * Loads GIF pages by numeric offset, using trending results when the query is empty and search
 * results otherwise. loadInitial starts at offset 0 and passes the list size on as the next key.
 * loadAfter asks for pages from that key and advances it by the page size until the reported total
 * is passed. Every request's subscription goes into one CompositeDisposable, which dispose clears,
 * and results and failures are published through state.
 */
package giphy.paging

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import com.mingle.sticker.models.Giphy
import com.mingle.sticker.models.GiphyData
import giphy.state.NetworkState
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/** Retrieves data from the [GiphyApi] */
class GiphyPageKeyedSource(
        private val repository: GiphyApi, private val query: String
) : PageKeyedDataSource<Int, GiphyData>() {

    /**
     * Set to loading only by the initial load; both load paths later set it to loaded or error.
     */
    val state = MutableLiveData<NetworkState>()
    private val disposables = CompositeDisposable()
    /**
     * The same limit and offset are passed whichever endpoint the query selects.
     */
    private fun fetchPage(query: String, limit: Int, offset: Int): Single<Giphy> = when(query.isEmpty()) {
        true -> repository.getTrending(limit, offset)
        else -> repository.search(query, limit, offset).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, GiphyData>) {
        // Update network state
        state.value = NetworkState.loading()

        // The first page always starts at offset 0, whatever key the paging library might suggest.
        disposables.add(fetchPage(query, params.requestedLoadSize, 0).subscribe(
            { onInitialLoaded(callback, it) },
            { onInitialError(it) }
        ))
    }

    private fun onInitialLoaded(
        callback: LoadInitialCallback<Int, GiphyData>,
        giphy: Giphy?
    ) {
        // The next key is the number of GIFs received: with 25 GIFs, the following request starts
        // at offset 25. No previous key is given.
        val gifs = giphy?.data
        if (gifs != null) {
            // Update network state
            state.value = NetworkState.loaded()

            // Callback
            callback.onResult(gifs, null, gifs.size)
        }
    }


    private fun onInitialError(error: Throwable) {
        // Update Network state
        state.value = NetworkState.error(error)
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, GiphyData>) {
        // The key is the offset to request, produced by the initial load or the previous page.
        disposables.add(fetchPage(query, params.requestedLoadSize, params.key).subscribe(
            { onAfterLoaded(callback, params, it) },
            { onAfterError(it) }
        ))
    }

    private fun onAfterLoaded(
        callback: LoadCallback<Int, GiphyData>,
        params: LoadParams<Int>,
        giphy: Giphy?
    ) {

        val gifs = giphy?.data
        if (gifs != null) {
            // Update network State
            state.setValue(NetworkState.loaded())

            // Calculate the next page and set it in the callback (null when there is no next page)
            val offset = giphy.pagination?.totalCount ?: 0
            // Missing pagination counts as 0, which ends paging. Total 50 with key 30 and 10 GIFs
            // gives next key 40.
            val nextPage = when(offset > params.key) {
                true -> params.key + gifs.size
                else -> null
            }
            // A null next key tells the paging library to stop calling loadAfter.
            callback.onResult(gifs, nextPage)
        }
    }

    private fun onAfterError(error: Throwable) {
        state.value = NetworkState.error(error)
    }

    /**
     * Pages only grow forward from offset 0, so there is nothing to load before the first one.
     */
    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, GiphyData>) {
        // No-Op
    }

    /**
     * Cancels any requests still in flight; a disposed CompositeDisposable also disposes anything
     * added to it later.
     */
    fun dispose() { disposables.dispose() }

}
