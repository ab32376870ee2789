package com.mingle.twine.fragments.myprofile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.prefs.SessionManager
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.gson.Gson
import com.innovate.HongKongSocial.R
import com.mingle.twine.fragments.dialog.BaseEditProfileBottomSheetDialogFragment
import com.mingle.twine.models.User
import com.mingle.twine.models.UserProfileProperty
import com.mingle.twine.utils.TwineDialogHelper
import com.mingle.twine.views.adapters.ProfilePropertyEditableAdapter
import com.mingle.twine.views.recyclerview.CustomSpacesItemDecoration

/**
 * Helper base of the profile editor's pick-several sheets (tags, interests, languages): the
 * options as chips and a save button. Save applies the chosen options to a copy of the session's
 * user and sends it; a sent user closes the sheet, an error is shown.
 */
abstract class EditProfileOptionsFragment : BaseEditProfileBottomSheetDialogFragment() {

    /** The sheet's own (placeholder) layout, which receives the chips and the save button. */
    protected abstract fun inflateRoot(inflater: LayoutInflater, container: ViewGroup?): ViewGroup

    protected abstract fun options(user: User): List<UserProfileProperty>?

    protected abstract fun selected(user: User): List<UserProfileProperty>?

    protected abstract fun apply(user: User, selected: ArrayList<UserProfileProperty>)

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflateRoot(inflater, container)
        val user = SessionManager.getInstance().user
        val adapter = ProfilePropertyEditableAdapter(user?.let { options(it) }, user?.let { selected(it) }, null)
        val chips = RecyclerView(requireContext()).apply {
            layoutManager = FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP)
            addItemDecoration(CustomSpacesItemDecoration(4, 0, 8, 4))
            this.adapter = adapter
        }
        val save = Button(requireContext()).apply {
            setText(R.string.bind_btn_save)
            setOnClickListener {
                user ?: return@setOnClickListener
                val gson = Gson()
                val edited = gson.fromJson(gson.toJson(user), User::class.java)
                apply(edited, adapter.selectedItems)
                saveUser(edited)
            }
        }
        root.addView(LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            addView(chips)
            addView(save)
        })
        return root
    }

    override fun onSaveResult(isSuccessful: Boolean, errorMessage: String?) {
        if (isSuccessful) dismiss() else TwineDialogHelper.showCommonErrorDialog(activity, errorMessage, null)
    }

    override fun onSaveFinished(isSuccessful: Boolean, errorMessage: String?) {
    }
}
