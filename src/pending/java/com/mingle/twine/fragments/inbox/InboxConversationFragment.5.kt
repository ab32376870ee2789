/*
 * Drives the encounter and source views of a chat screen from the conversation, the partner's feed
 * profile and the partner's inbox identity. updateConversationView is the entry point: it decides
 * whether the message view with its bottom bar is shown, or a lazily inflated source card for
 * conversations that have no messages yet. For encounter conversations it styles the header title
 * and calls updateMatchState. updateMatchState reads the two users' matched flags from the
 * conversation to choose texts and the heart image for both header and footer. adjustContentMargin
 * sizes the content from the app bar's measured height, deferring until the app bar has been laid
 * out.
 */
package com.mingle.twine.fragments.inbox

import android.graphics.LinearGradient
import android.graphics.Shader
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.ViewTreeObserver
import androidx.core.content.ContextCompat
import com.google.android.material.appbar.AppBarLayout
import com.innovate.HongKongSocial.R
import com.mingle.global.utils.GlideUtil
import com.mingle.inbox.model.InboxConversation
import com.mingle.inbox.model.InboxUser
import com.mingle.sticker.fragments.sticker.StickerHolderFragment
import com.mingle.twine.data.UserDataManager
import com.mingle.twine.databinding.FragmentInboxConversationBinding
import com.mingle.twine.databinding.LayoutInboxSourceBinding
import com.mingle.twine.fragments.BaseFragment
import com.mingle.twine.gallery.ui.PhotoFragment
import com.mingle.twine.models.FeedUser
import com.mingle.twine.views.adapters.IceBreakerAdapter
import com.mingle.twine.views.adapters.viewholder.MessageViewHolderListener

// Part of the inbox conversation screen: the encounter header and footer, the match
// state, the content margin and the conversation view.
// Members used here but declared elsewhere in the class:
//   private fun getPartnerName(): String
//   companion: private fun loadUserPhoto(user: User, binding: LayoutInboxSourceBinding, action: RequestManager)
//   companion: private fun loadFeedUserPhoto(user: FeedUser, binding: LayoutInboxSourceBinding, action: RequestManager)
//   companion: private fun loadFeedUserVideo(user: FeedUser, binding: LayoutInboxSourceBinding, action: RequestManager)
//   private class CanSendMessageWrapper
//   the init block that assigns clickListener and appBarOffsetListener
class InboxConversationFragment : BaseFragment(), MessageViewHolderListener,
    StickerHolderFragment.OnInputBarReadyListener, IceBreakerAdapter.OnIceBreakerSelectListener,
    PhotoFragment.OnMediaClickListener {

    /**
     * Shared by the encounter title, both heart images and the footer container; it is assigned in
     * the class's init block, so it is set before any view method here runs.
     */
    private val clickListener: View.OnClickListener

    private var canSendMessageWrapper: CanSendMessageWrapper? = null

    /**
     * Partner's profile; updateMatchState needs it for gender and inbox id, and the source card
     * needs it for the match check and photo.
     */
    private var feedUser: FeedUser? = null

    private lateinit var binding: FragmentInboxConversationBinding

    /**
     * Inbox identity whose inboxUserId is checked as the "from" side of the match; null hides
     * every header text.
     */
    private var inboxUser: InboxUser? = null

    private var conversationId: Int = 0

    /**
     * Null is treated like a conversation with messages: the bottom bar is shown and no source
     * card appears.
     */
    private var conversation: InboxConversation? = null

    // region match state

    private fun updateMatchState() {
        // Fields are copied to locals so the null checks smart-cast and hold through the rest of
        // the method.
        val currentInboxUser = inboxUser
        val user = feedUser
        if (currentInboxUser == null || user == null) {
            binding.layoutEncounterHeader.txtTitle.visibility = View.GONE
            binding.layoutEncounterHeader.txtSubtitle.visibility = View.GONE
            binding.layoutEncounterHeader.txtStatus.visibility = View.GONE
            binding.layoutEncounterHeader.imgHeart.visibility = View.GONE
            return
        }

        // The heart is shown once both users are known, even if the conversation is still null and
        // the method returns on the next line.
        binding.layoutEncounterHeader.imgHeart.visibility = View.VISIBLE

        // Without a conversation the heart keeps its previous image and the texts keep their
        // previous visibility.
        val inboxConversation = conversation ?: return

        // Each side is checked separately; the two flags choose one of three states: both,
        // neither, or exactly one.
        val isUserFromMatched: Boolean = inboxConversation.hasUserMatched(currentInboxUser.inboxUserId)
        val isUserToMatched: Boolean = inboxConversation.hasUserMatched(user.inboxUserId)

        // Both matched: only the title is shown, and header and footer get the same heart image.
        if (isUserFromMatched && isUserToMatched) {
            //Soul mate
            binding.layoutEncounterHeader.txtTitle.visibility = View.VISIBLE
            binding.layoutEncounterHeader.txtSubtitle.visibility = View.GONE
            binding.layoutEncounterHeader.txtStatus.visibility = View.GONE
            binding.layoutEncounterHeader.txtTitle.setText(R.string.encounter_found_soul_match)
            binding.layoutEncounterHeader.imgHeart.setImageResource(2131231432)

            binding.layoutEncounterFooter.imgHeart.setImageResource(2131231432)
        } else if (!isUserFromMatched && !isUserToMatched) {
            //restore init state
            binding.layoutEncounterHeader.txtTitle.visibility = View.VISIBLE
            binding.layoutEncounterHeader.txtSubtitle.visibility = View.VISIBLE
            binding.layoutEncounterHeader.txtStatus.visibility = View.GONE

            // The comparison ignores case, so "Male" or "MALE" picks the "he" string; every other
            // value, including null, picks "she".
            val gender = if (user.gender.equals("male", true)) {
                getString(R.string.tw_say_hi_confirm_dialog_he)

            } else {
                getString(R.string.tw_say_hi_confirm_dialog_she)
            }
            binding.layoutEncounterHeader.txtTitle.text = getString(R.string.encounter_want_to_know_more_about, gender)
            binding.layoutEncounterHeader.txtSubtitle.setText(R.string.encounter_complete_the_heart_below)

            binding.layoutEncounterHeader.imgHeart.setImageResource(2131231431)
            binding.layoutEncounterFooter.imgHeart.setImageResource(2131231431)
        } else {
            // Exactly one side has matched; the two inner branches tell the current user's half
            // from the partner's.
            if (isUserFromMatched) {
                binding.layoutEncounterHeader.txtTitle.visibility = View.GONE
                binding.layoutEncounterHeader.txtSubtitle.visibility = View.GONE
                binding.layoutEncounterHeader.txtStatus.visibility = View.VISIBLE
                binding.layoutEncounterHeader.txtStatus.text = getString(R.string.encounter_wait_friend_complete_other_half, getPartnerName())
            } else if (isUserToMatched) {
                binding.layoutEncounterHeader.txtTitle.visibility = View.VISIBLE
                binding.layoutEncounterHeader.txtSubtitle.visibility = View.VISIBLE
                binding.layoutEncounterHeader.txtStatus.visibility = View.VISIBLE

                val gender = if (user.gender.equals("male", true)) {
                    getString(R.string.tw_say_hi_confirm_dialog_he)

                } else {
                    getString(R.string.tw_say_hi_confirm_dialog_she)
                }
                binding.layoutEncounterHeader.txtTitle.text = getString(R.string.encounter_want_to_know_more_about, gender)
                binding.layoutEncounterHeader.txtSubtitle.setText(R.string.encounter_complete_the_heart_below)
                // The format string receives the partner name, then the chosen pronoun twice.
                binding.layoutEncounterHeader.txtStatus.text = getString(R.string.encounter_friend_completed_their_half, getPartnerName(), gender, gender)
            }
            // The partial-match heart is set in both sub-cases, after the texts.
            binding.layoutEncounterHeader.imgHeart.setImageResource(2131231433)
            binding.layoutEncounterFooter.imgHeart.setImageResource(2131231433)
        }
    }

    // endregion

    private val appBarOffsetListener: AppBarLayout.BaseOnOffsetChangedListener<AppBarLayout>

    // Keeps the content above the app bar; waits for the first layout if it has no height yet.
    private fun adjustContentMargin() {
        // A measured height of 0 means the app bar has not been laid out yet, so a bottom margin
        // of that size would be meaningless.
        if (binding.appBarLayout.measuredHeight > 0) {
            val layoutParams = binding.layoutContent.layoutParams as ViewGroup.MarginLayoutParams
            // Only the bottom margin is set, equal to the app bar height; any earlier left, top or
            // right margins are overwritten with 0.
            layoutParams.setMargins(0, 0, 0, binding.appBarLayout.measuredHeight)
            binding.layoutContent.requestLayout()

            // The offset listener is registered only after a margin has been applied, so offset
            // changes never act on an unmeasured layout.
            binding.appBarLayout.addOnOffsetChangedListener(appBarOffsetListener)
        } else {
            // Deferred path: one global layout pass is awaited, then the whole method runs again
            // and re-checks the height.
            binding.appBarLayout.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (binding.appBarLayout.viewTreeObserver.isAlive) {
                        // The listener removes itself before retrying, so it fires only once; if
                        // the height is still 0, the retry registers a fresh listener.
                        binding.appBarLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }

                    adjustContentMargin()
                }
            })
        }

    }

    /**
     * reloadMatchState controls whether encounter texts, listeners and source card contents are
     * rebuilt; without it only the visibility of the source card and the bottom bar is updated.
     */
    private fun updateConversationView(reloadMatchState: Boolean) {
        val inboxConversation = conversation
        // Conversations that have messages, or that are encounters, always use the message layout;
        // only a non-encounter conversation with no messages gets the source card.
        if (inboxConversation == null || inboxConversation.hasMessages() || inboxConversation.isEncounter()) {
            // The stub is touched only if it has been inflated, so this path never inflates it.
            if (binding.inboxSourceStub.isInflated) {
                if (binding.inboxSourceStub.root.visibility != View.GONE) {
                    binding.inboxSourceStub.root.visibility = View.GONE
                }
            }

            if (binding.layoutBottomBar.layoutContainer.visibility != View.VISIBLE) {
                binding.layoutBottomBar.layoutContainer.visibility = View.VISIBLE
            }

            // Only encounter conversations get the header; a reload of any other conversation
            // hides header and footer in the next branch.
            if (reloadMatchState && inboxConversation != null && inboxConversation.isEncounter()) {
                if (inboxConversation.isZodiacEncounter()) {
                    val suffix = String.format("%s - %s", getString(R.string.encounter), getString(R.string.encounter_zodiac))
                    binding.layoutEncounterHeader.txtEncounterTitle.text = suffix
                    binding.layoutEncounterFooter.txtFooterTitle.text = suffix
                } else if (inboxConversation.isPersonalityEncounter()) {
                    val suffix = String.format("%s - %s", getString(R.string.encounter), getString(R.string.encounter_personality))
                    binding.layoutEncounterHeader.txtEncounterTitle.text = suffix
                    binding.layoutEncounterFooter.txtFooterTitle.text = suffix
                }
                val colors = intArrayOf(
                    ContextCompat.getColor(requireContext(), R.color.encounter_pink_center),
                    ContextCompat.getColor(requireContext(), R.color.encounter_pink_end)
                )
                // The text size in pixels serves as the gradient's end y, so the two colors blend
                // vertically over one line height and CLAMP repeats the end colors beyond it.
                val txtWidth: Float = binding.layoutEncounterHeader.txtEncounterTitle.textSize

                val gradient = LinearGradient(0f, 0f, 0f, txtWidth, colors, null, Shader.TileMode.CLAMP)
                binding.layoutEncounterHeader.txtEncounterTitle.paint.shader = gradient

                // Runs after the titles are set so the heart images and match texts reflect the
                // current conversation before the header is shown.
                updateMatchState()

                binding.layoutEncounterHeader.txtEncounterTitle.setOnClickListener(clickListener)
                binding.layoutEncounterHeader.imgHeart.setOnClickListener(clickListener)

                binding.layoutEncounterFooter.layoutContainer.setOnClickListener(clickListener)
                binding.layoutEncounterFooter.imgHeart.setOnClickListener(clickListener)

                binding.layoutEncounterHeader.layoutContainer.visibility = View.VISIBLE
                // The footer starts INVISIBLE rather than GONE, so it keeps its layout space while
                // staying hidden.
                binding.layoutEncounterFooter.layoutContainer.visibility = View.INVISIBLE
            } else if (reloadMatchState) {
                binding.layoutEncounterHeader.layoutContainer.visibility = View.GONE
                binding.layoutEncounterFooter.layoutContainer.visibility = View.GONE
            }

        } else {
            // The encounter views and the input bar are hidden, so the source card stands alone.
            binding.layoutEncounterHeader.layoutContainer.visibility = View.GONE
            binding.layoutEncounterFooter.layoutContainer.visibility = View.GONE
            binding.layoutBottomBar.layoutContainer.visibility = View.GONE

            // The stub is inflated on first use; later calls reuse the root that already exists.
            if (!binding.inboxSourceStub.isInflated) {
                val stub: ViewStub? = binding.inboxSourceStub.viewStub
                stub?.inflate()
            }

            binding.inboxSourceStub.root.visibility = View.VISIBLE

            if (reloadMatchState) {
                // Cast to the nullable binding type, so a missing stub binding skips the card
                // setup without failing.
                val viewBinding = binding.inboxSourceStub.binding as LayoutInboxSourceBinding?
                viewBinding?.let { binding ->
                    binding.layoutSourceHeader.layoutContainer.visibility = View.VISIBLE

                    binding.viewSourceHi.visibility = View.GONE
                    binding.viewSourceLike.visibility = View.GONE
                    binding.viewSourceHotPick.visibility = View.GONE
                    binding.viewSourceMatch.visibility = View.GONE

                    // conversationSource is matched ignoring case against three values; any other
                    // value, including null, falls through to the match check.
                    if ("hi".equals(inboxConversation.conversationSource, ignoreCase = true)) {
                        binding.viewSourceHi.visibility = View.VISIBLE
                    } else if ("like".equals(inboxConversation.conversationSource, ignoreCase = true)) {
                        binding.viewSourceLike.visibility = View.VISIBLE
                    } else if ("hot_pick".equals(inboxConversation.conversationSource, ignoreCase = true)) {
                        binding.viewSourceHotPick.visibility = View.VISIBLE
                    } else {
                        // The match view is shown only when the current user is loaded and either
                        // the feed flag or the current user's match list confirms the match;
                        // otherwise all four source views stay hidden.
                        val currentUser = UserDataManager.currentUser
                        val user = feedUser
                        if (currentUser != null && user != null) {
                            if (user.isMatched || currentUser.isMatchedWith(user.id)) {
                                binding.viewSourceMatch.visibility = View.VISIBLE

                                GlideUtil.withRequestManager(requireContext()) { requestManager ->
                                    loadUserPhoto(currentUser, binding, requestManager)
                                }
                                // The partner's photo takes precedence; a video is loaded only
                                // when no primary photo exists, and neither is loaded if both are
                                // null.
                                if (user.primaryPhoto != null) {
                                    GlideUtil.withRequestManager(requireContext()) { requestManager ->
                                        loadFeedUserPhoto(user, binding, requestManager)
                                    }
                                } else if (user.primaryVideo != null) {
                                    GlideUtil.withRequestManager(requireContext()) { requestManager ->
                                        loadFeedUserVideo(user, binding, requestManager)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
