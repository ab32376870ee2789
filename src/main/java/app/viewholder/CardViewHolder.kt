package app.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.innovate.HongKongSocial.R

/**
 * All lookups run once here, while the holder is built; views left null are absent from some card
 * layouts.
 */
open class CardViewHolder(inflater: LayoutInflater, parent: ViewGroup, cardType: Int) {
    /**
     * Declared first because every later property searches inside it; attachToRoot false means the
     * caller must add rootView to parent.
     */
    val rootView: View = inflater.inflate(cardType, parent, false)
    val nameText: TextView? = rootView.findViewById(R.id.tvName)
    val locationText: TextView? = rootView.findViewById(R.id.tvLocation)
    val likeImage: ImageView? = rootView.findViewById(R.id.imgLike)
    val sayHiImage: ImageView? = rootView.findViewById(R.id.imgSayHi)
    val messageImage: ImageView? = rootView.findViewById(R.id.imgMessage)
    val hiAnimationParent: View? = rootView.findViewById(R.id.hi_animation_parent)
    val matchedAnimationParent: View? = rootView.findViewById(R.id.matched_animation_parent)
    val onlineView: View? = rootView.findViewById(R.id.online_view)
    val hiAnimationView: LottieAnimationView? = rootView.findViewById(R.id.lottieHiAnimation)
    val meetScoreText: TextView? = rootView.findViewById(R.id.tvMeetScore)
    val verifiedImage: ImageView? = rootView.findViewById(R.id.imgVerified)
    val actionButtonsLayout: ConstraintLayout? = rootView.findViewById(R.id.layoutActionButtons)
    /**
     * These three are cast as non-null, so construction throws unless the cardType layout holds
     * them with matching types.
     */
    val remindCard: CardView = rootView.findViewById<View>(R.id.layoutActionRemind) as CardView
    val statusText: TextView = rootView.findViewById<View>(R.id.tvStatus) as TextView
    val remindImage: ImageView = rootView.findViewById<View>(R.id.imgRemind) as ImageView
}
