package giphy.paging

import com.mingle.sticker.models.Giphy
import io.reactivex.Single

/**
 * Both calls page by limit and offset and deliver one result.
 */
interface GiphyApi {

    /** Get the trendy GifData */
    fun getTrending(limit: Int, offset: Int): Single<Giphy>

    /** Search for GifData by query */
    fun search(query: String, limit: Int, offset: Int): Single<Giphy>

}
