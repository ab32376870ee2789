/*
 * Lists photo albums from a cursor supplied by the host, which calls updateCursor to feed data and
 * setAlbumClickListener to receive taps. The adapter exists from construction, and its click
 * lambda reads onAlbumClickListener only when a tap happens. As a result, the listener may be set
 * before or after the view exists, and taps are ignored while it is null.
 */
package app.gallery.source

import android.database.Cursor
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.innovate.HongKongSocial.R
import com.mingle.twine.gallery.entity.Album
import com.mingle.twine.views.recyclerview.TwineLinearLayoutManager
import gallery.AlbumAdapter

class AlbumsFragment : Fragment() {

    private lateinit var albumRecycler: RecyclerView
    /**
     * The lambda reads the listener field at tap time, not at construction.
     */
    private var adapter: AlbumAdapter = AlbumAdapter { album, position ->
        onAlbumClickListener?.invoke(album, position)
    }
    private var onAlbumClickListener : ((Album, Int)-> Unit)? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Throws if the inflated layout has no view with this id.
        albumRecycler = view.findViewById(R.id.recyclerview)!!
        albumRecycler.layoutManager = TwineLinearLayoutManager(albumRecycler.context)
        albumRecycler.adapter = adapter
    }

    fun setAlbumClickListener(listener: (Album, Int) -> Unit) {
        onAlbumClickListener = listener
    }

    /**
     * Can be called before onViewCreated, since it only swaps the cursor in the already created
     * adapter.
     */
    fun updateCursor(cursor:Cursor) {
        adapter.swapCursor(cursor)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_albums, container, false)
    }
}
