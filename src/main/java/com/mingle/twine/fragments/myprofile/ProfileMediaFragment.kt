package com.mingle.twine.fragments.myprofile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.MediaItemBaseBinding
import app.countdown.GlideUtils
import com.mingle.twine.activities.myprofile.EditProfileActivity
import com.mingle.twine.fragments.BaseFragment
import com.mingle.twine.models.UserMedia
import com.mingle.twine.models.UserVideo

/**
 * One of the user's medias, full size, in the profile editor: "make primary" and "delete" go back
 * to EditProfileActivity, which applies them to the editor and closes this page. A media that is
 * not approved shows its status and the reason.
 */
class ProfileMediaFragment : BaseFragment() {
    private var userMedia: UserMedia? = null

    fun setUserMedia(userMedia: UserMedia?) {
        this.userMedia = userMedia
    }

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = MediaItemBaseBinding.inflate(inflater, container, false)
        val media = userMedia
        val video = media is UserVideo
        binding.photoView.visibility = if (video) View.GONE else View.VISIBLE
        binding.thumbnailView.visibility = if (video) View.VISIBLE else View.GONE
        binding.playIcon.visibility = if (video) View.VISIBLE else View.GONE
        binding.videoView.visibility = View.GONE
        GlideUtils.getRequestManager(this)
            .load(if (media is UserVideo) UserVideo.getThumbnailUrl(media) else media?.url)
            .into(if (video) binding.thumbnailView else binding.photoView)
        val approved = "approved".equals(media?.status, ignoreCase = true)
        binding.statusLayout.visibility = if (approved) View.GONE else View.VISIBLE
        binding.statusText.text = media?.status
        binding.reasonText.text = media?.reason
        binding.editButton.visibility = if (approved) View.VISIBLE else View.GONE
        binding.editButton.setOnClickListener { (activity as? EditProfileActivity)?.discardMediaAndExit() }
        binding.deleteButton.setOnClickListener { (activity as? EditProfileActivity)?.saveMediaAndExit() }
        return binding.root
    }
}
