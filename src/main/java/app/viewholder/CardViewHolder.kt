/*
 * Inflates a card layout without attaching it and caches its child views for callers and
 * subclasses to bind. Most lookups are nullable, so one holder can serve card layouts that omit
 * some views. The remind card, status text and remind image are cast without a null check, so
 * every layout passed as cardType must contain them.
 */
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

open class CardViewHolder(inflater: LayoutInflater, parent: ViewGroup, cardType: Int) {
    /**
     * Inflated with attachToRoot false, so parent only supplies layout params; adding rootView to
     * a container is left to the caller.
     */
    @JvmField
    val rootView: View = inflater.inflate(cardType, parent, false)
    @JvmField
    val nameText: TextView? = rootView.findViewById(R.id.tvName)
    @JvmField
    val locationText: TextView? = rootView.findViewById(R.id.tvLocation)
    @JvmField
    val likeImage: ImageView? = rootView.findViewById(R.id.imgLike)
    @JvmField
    val sayHiImage: ImageView? = rootView.findViewById(R.id.imgSayHi)
    @JvmField
    val messageImage: ImageView? = rootView.findViewById(R.id.imgMessage)
    @JvmField
    val hiAnimationParent: View? = rootView.findViewById(R.id.hi_animation_parent)
    @JvmField
    val matchedAnimationParent: View? = rootView.findViewById(R.id.matched_animation_parent)
    @JvmField
    val onlineView: View? = rootView.findViewById(R.id.online_view)
    @JvmField
    val hiAnimationView: LottieAnimationView? = rootView.findViewById(R.id.lottieHiAnimation)
    @JvmField
    val meetScoreText: TextView? = rootView.findViewById(R.id.tvMeetScore)
    @JvmField
    val verifiedImage: ImageView? = rootView.findViewById(R.id.imgVerified)
    @JvmField
    val actionButtonsLayout: ConstraintLayout? = rootView.findViewById(R.id.layoutActionButtons)
    /**
     * From here on the lookups are non-null casts: a layout without these IDs fails at
     * construction.
     */
    @JvmField
    val remindCard: CardView = rootView.findViewById<View>(R.id.layoutActionRemind) as CardView
    @JvmField
    val statusText: TextView = rootView.findViewById<View>(R.id.tvStatus) as TextView
    @JvmField
    val remindImage: ImageView = rootView.findViewById<View>(R.id.imgRemind) as ImageView
}
