/*
 * Lists places as two-line text rows and forwards a tapped place to an optional listener. The list
 * is replaced by updatePlaces or emptied by clear, and both trigger a full redraw.
 */
package app.chat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.TextPairBinding
import com.innovate.HongKongSocial.R
import com.mingle.twine.models.Place

class PlacesAdapter : RecyclerView.Adapter<app.chat.PlacesAdapter.PlaceViewHolder>() {
    private val places: ArrayList<Place>
    private var listener: OnPlaceClickListener? = null
    override fun onBindViewHolder(holder: PlaceViewHolder, i: Int) {
        // Out-of-range positions are skipped, so the holder keeps whatever it showed before.
        if (places.size <= i || i < 0) return
        holder.bind(places[i])
        // The listener captures the bind-time position; every list change redraws in full, so that
        // position stays current.
        holder.itemView.setOnClickListener { view: View? -> dispatchPlaceClick(i, view) }
    }

    fun clear() {
        places.clear()
        notifyDataSetChanged()
    }

    fun updatePlaces(list: List<Place>?) {
        // A null list is ignored and keeps the current places on screen.
        if (list == null) return
        places.clear()
        places.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return places.size
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): PlaceViewHolder {
        return PlaceViewHolder(
                DataBindingUtil.inflate(
                        LayoutInflater.from(viewGroup.context),
                        R.layout.view_place_detail,
                        viewGroup,
                        false
                )
        )
    }

    private fun dispatchPlaceClick(i: Int, view: View?) {
        // Rechecks the range at tap time; with no listener set, the tap does nothing.
        if (i >= 0 && i < places.size && listener != null) listener!!.onPlaceSelected(places[i])
    }

    fun setOnPlaceClickListener(listener: OnPlaceClickListener?) {
        this.listener = listener
    }

    interface OnPlaceClickListener {
        fun onPlaceSelected(place: Place?)
    }

    inner class PlaceViewHolder(private var binding: TextPairBinding) : RecyclerView.ViewHolder(
        binding.root
    ) {
        /**
         * The name goes to the secondary line and the address to the primary one; a null place
         * sets both to null.
         */
        fun bind(place: Place?) {
            binding.secondaryText.setText(place?.getName())
            binding.primaryText.setText(place?.getAddress())
        }
    }

    init {
        places = ArrayList<Place>()
    }
}
