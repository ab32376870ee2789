/*
 * Shows the message-request list in this screen's content frame, adding the list fragment only
 * when the fragment manager holds none under that fragment class's simple name.
 */
package com.mingle.twine.activities.inbox

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.innovate.HongKongSocial.R
import com.mingle.twine.activities.BaseTwineActivity
import com.mingle.twine.databinding.ActivityInboxConversationsRequestBinding
import com.mingle.twine.fragments.inbox.InboxConversationsRequestFragment

/**
 * The message requests: conversations opened by people the user has not matched, listed by
 * InboxConversationsRequestFragment.
 */
class InboxConversationsRequestActivity : BaseTwineActivity() {

    override fun initContentView(savedInstanceState: Bundle?) {
        DataBindingUtil.setContentView<ActivityInboxConversationsRequestBinding>(this, R.layout.activity_inbox_conversations_request)
        // After the activity is recreated, the fragment manager restores the list fragment under
        // its tag, so adding it again would stack a second list over the first.
        if (supportFragmentManager.findFragmentByTag(InboxConversationsRequestFragment::class.java.simpleName) == null) {
            // commitAllowingStateLoss lets the add run even after the state was saved, though such
            // an add is then not restored.
            supportFragmentManager.beginTransaction()
                .add(R.id.layoutContent, InboxConversationsRequestFragment.newInstance(), InboxConversationsRequestFragment::class.java.simpleName)
                .commitAllowingStateLoss()
        }
    }
}
