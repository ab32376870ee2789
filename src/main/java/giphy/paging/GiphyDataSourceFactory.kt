/*
 * Builds a new GiphyPageKeyedSource for the fixed query on every create call and publishes it, so
 * observers can reach the current source's state and disposal.
 */
package giphy.paging

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import com.mingle.sticker.models.GiphyData

class GiphyDataSourceFactory(
    private val repository: GiphyApi,
    private val query: String
) : DataSource.Factory<Int, GiphyData>() {

    private val sources = MutableLiveData<GiphyPageKeyedSource?>()

    val liveSources: MutableLiveData<GiphyPageKeyedSource?>
        get() = sources

    override fun create(): DataSource<Int, GiphyData> {
        val source = GiphyPageKeyedSource(repository, query)
        // setValue notifies observers at once, so it must run on the main thread.
        sources.setValue(source)
        return source
    }
}
