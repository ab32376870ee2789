/*
 * Tells the paged list how to compare GIPHY items: both checks compare only ids, so a matching id
 * counts as unchanged content.
 */
package giphy

import androidx.recyclerview.widget.DiffUtil
import com.mingle.sticker.models.GiphyData

internal class GiphyDiffCallback : DiffUtil.ItemCallback<GiphyData>() {
    // Items are the same when their ids match
    override fun areItemsTheSame(oldItem: GiphyData, newItem: GiphyData): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: GiphyData, newItem: GiphyData): Boolean {
        return oldItem.id == newItem.id
    }
}
