/*
 * Shows an album cursor in a RecyclerView. On binding, each row moves the cursor to its position,
 * reads an Album from it, and fills the name, the media count and a centre-cropped cover loaded by
 * Glide. swapCursor replaces the cursor and redraws every row. A tap hands the album read at bind
 * time and the row's current position to the click callback.
 */
package gallery

import android.database.Cursor
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.innovate.HongKongSocial.R
import com.mingle.twine.gallery.entity.Album

/** The album list of the picker: one row per row of the album cursor, a tap reports the album and its position. */
class AlbumAdapter(private val onAlbumClick: (Album, Int) -> Unit) : RecyclerView.Adapter<AlbumAdapter.AlbumViewHolder>() {

    /**
     * While this is null, the list has zero rows.
     */
    private var cursor: Cursor? = null

    /** Shows the rows of this cursor instead of the previous one. */
    fun swapCursor(newCursor: Cursor?) {
        cursor = newCursor
        // Rows are not diffed, so every visible row is bound again against the new cursor.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = cursor?.count ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlbumViewHolder =
        AlbumViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.album_list_item, parent, false))

    override fun onBindViewHolder(holder: AlbumViewHolder, position: Int) {
        val cursor = cursor ?: return
        // If the move fails or no Album can be read from the row, the holder keeps whatever it
        // showed last.
        if (!cursor.moveToPosition(position)) return
        val album = Album.fromCursor(cursor) ?: return
        holder.name.text = album.displayName(holder.itemView.context)
        holder.count.text = album.count.toString()
        Glide.with(holder.cover).load(album.coverUri).centerCrop().into(holder.cover)
        // The position is read when the tap happens, so it follows later moves of the row. It is
        // RecyclerView.NO_POSITION (-1) if the row is no longer bound.
        holder.itemView.setOnClickListener { onAlbumClick(album, holder.bindingAdapterPosition) }
    }

    class AlbumViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Each view must exist in album_list_item; otherwise creating the holder throws.
         */
        val cover: ImageView = view.findViewById<ImageView>(R.id.album_cover)!!
        val name: TextView = view.findViewById<TextView>(R.id.album_name)!!
        val count: TextView = view.findViewById<TextView>(R.id.album_media_count)!!
    }
}
