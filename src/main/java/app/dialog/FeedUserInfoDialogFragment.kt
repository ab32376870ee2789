/*
 * Displays a full-screen dialog with no title that lists a FeedUser's IDs and test-mode details as
 * plain text lines. The factory stores the user as a serializable argument under a private key.
 * onViewCreated reads the user back by that key and hands it to showUserDetails, which formats
 * label/value pairs into the text view.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.FeedUserInfoBinding
import com.innovate.HongKongSocial.R
import com.mingle.twine.models.FeedUser

class FeedUserInfoDialogFragment : SafeDialogFragment() {

    private lateinit var binding: FeedUserInfoBinding
    private var feedUser: FeedUser? = null


    /**
     * Builds one "label: value" line per pair, in order. A null value prints as "null", so
     * Pair("ID", "42") followed by Pair("PA", null) yields "ID: 42\nPA: null\n".
     */
    private fun formatPairs(vararg pairs: Pair<String, String?>): String {
        val str = StringBuilder()
        for (pair in pairs){
            str.append(pair.first)
            str.append(": ${pair.second}\n")
        }
        return str.toString()
    }

    /**
     * A null user produces all twelve lines with null values; a user without testModeInfo still
     * shows its two IDs.
     */
    private fun showUserDetails(user: FeedUser?) {
        val info = user?.let {
            it.testModeInfo
        }
        binding.tvUserInfo.text = formatPairs(
            Pair("ID", user?.id?.toString()),
            Pair("Inbox user ID", user?.inboxUserId?.toString()),
            Pair("AB test group", info?.abTestGroup),
            Pair("Net source (channel)", info?.netSource),
            Pair("Register at", info?.registerAt),
            Pair("Platform", info?.platform),
            Pair("Email/phone number", info?.emailOrPhone),
            Pair("PA", info?.pa),
            Pair("Coins left", info?.coinsLeft?.toString()),
            Pair("Location", info?.location),
            Pair("Verified", info?.isVerified?.toString()),
            Pair("Meet page score", info?.meetPageScore?.toString())
        )
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FeedUserInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.Dialog_FullScreen)
    }

    override fun onStart() {
        super.onStart()
        // Stretches the window to fill the screen once the dialog is started, on top of the
        // full-screen style set in onCreate.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = arguments
        // Missing arguments or a missing key give null, which showUserDetails accepts.
        feedUser = args?.get(FeedUserInfoDialogFragment.getKey()) as FeedUser?
        binding.btnClose.setOnClickListener { onCloseClick(it) }
        showUserDetails(feedUser)
    }

    private fun onCloseClick(v: View) {
        dismiss()
    }

    companion object Factory {

        private const val FEED_USER_KEY: String = "feed_user"
        fun getKey(): String {
            return FEED_USER_KEY
        }

        @JvmStatic
        fun create(feedUser: FeedUser?): FeedUserInfoDialogFragment {
            val fragment = FeedUserInfoDialogFragment()
            val bundle = Bundle()
            // FeedUser has to be Serializable for this call; a null user is stored as null.
            bundle.putSerializable(FEED_USER_KEY, feedUser)
            fragment.arguments = bundle
            return fragment
        }
    }
}
