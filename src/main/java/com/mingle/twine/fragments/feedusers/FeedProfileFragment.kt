package com.mingle.twine.fragments.feedusers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.chat.FeedUserMediaPagerAdapter
import com.mingle.twine.databinding.FragmentFeedProfileBinding
import com.mingle.twine.models.FeedUser
import com.mingle.twine.models.UserMedia
import com.mingle.twine.utils.TwineDialogHelper

/**
 * One feed user's profile: the pager of their videos and photos, name and age and the said-hi mark. Standalone (its own screen), the
 * more button opens the report/block sheet with the host activity as listener.
 */
class FeedProfileFragment : Fragment() {

    /** Told when the fragment resumes (visible) and pauses (hidden). */
    interface FragmentVisibilityListener {
        fun onFragmentVisible()
        fun onFragmentHidden()
    }

    private var binding: FragmentFeedProfileBinding? = null
    private var feedUser: FeedUser? = null
    private var standalone = false
    private var hiSent = false
    private var visibilityListener: FragmentVisibilityListener? = null

    /** The screen name is given for tracking, which this fragment does not do itself. */
    fun setData(feedUser: FeedUser?, trackingScreenName: String?) {
        this.feedUser = feedUser
    }

    fun setStandalone(standalone: Boolean) {
        this.standalone = standalone
    }

    fun setVisibilityListener(listener: FragmentVisibilityListener?) {
        visibilityListener = listener
    }

    fun setHiSent(hiSent: Boolean) {
        this.hiSent = hiSent
        binding?.flSaidHi?.visibility = if (hiSent) View.VISIBLE else View.GONE
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentFeedProfileBinding.inflate(inflater, container, false)
        this.binding = binding
        feedUser?.let {
            binding.tvNameAndAge1.text = "${it.name}, ${it.age}"
            val medias = ArrayList<UserMedia>().apply {
                it.videos?.let(::addAll)
                it.photos?.let(::addAll)
            }
            binding.vpMedias.adapter = FeedUserMediaPagerAdapter(childFragmentManager, lifecycle, it, medias)
        }
        setHiSent(hiSent)
        binding.ivMoreAction.visibility = if (standalone) View.VISIBLE else View.GONE
        binding.ivMoreAction.setOnClickListener {
            TwineDialogHelper.showFeedProfileSheet(activity, feedUser,
                activity as? FeedProfileBottomSheetFragment.ProfileBottomSheetInteractionListener)
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        visibilityListener?.onFragmentVisible()
    }

    override fun onPause() {
        super.onPause()
        visibilityListener?.onFragmentHidden()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
