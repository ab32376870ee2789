/*
 * Holds one GIPHY cell's image and progress bar, looked up once; a missing id throws at creation.
 */
package giphy

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.innovate.HongKongSocial.R

internal class GiphyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
    val gifImage: ImageView = itemView.findViewById(R.id.gifImage)!!
    val progressBar: ProgressBar = itemView.findViewById(R.id.progress_bar)!!
}
