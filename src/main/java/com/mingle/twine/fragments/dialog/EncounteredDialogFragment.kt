/*
 * Shows a dialog about an encounter with another user, matched either by zodiac sign or by
 * personality type. newInstance packs the encounter type, the other user's id and a compatibility
 * text into arguments, and onCreate reads them back and starts observing that user's profile
 * through RoomDataBaseHelper. A missing or stale profile triggers a refetch, while a fresh one
 * fills a blurred avatar, a masked name with age and a "mine x theirs" label, then detaches the
 * observer and hides the loading view. Button clicks are tracked, and they close the dialog,
 * explain the compatibility, or open an inbox conversation with that user.
 */
package com.mingle.twine.fragments.dialog

import android.content.DialogInterface
import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.bumptech.glide.RequestManager
import com.innovate.HongKongSocial.R
import com.mingle.global.utils.GlideUtil
import com.mingle.inbox.model.InboxConversation
import com.mingle.twine.TwineApplication
import com.mingle.twine.activities.BaseTwineActivity
import com.mingle.twine.activities.inbox.InboxConversationActivity
import com.mingle.twine.databinding.DialogEncounteredBinding
import com.mingle.twine.models.FeedUser
import com.mingle.twine.models.UserPhoto
import com.mingle.twine.models.UserVideo
import com.mingle.twine.net.jobs.LoadUserProfileJob
import app.twine.store.TwineStore
import com.mingle.twine.utils.TwineDialogHelper
import com.mingle.twine.utils.TwineUtils
import com.mingle.twine.utils.glide.transformantions.BlurTransformation
import analytics.Analytics
import app.prefs.SessionManager
import java.util.Locale

/**
 * friendUser stays null until the observer accepts a fresh profile, and the say-hello button does
 * nothing before that.
 */
class EncounteredDialogFragment : BaseDialogFragment(), View.OnClickListener {
    private lateinit var binding: DialogEncounteredBinding

    // arguments
    private var encounterType: String? = null
    /**
     * Read with a default of 0, so it is never null after onCreate runs with arguments; it is both
     * the Room key and the id sent to the profile fetch.
     */
    private var friendUserId: Int? = null
    /**
     * Body text of the find-out dialog; may be null because newInstance accepts null.
     */
    private var compatibilityDescription: String? = null

    // data
    private var friendUser: FeedUser? = null
    /**
     * Not stored in the arguments, so a recreated fragment has no listener until
     * setDismissedListener is called again.
     */
    private var dismissedListener: OnDialogDismissedListener? = null
    /**
     * Runs from createView right after inflation. The gradient is as tall as the title's text
     * size, and CLAMP extends its edge colours beyond that height.
     */
    private fun setupViews() {
        val context = requireContext()
        val colors = intArrayOf(
            ContextCompat.getColor(context, R.color.encounter_pink_end),
            ContextCompat.getColor(context, R.color.encounter_pink_end)
        )
        val gradient = LinearGradient(
            0F, 0F, 0F, binding.titleTextView.textSize,
            colors, null, Shader.TileMode.CLAMP
        )
        binding.titleTextView.paint.shader = gradient
        // One listener serves all three buttons, and onClick tells them apart by view identity.
        binding.closeButton.setOnClickListener(this)
        binding.findOutButton.setOnClickListener(this)
        binding.sayHelloButton.setOnClickListener(this)
    }

    /**
     * Observe the friend user for avatar, name, zodiac/personality.
     */
    private fun observeFriendUser() {
        // The profile is observed only while a user is signed in and a user id is present.
        if (SessionManager.getInstance().isLoggedIn) {
            val userId = friendUserId ?: return
            val liveData = TwineStore.observeFeedUser(userId)
            // An object rather than a lambda, so `this` inside it is the observer itself and
            // removeObserver(this) can detach it; the fragment is the lifecycle owner.
            liveData.observe(this, object : Observer<FeedUser?> {
                override fun onChanged(user: FeedUser?) {
                    if (!isAdded || activity == null) return
                    // A cached profile older than 30 minutes is loaded again
                    if (user == null || System.currentTimeMillis() - user.cacheTime > 1800000L) {
                        LoadUserProfileJob.fetchProfile(
                            mutableListOf(friendUserId.toString()), null, false, true
                        )
                        // Returning here keeps the observer registered and the loading view
                        // visible. If the fetch later changes this row, onChanged runs again.
                        // Example: a row cached 40 minutes ago gives 2,400,000 ms, which is more
                        // than 1,800,000, so it is refetched.
                        return
                    }
                    friendUser = user
                    val encounterUser = friendUser
                    if (encounterUser != null) {
                        // A photo takes priority over a video. With neither, the avatar keeps
                        // whatever the layout shows.
                        if (encounterUser.primaryPhoto != null) {
                            GlideUtil.withManager(
                                requireContext()
                            ) { action ->
                                loadPrimaryPhoto(
                                    encounterUser,
                                    action
                                )
                            }
                        } else if (encounterUser.primaryVideo != null) {
                            GlideUtil.withManager(
                                requireContext()
                            ) { action ->
                                loadPrimaryVideo(
                                    encounterUser,
                                    action
                                )
                            }
                        }
                        val maskedName = TwineUtils.maskName(encounterUser.name)
                        // Locale.US fixes the digit format, so an age of 27 appears as "<masked
                        // name>, 27".
                        binding.nameAgeTextView.text =
                            String.format(Locale.US, "%s, %d", maskedName, encounterUser.age)
                        if ("encounter_type_zodiac".equals(encounterType, ignoreCase = true)) {
                            val tabbySetting = SessionManager.getInstance().currentUser?.channel_setting
                            if (tabbySetting != null) {
                                val properties = tabbySetting.zodiacOptions
                                if (properties != null) {
                                    for (property in properties) {
                                        // A property whose name matches the user's zodiac string,
                                        // ignoring case, has its value mapped to one of twelve
                                        // icons. Any other value leaves the image unchanged, and
                                        // the label below is rewritten for every matching
                                        // property.
                                        if (property.name.equals(encounterUser.zodiac, ignoreCase = true)) {
                                            when (property.value?.lowercase(Locale.ROOT)) {
                                                "aries" -> binding.encounterTypeImageView.setImageResource(
                                                    R.drawable.ic_encounter_zodiac_aries
                                                )

                                                "taurus" -> binding.encounterTypeImageView.setImageResource(
                                                    R.drawable.ic_encounter_zodiac_taurus
                                                )

                                                "gemini" -> binding.encounterTypeImageView.setImageResource(
                                                    R.drawable.ic_encounter_zodiac_gemini
                                                )

                                                "cancer" -> binding.encounterTypeImageView.setImageResource(
                                                    R.drawable.ic_encounter_zodiac_cancer
                                                )

                                                "leo" -> binding.encounterTypeImageView.setImageResource(
                                                    R.drawable.ic_encounter_zodiac_leo
                                                )

                                                "virgo" -> binding.encounterTypeImageView.setImageResource(
                                                    R.drawable.ic_encounter_zodiac_virgo
                                                )

                                                "libra" -> binding.encounterTypeImageView.setImageResource(
                                                    R.drawable.ic_encounter_zodiac_libra
                                                )

                                                "scorpio" -> binding.encounterTypeImageView.setImageResource(
                                                    R.drawable.ic_encounter_zodiac_scorpio
                                                )

                                                "sagittarius" -> binding.encounterTypeImageView.setImageResource(
                                                    R.drawable.ic_encounter_zodiac_sagittarius
                                                )

                                                "capricorn" -> binding.encounterTypeImageView.setImageResource(
                                                    R.drawable.ic_encounter_zodiac_capricorn
                                                )

                                                "aquarius" -> binding.encounterTypeImageView.setImageResource(
                                                    R.drawable.ic_encounter_zodiac_aquarius
                                                )

                                                "pisces" -> binding.encounterTypeImageView.setImageResource(
                                                    R.drawable.ic_encounter_zodiac_pisces
                                                )
                                            }


                                            // Logged in user
                                            val userZodiacName =
                                                SessionManager.getInstance().currentUser?.zodiac?.name ?: ""
                                            val encounteredUserZodiacName =
                                                encounterUser.zodiac ?: ""
                                            // Produces three lines such as "Leo", "x", "Aries". A
                                            // missing name becomes an empty line, and the other
                                            // user's side uses the raw zodiac field, not the
                                            // property value.
                                            val zodiacNameString =
                                                "$userZodiacName\nx\n$encounteredUserZodiacName"
                                            binding.compatibilityTextView.text = zodiacNameString
                                        }
                                    }
                                }
                            }
                        } else if ("encounter_type_personality".equals(encounterType, ignoreCase = true)) {
                            // The personality case uses one fixed icon, with no lookup in the
                            // channel properties.
                            binding.encounterTypeImageView.setImageResource(R.drawable.ic_encounter_personality)

                            // Logged in user
                            val userPersonalityTypeName =
                                SessionManager.getInstance().currentUser?.personalityType?.name ?: ""
                            val encounteredUserPersonalityTypeName =
                                encounterUser.personalityType ?: ""
                            val personalityTypeNameString =
                                "$userPersonalityTypeName\nx\n$encounteredUserPersonalityTypeName"
                            binding.compatibilityTextView.text = personalityTypeNameString
                        }
                        // Stop observing once the views are filled
                        liveData.removeObserver(this)
                        // Only reached for a fresh, non-null profile, so a stale or missing
                        // profile keeps the loader showing.
                        binding.loadingView.visibility = View.GONE
                    }
                }
            })
        }
    }

    /**
     * Builds the URL from primaryPhoto through UserPhoto.urlFor and blurs the image with
     * BlurTransformation(30, 4) before it goes into avatarImageView.
     */
    private fun loadPrimaryPhoto(user: FeedUser, action: RequestManager) {
        action.load(UserPhoto.urlFor(user.primaryPhoto))
            .placeholder(R.drawable.ic_default_square)
            .error(R.drawable.ic_default_square)
            .transform(BlurTransformation(30, 4))
            .dontAnimate()
            .into(binding.avatarImageView)
    }

    /**
     * Same chain as loadPrimaryPhoto, but the URL comes from primaryVideo through
     * UserVideo.urlFor.
     */
    private fun loadPrimaryVideo(user: FeedUser, action: RequestManager) {
        action.load(UserVideo.urlFor(user.primaryVideo))
            .placeholder(R.drawable.ic_default_square)
            .error(R.drawable.ic_default_square)
            .transform(BlurTransformation(30, 4))
            .dontAnimate()
            .into(binding.avatarImageView)
    }

    /**
     * Attaches to the container only when one is given. setupViews must follow the inflate call
     * because it reads binding.
     */
    public override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogEncounteredBinding.inflate(inflater, container, container != null)
        setupViews()
        return binding.root
    }

    fun setOnDialogDismissedListener(dismissedListener: OnDialogDismissedListener?) {
        this.dismissedListener = dismissedListener
    }

    override fun onClick(v: View) {
        // This match is exact, unlike the case-insensitive check in the observer, so
        // "Encounter_Type_Zodiac" is tracked as "unknown".
        val screen =
            if (encounterType == "encounter_type_zodiac") "zodiac" else if (encounterType == "encounter_type_personality") "personality" else "unknown"
        if (v === binding.closeButton) {
            // close
            Analytics.trackAction(screen, "close")
            dismiss()
        } else if (v === binding.findOutButton) {
            // find out
            Analytics.trackAction(screen, "find_out")
            // Title from encounter_what_make_compatible, body from compatibilityDescription, text
            // aligned to the start.
            TwineDialogHelper.showJustifiedSimpleDialog(
                activity,
                getString(R.string.encounter_what_make_compatible),
                compatibilityDescription,
                null,
                Gravity.START
            )
        } else if (v === binding.sayHelloButton) {
            //say hi
            Analytics.trackAction(screen, "say_hello")
            // A tap before a fresh profile has arrived is tracked but neither navigates nor
            // dismisses.
            if (activity != null && friendUser != null) {
                val instance = TwineApplication.getInstance()
                // The inbox service may be null, which leaves conversation null and takes the
                // new-conversation branch.
                val service = instance.inboxService

                val conversation: InboxConversation? =
                    service?.getConversationByUserId(friendUser!!.inboxUserId)


                if (conversation != null) {
                    // Reuses an existing conversation by its id; the cast requires the host
                    // activity to be a BaseTwineActivity.
                    InboxConversationActivity.openConversationById(activity as BaseTwineActivity, conversation.id)
                } else {
                    // Starts a conversation from the profile's ids, name, avatar, gender and VIP
                    // flag, tagged with "encountering_dialog" as its source.
                    InboxConversationActivity.openConversationForTarget(
                        activity as BaseTwineActivity,
                        friendUser!!.id,
                        friendUser!!.inboxUserId,
                        friendUser!!.name,
                        friendUser!!.avatarUrl,
                        friendUser!!.gender,
                        friendUser!!.isVip,
                        false,
                        "encountering_dialog"
                    )
                }
                // Dismissal happens after navigation and only inside the guard, which in turn
                // triggers the dismissed listener.
                dismiss()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the style is in place before the dialog is created.
        setStyle(STYLE_NO_TITLE, R.style.Dialog_FullScreen)
        if (arguments != null) {
            encounterType = arguments!!.getString("encounter_type")
            friendUserId = arguments!!.getInt("friend_user_id", 0)
            compatibilityDescription = arguments!!.getString("compatibility_description")
            // Observation starts only when arguments are present.
            observeFriendUser()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal path, including close and say hello, after the base class has
        // dismissed.
        if (dismissedListener != null) {
            dismissedListener!!.onDialogDismissed()
        }
    }

    interface OnDialogDismissedListener {
        fun onDialogDismissed()
    }

    companion object {
        /**
         * Keys must match the ones read in onCreate. The user id is stored as an Int, which
         * onCreate reads back with a default of 0.
         */
        fun newInstance(
            encounterType: String, friendUserId: Int,
            compatibilityDescription: String?
        ): EncounteredDialogFragment {
            val dialogFragment = EncounteredDialogFragment()
            val arguments = Bundle()
            arguments.putString("encounter_type", encounterType)
            arguments.putInt("friend_user_id", friendUserId)
            arguments.putString("compatibility_description", compatibilityDescription)
            dialogFragment.setArguments(arguments)
            return dialogFragment
        }
    }
}
