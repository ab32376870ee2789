/*
 * Shows paged GIPHY results, sizing each cell to the original image's aspect ratio at the cell's
 * height. Each image loads through Glide with a placeholder thumbnail, and a progress bar shows
 * until the load ends either way. A tap resolves the holder's current position to its item and
 * hands it to giphyItemClick, and the Int it returns is not used. Click listeners and the progress
 * bar tint are set once per holder in onCreateViewHolder.
 */
package giphy

import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.util.ViewPreloadSizeProvider
import com.bumptech.glide.RequestBuilder
import com.innovate.HongKongSocial.R
import com.mingle.sticker.models.GiphyData

internal class GiphyAdapter(private val preloadSizeProvider: ViewPreloadSizeProvider<GiphyData>,
                            private val requestBuilder: RequestBuilder<Drawable>,
                            val giphyItemClick: (GiphyData) -> Int) : PagedListAdapter<GiphyData, GiphyViewHolder>(GiphyDiffCallback()) {
    private fun handleItemClick(holder: GiphyViewHolder, view: View) {
        // The position is NO_POSITION while the holder is being removed or an update is pending,
        // and getItem can return null for an unloaded placeholder slot, so either case drops the
        // tap.
        if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
            getItem(holder.bindingAdapterPosition)?.let {
                this@GiphyAdapter.giphyItemClick(it)
            }
        }
    }

    override fun onBindViewHolder(holder: GiphyViewHolder, position: Int) {
        val giphyData = getItem(position)
        // When getItem returns null for an unloaded placeholder, nothing is bound.
        if (giphyData != null) {
            // original size
            val image = giphyData.images?.original
            if (image == null) {
                // Clears any earlier request so a recycled cell drops the previous image.
                Glide.with(holder.gifImage.context).clear(holder.gifImage)
                holder.progressBar.visibility = View.GONE
                return
            }
            val params = holder.gifImage.layoutParams
            // Integer arithmetic on the cell's set height: with a height of 200 and an image of
            // 480 by 270, the width becomes 96000 / 270 = 355.
            params.width = holder.gifImage.layoutParams.height * image.width / image.height
            holder.gifImage.layoutParams = params
            holder.progressBar.visibility = View.VISIBLE
            // load image to show it
            Glide.with(holder.gifImage.context)
                .load(image.url)
                .apply(RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.DATA))
                .thumbnail(Glide.with(holder.gifImage.context)
                    .load(R.drawable.giphy_placeholder))
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                        holder.progressBar.visibility = View.GONE
                        // Returning false lets Glide go on with its normal handling, such as
                        // showing an error drawable.
                        return false
                    }

                    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?,
                                                 dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                        holder.progressBar.visibility = View.GONE
                        // Returning false lets Glide set the resource on the image view as usual.
                        return false
                    }
                })
                .into(holder.gifImage)
                .waitForLayout()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiphyViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.giphy_layout_item, parent, false)

        val holder = GiphyViewHolder(itemView)
        // Set once per holder; the item is looked up at tap time, so rebinding needs no new
        // listener.
        holder.gifImage.setOnClickListener { view -> handleItemClick(holder, view) }

        // From Android Q, the BlendMode filter is used; older versions use the deprecated
        // PorterDuff call. Both use SRC_IN, which tints the spinner's pixels with the progress
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            holder.progressBar.indeterminateDrawable.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                ContextCompat.getColor(parent.context, R.color.giphy_progress), BlendModeCompat.SRC_IN)
        } else {
            @Suppress("DEPRECATION")
            holder.progressBar.indeterminateDrawable.setColorFilter(
                ContextCompat.getColor(parent.context, R.color.giphy_progress), PorterDuff.Mode.SRC_IN)
        }

        return holder
    }
}
