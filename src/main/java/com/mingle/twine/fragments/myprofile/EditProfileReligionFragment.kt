/*
 * Builds two single-choice lists from the session user's channel religions and seriousnesses, and
 * checks the user's current keys. The seriousness list shows only once a religion is known. A
 * religion tap saves at once when there are no seriousnesses, or otherwise reveals that list, and
 * a seriousness tap saves. save copies the session user, sets both keys and hands the copy to
 * saveUser. onSaveResult then closes the sheet or shows the error.
 */
package com.mingle.twine.fragments.myprofile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import app.binding.ReligionSeriousnessBaseBinding
import app.prefs.SessionManager
import com.google.gson.Gson
import com.mingle.twine.fragments.dialog.BaseEditProfileBottomSheetDialogFragment
import com.mingle.twine.models.AvailableItem
import com.mingle.twine.models.User
import com.mingle.twine.utils.TwineDialogHelper

/**
 * The religion sheet: the user picks one of the channel's religions, then how seriously they take
 * it; that second pick (or the first, when the channel lists no seriousness) saves both.
 */
class EditProfileReligionFragment : BaseEditProfileBottomSheetDialogFragment() {
    /**
     * This starts at the user's current religion, so a seriousness tap alone keeps that religion.
     */
    private var religion: AvailableItem? = null

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ReligionSeriousnessBaseBinding.inflate(inflater, container, false)
        val user = SessionManager.getInstance().user
        val religions: List<AvailableItem> = user?.channelSetting?.religions ?: emptyList()
        val seriousnesses: List<AvailableItem> = user?.channelSetting?.seriousnesses ?: emptyList()
        fun fill(list: ListView, items: List<AvailableItem>, current: String?) {
            list.choiceMode = ListView.CHOICE_MODE_SINGLE
            list.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_single_choice, items.map { it.label })
            // indexOfFirst gives -1 when no item carries the user's key, for example a user with
            // no religion yet.
            list.setItemChecked(items.indexOfFirst { it.key == current }, true)
        }
        fill(binding.lvReligion, religions, user?.religion)
        fill(binding.lvSerious, seriousnesses, user?.religionSeriousness)
        religion = religions.firstOrNull { it.key == user?.religion }
        // Hidden when the user has no matching religion yet or the channel lists no seriousness.
        val seriousnessVisibility = if (religion != null && seriousnesses.isNotEmpty()) View.VISIBLE else View.GONE
        binding.tvSeriousness.visibility = seriousnessVisibility
        binding.lvSerious.visibility = seriousnessVisibility
        binding.lvReligion.setOnItemClickListener { _, _, position, _ ->
            religion = religions[position]
            if (seriousnesses.isEmpty()) {
                // Passing null stores a null seriousness key alongside the chosen religion.
                save(null)
            } else {
                binding.tvSeriousness.visibility = View.VISIBLE
                binding.lvSerious.visibility = View.VISIBLE
            }
        }
        binding.lvSerious.setOnItemClickListener { _, _, position, _ -> save(seriousnesses[position]) }
        return binding.root
    }

    private fun save(seriousness: AvailableItem?) {
        val user = SessionManager.getInstance().user ?: return
        val gson = Gson()
        // The Gson round trip builds a separate User, so the edits go to the copy and not to the
        // session's user object.
        val edited = gson.fromJson(gson.toJson(user), User::class.java)
        edited.religion = religion?.key
        edited.religionSeriousness = seriousness?.key
        saveUser(edited)
    }

    override fun onSaveResult(isSuccessful: Boolean, errorMessage: String?) {
        if (isSuccessful) dismiss() else TwineDialogHelper.showCommonErrorDialog(activity, errorMessage, null)
    }

    override fun onSaveFinished(isSuccessful: Boolean, errorMessage: String?) {
    }
}
