/*
 * Shows the app's dialog fragments and bottom sheets on a BaseTwineActivity only when its fragment
 * manager can take a transaction, and holds them back otherwise. Each public show call wraps its
 * work in a Runnable and passes it to showDialog. showDialog moves to the main thread, checks the
 * activity, then either runs the Runnable at once or queues it in pendingDialogs, with a lifecycle
 * observer that replays the queue on resume and purges it on destroy. A Runnable that throws is
 * retried on mainHandler with growing delays. The Now builders check their tag, configure the
 * fragment and hand it to showFragmentDialog, which passes through showDialog a second time before
 * commitTransaction adds it; a few dialogs go straight to PendingEventQueue instead.
 */
package com.mingle.twine.utils

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.countdown.PendingEventQueue
import app.countdown.ThrottledClickListener
import com.innovate.HongKongSocial.R
import com.mingle.global.utils.ToastUtil
import com.mingle.inbox.model.InboxConversation
import com.mingle.twine.activities.BaseTwineActivity
import com.mingle.twine.fragments.dialog.CommonErrorDialog
import com.mingle.twine.fragments.dialog.ConfirmDialogFragment
import com.mingle.twine.fragments.dialog.EncounteredDialogFragment
import com.mingle.twine.fragments.dialog.MatchingDialogFragment
import com.mingle.twine.fragments.dialog.MultiSayHiDialog
import app.dialog.OutOfCoinsDialog
import app.dialog.MessageDialogFragment
import com.mingle.twine.fragments.dialog.SayHiConfirmDialogFragment
import com.mingle.twine.fragments.dialog.SayHiRewardDialog
import com.mingle.twine.fragments.dialog.SimpleDialogFragment
import app.dialog.FeedUserInfoDialogFragment
import com.mingle.twine.fragments.dialog.UnMatchExplanationDialog
import app.dialog.MaintenanceDialogFragment
import com.mingle.twine.fragments.feedusers.FeedProfileBottomSheetFragment
import com.mingle.twine.fragments.inbox.InboxProfileBottomSheetFragment
import com.mingle.twine.models.FeedUser
import timber.log.Timber
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentLinkedQueue
import kotlin.system.exitProcess

/**
 * Apart from the queue and handler below it holds no state, so every caller in the process shares
 * one pending list and one handler.
 */
object TwineDialogHelper {

    /**
     * Holds dialogs that were held back because the fragment manager was not idle. It is a
     * concurrent queue because showDialog can be entered from any thread before it reposts, and
     * processPendingDialogs removes entries through its iterator while walking the queue.
     */
    private val pendingDialogs = ConcurrentLinkedQueue<PendingDialog>()

    /**
     * Bound to the main looper, so every post and postDelayed here runs on the UI thread,
     * whichever thread made the call.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * A deferred dialog. The activity is held weakly, so a queued entry never keeps a destroyed
     * activity alive. The timestamp is set at creation, and processPendingDialogs uses it to drop
     * entries older than 30 seconds. In this file retryCount is always left at its default of 0.
     */
    data class PendingDialog(
        val contextRef: WeakReference<Context>,
        val dialogRunnable: Runnable,
        val retryCount: Int = 0,
        val timestamp: Long = System.currentTimeMillis()
    )

    /**
     * Runs the dialog on the main thread; if the fragment manager cannot commit right now,
     * the dialog is queued until the activity is ready.
     */
    @JvmStatic
    fun showDialog(context: Context?, dialogRunnable: Runnable) {
        // A null context ends the call with only a log line, and the Runnable is never queued.
        if (context == null) {
            Timber.Forest.tag("EnhancedDialogHelper").w("Context is null, cannot show dialog")
            return
        }

        // Off the main thread, the same call is reposted to the main looper and this invocation
        // returns, so everything below always runs on the UI thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post {
                this.showDialog(context, dialogRunnable)
            }
            return
        }

        // Only a BaseTwineActivity is accepted. An application context, a plain FragmentActivity
        // or a wrapped context is logged and dropped.
        if (context !is BaseTwineActivity) {
            Timber.Forest.tag("EnhancedDialogHelper")
                .w("Invalid context type: %s", context.javaClass.simpleName)
            return
        }

        val activity = context as BaseTwineActivity

        // A finishing or destroyed activity drops the dialog outright rather than deferring it.
        if (!isActivityValid(activity)) {
            Timber.Forest.tag("EnhancedDialogHelper")
                .w("Activity is not in valid state for dialog")
            return
        }

        val fragmentManager = activity.getSupportFragmentManager()

        // The manager counts as not idle when isDestroyed() or isStateSaved() returns true. The Runnable is then
        // queued rather than run, to be replayed on a later resume.
        if (!isFragmentManagerIdle(fragmentManager)) {
            deferDialogExecution(activity, dialogRunnable)
        } else {
            runDialogSafely(activity, dialogRunnable)
        }
    }

    /**
     * Stricter than the check in showDialog: besides a valid activity and an idle fragment
     * manager, the lifecycle must be at least STARTED. A null activity throws at the !! instead of
     * returning false.
     */
    private fun isReadyForDialog(activity: BaseTwineActivity?): Boolean {
        return isActivityValid(activity!!)
                && isFragmentManagerIdle(activity.getSupportFragmentManager())
                && activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
    }

    /**
     * Checks both the Activity flags and the lifecycle state, so a teardown reported by either one
     * is enough to reject.
     */
    private fun isActivityValid(activity: BaseTwineActivity): Boolean {
        return !activity.isFinishing() && !activity.isDestroyed && activity.lifecycle
            .currentState != Lifecycle.State.DESTROYED
    }

    /**
     * The manager is idle only when isDestroyed() and isStateSaved() both return false; commitTransaction tests the
     * same two calls before committing.
     */
    private fun isFragmentManagerIdle(fragmentManager: FragmentManager): Boolean {
        return !fragmentManager.isDestroyed() && !fragmentManager.isStateSaved()
    }

    /**
     * Queues the Runnable and registers a new observer on every call. Three deferred dialogs on
     * one activity therefore mean three observers, and each one runs processPendingDialogs over
     * the whole queue on resume.
     */
    private fun deferDialogExecution(activity: BaseTwineActivity, dialogRunnable: Runnable) {
        val contextRef = WeakReference<Context>(activity)
        val pendingDialog = PendingDialog(contextRef, dialogRunnable)

        pendingDialogs.offer(pendingDialog)

        // Replays queued dialogs once the activity is back and drops them when it is destroyed.
        val observer = object : DefaultLifecycleObserver {
            // Fires on every resume of the activity, not just the first. Entries belonging to
            // other activities are also tried here if their activity is ready.
            override fun onResume(owner: LifecycleOwner) {
                processPendingDialogs()
            }

            // Purges the matching entry and detaches this observer, so the observer does not stay
            // registered past the activity's destruction.
            override fun onDestroy(owner: LifecycleOwner) {
                // WeakReference inherits equals from Object, so this removes only the entry
                // created by this deferral, not other entries queued for the same activity.
                removeDialogsForContext(contextRef)
                activity.lifecycle.removeObserver(this)
            }
        }
        // If the activity is already RESUMED, the lifecycle brings the new observer up to that
        // state straight away, so processPendingDialogs may run before this method returns.
        activity.lifecycle.addObserver(observer)
    }

    /**
     * Runs the Runnable now. Any Exception is logged and passed to scheduleDialogRetry with
     * retryCount 1, so the first retry comes 500 ms later. If activity is null on that failure
     * path, the !! throws.
     */
    private fun runDialogSafely(activity: BaseTwineActivity?, dialogRunnable: Runnable) {
        try {
            dialogRunnable.run()
        } catch (e: Exception) {
            Timber.Forest.tag("EnhancedDialogHelper").e(e, "Error executing dialog")
            scheduleDialogRetry(activity!!, dialogRunnable, 1)
        }
    }

    /**
     * Retries with a linear back-off of retryCount × 500 ms. Trace: a first failure schedules
     * count 1, run after 500 ms; if that throws, count 2 runs after 1000 ms; if that throws too,
     * count 3 stops here. A Runnable therefore runs at most three times in all.
     */
    private fun scheduleDialogRetry(
        activity: BaseTwineActivity,
        dialogRunnable: Runnable,
        retryCount: Int
    ) {
        if (retryCount >= 3) {
            Timber.Forest.tag("EnhancedDialogHelper")
                .w("Max retry attempts reached for dialog")
            return
        }

        // If the activity is not ready when the delay ends, the attempt is skipped silently and no
        // further retry is scheduled.
        mainHandler.postDelayed({
            if (isReadyForDialog(activity)) {
                try {
                    dialogRunnable.run()
                } catch (e: Exception) {
                    Timber.Forest.tag("EnhancedDialogHelper")
                        .e(e, "Retry %d failed", retryCount)
                    scheduleDialogRetry(activity, dialogRunnable, retryCount + 1)
                }
            }
        }, (retryCount * 500L) as Long)
    }

    /**
     * Walks the whole shared queue, not only the entries for the activity that resumed. Each entry
     * is run and removed, dropped because its activity is gone, dropped because it waited more
     * than 30 seconds, or kept for a later resume.
     */
    private fun processPendingDialogs() {
        val iterator = pendingDialogs.iterator()
        while (iterator.hasNext()) {
            val pendingDialog = iterator.next()
            val context = pendingDialog.contextRef.get()

            // A cleared reference means the activity has been collected. The type test also
            // enables the smart cast used below.
            if (context == null || context !is BaseTwineActivity) {
                iterator.remove()
                continue
            }

            // The entry is removed before it runs, so a Runnable that throws goes to
            // scheduleDialogRetry instead of staying in the queue to run again on the next resume.
            if (isReadyForDialog(context)) {
                iterator.remove()
                runDialogSafely(context, pendingDialog.dialogRunnable)
            } else if (System.currentTimeMillis() - pendingDialog.timestamp > 30000) {
                // Only entries that are still not ready expire. The 30000 ms limit is measured
                // from the moment deferDialogExecution created the entry.
                iterator.remove()
                Timber.Forest.tag("EnhancedDialogHelper")
                    .w("Removing stale pending dialog")
            }
        }
    }

    /**
     * Matches by reference identity of the WeakReference, not by the activity it points to.
     */
    private fun removeDialogsForContext(contextRef: WeakReference<Context>) {
        pendingDialogs.removeAll { dialog: PendingDialog? ->
            dialog!!.contextRef == contextRef
        }
    }

    /**
     * Opens the feed profile bottom sheet through showDialog. The sheet is built only when the
     * Runnable runs, so the FeedUser and listener are applied at that later time.
     */
    @JvmStatic
    fun showFeedProfileSheet(
        context: Context?,
        feedUser: FeedUser?,
        listener: FeedProfileBottomSheetFragment.ProfileBottomSheetInteractionListener?
    ) {
        showDialog(context, Runnable {
            showFeedProfileSheetNow(
                context,
                feedUser,
                listener
            )
        })
    }

    private fun showFeedProfileSheetNow(
        context: Context?,
        feedUser: FeedUser?,
        listener: FeedProfileBottomSheetFragment.ProfileBottomSheetInteractionListener?
    ) {
        // The cast holds because every path that runs this Runnable has already confirmed a
        // BaseTwineActivity.
        val fragmentManager =
            (context as BaseTwineActivity).getSupportFragmentManager()
        val tag: String = FeedProfileBottomSheetFragment::class.java.getSimpleName()

        // If a sheet with this tag is already attached, the call does nothing rather than stack a
        // second sheet.
        if (fragmentManager.findFragmentByTag(tag) != null) return

        val profileSheetFragment = FeedProfileBottomSheetFragment()
        profileSheetFragment.setFeedUser(feedUser)
        profileSheetFragment.setInteractionListener(listener)

        // Goes through showFragmentDialog, and so through showDialog again. The fragment is
        // created now but added to the manager only after a second readiness check.
        showFragmentDialog(context, profileSheetFragment, tag)
    }

    /**
     * Wraps showConfirmDialog with the AI report strings and no cancel listener. A null context
     * skips it silently.
     */
    @JvmStatic
    fun showAiReportDialog(context: Context?, okClickListener: View.OnClickListener?) {
        if (context != null) {
            val title: String = context.getString(R.string.ai_report_title)
            val description: String = context.getString(R.string.ai_report_description)

            showConfirmDialog(
                context,
                title,
                description,
                okClickListener,
                null
            )
        }
    }

    /**
     * Shows a confirm dialog with an empty title whose body embeds the support email address from
     * resources. OK calls TwineUtils.sendFeedbackEmail with that address and two empty strings,
     * from inside a ThrottledClickListener's onThrottledClick.
     */
    @JvmStatic
    fun showContactSupportDialog(context: Context?) {
        if (context != null) {
            val supportEmail: String = context.getString(R.string.tw_support_email)
            val content: String = context.getString(R.string.tw_email_contact_us, supportEmail)
            showConfirmDialog(context, "", content, object : ThrottledClickListener() {
                override fun onThrottledClick(v: View?) {
                    TwineUtils.sendFeedbackEmail(context, supportEmail, "", "")
                }
            }, null)
        }
    }

    /**
     * Same deferred flow as showFeedProfileSheet, but it carries the conversation as well as the
     * user into the inbox sheet.
     */
    @JvmStatic
    fun showInboxProfileSheet(
        context: Context?,
        conversation: InboxConversation?,
        feedUser: FeedUser?,
        listener: InboxProfileBottomSheetFragment.InteractionListener?
    ) {
        showDialog(context, Runnable {
            showInboxProfileSheetNow(
                context,
                conversation,
                feedUser,
                listener
            )
        })
    }

    private fun showInboxProfileSheetNow(
        context: Context?,
        inboxConversation: InboxConversation?,
        feedUser: FeedUser?,
        listener: InboxProfileBottomSheetFragment.InteractionListener?
    ) {
        val fragmentManager =
            (context as BaseTwineActivity).getSupportFragmentManager()
        val tag: String = InboxProfileBottomSheetFragment::class.java.getSimpleName()

        if (fragmentManager.findFragmentByTag(tag) != null) return

        val profileSheetFragment = InboxProfileBottomSheetFragment()
        profileSheetFragment.setData(inboxConversation, feedUser)
        profileSheetFragment.setInteractionListener(listener)

        showFragmentDialog(context, profileSheetFragment, tag)
    }

    /**
     * Unlike most wrappers here, this one tests the type before calling showDialog. A context that
     * is not a BaseTwineActivity is dropped without the log line showDialog would write.
     */
    @JvmStatic
    fun showCommonErrorDialog(
        context: Context?,
        message: String?,
        listener: View.OnClickListener?
    ) {
        if (context is BaseTwineActivity) {
            showDialog(context, Runnable { showCommonErrorDialogNow(context, message, listener) })
        }
    }

    private fun showCommonErrorDialogNow(
        context: Context?,
        message: String?,
        listener: View.OnClickListener?
    ) {
        val fragmentManager =
            (context as BaseTwineActivity).getSupportFragmentManager()
        // The tag is the fully qualified class name, while most other dialogs here use the simple
        // name. A lookup by simple name would not find this dialog.
        val tag: String = CommonErrorDialog::class.java.name

        if (fragmentManager.findFragmentByTag(tag) != null) return

        val errorDialog = CommonErrorDialog.newInstance(message)
        errorDialog.setOnOkClickListener(listener)
        showFragmentDialog(context, errorDialog, tag)
    }

    /**
     * Same early type check as showCommonErrorDialog. It reuses CommonErrorDialog under a separate
     * tag, so a no-network dialog and a common error dialog do not block each other.
     */
    @JvmStatic
    fun showNoNetworkDialog(context: Context?, message: String?) {
        if (context is BaseTwineActivity) {
            showDialog(context, Runnable { showNoNetworkDialogNow(context, message) })
        }
    }

    private fun showNoNetworkDialogNow(context: Context?, message: String?) {
        val fragmentManager =
            (context as BaseTwineActivity).getSupportFragmentManager()
        val tag = "NoNetworkDialog"

        if (fragmentManager.findFragmentByTag(tag) != null) return

        val noNetworkDialogFragment: DialogFragment = CommonErrorDialog.newInstance(message)
        // Changes the bundle returned by newInstance after the fragment is created. If that
        // fragment has no arguments, the safe call skips this and the flag is not set.
        noNetworkDialogFragment.getArguments()
            ?.putBoolean("ARG_WITH_OK_BTN", false)
        // Not cancelable, so back presses and outside taps do not close it.
        noNetworkDialogFragment.setCancelable(false)
        showFragmentDialog(context, noNetworkDialogFragment, tag)
    }

    /**
     * Retry dialog with separate retry and cancel callbacks. A second call while one is attached
     * is ignored by its tag.
     */
    @JvmStatic
    fun showRetryDialog(
        context: Context?,
        title: String?,
        content: String?,
        retryClickListener: View.OnClickListener?,
        cancelClickListener: View.OnClickListener?
    ) {
        showDialog(context, Runnable {
            showRetryDialogNow(
                context,
                title,
                content,
                retryClickListener,
                cancelClickListener
            )
        })
    }

    private fun showRetryDialogNow(
        context: Context?,
        title: String?,
        content: String?,
        retryClickListener: View.OnClickListener?,
        cancelClickListener: View.OnClickListener?
    ) {
        val fragmentManager =
            (context as BaseTwineActivity).getSupportFragmentManager()
        val tag: String = MessageDialogFragment::class.java.getSimpleName()

        if (fragmentManager.findFragmentByTag(tag) != null) return

        val retryDialogFragment = MessageDialogFragment.newInstance(title, content)
        retryDialogFragment.setRetryListener(retryClickListener)
        retryDialogFragment.setCancelListener(cancelClickListener)
        showFragmentDialog(context, retryDialogFragment, tag)
    }

    /**
     * The parameter order differs from showForceUpdateDialogNow, which takes clickListener before
     * cancelable; the lambda reorders them.
     */
    @JvmStatic
    fun showForceUpdateDialog(
        context: Context?,
        title: String?,
        content: String?,
        retry: String?,
        cancelable: Boolean,
        clickListener: View.OnClickListener?
    ) {
        showDialog(context, Runnable {
            showForceUpdateDialogNow(
                context,
                title,
                content,
                retry,
                clickListener,
                cancelable
            )
        })
    }

    /**
     * Follows the same shape as the other builders: fetch the manager, return on an existing tag,
     * configure the fragment, then hand it to showFragmentDialog.
     */
    private fun showForceUpdateDialogNow(
        context: Context?,
        title: String?,
        content: String?,
        retry: String?,
        clickListener: View.OnClickListener?,
        cancelable: Boolean
    ) {
        val fragmentManager =
            (context as BaseTwineActivity).getSupportFragmentManager()
        val tag = "ForceUpdateDialog"

        if (fragmentManager.findFragmentByTag(tag) != null) return

        // Reuses MessageDialogFragment with a caller-supplied button label. The two false flags are
        // passed through to newInstanceWithRetry unchanged.
        val forceUpdateDialogFragment =
            MessageDialogFragment.newInstanceWithRetry(title, content, retry, false, false)
        forceUpdateDialogFragment.setRetryListener(clickListener)
        // The caller decides whether this prompt can be dismissed, unlike the no-network dialog,
        // which is always non-cancelable.
        forceUpdateDialogFragment.setCancelable(cancelable)
        showFragmentDialog(context, forceUpdateDialogFragment, tag)
    }

    /**
     * General confirm dialog that several helpers above build on. Either listener may be null.
     */
    @JvmStatic
    fun showConfirmDialog(
        context: Context?,
        title: String?,
        content: String?,
        okClickListener: View.OnClickListener?,
        cancelClickListener: View.OnClickListener?
    ) {
        showDialog(
            context,
            Runnable {
                this.showConfirmDialogNow(
                    context,
                    title,
                    content,
                    okClickListener,
                    cancelClickListener
                )
            }
        )
    }


    private fun showConfirmDialogNow(
        context: Context?,
        title: String?,
        content: String?,
        okClickListener: View.OnClickListener?,
        cancelClickListener: View.OnClickListener?
    ) {
        // Casts to AppCompatActivity rather than BaseTwineActivity. showDialog has already
        // narrowed the context to a BaseTwineActivity, so the cast and the !! hold on every path
        // that reaches them.
        val context = context as AppCompatActivity?
        val fm = context!!.supportFragmentManager
        val tag = ConfirmDialogFragment::class.java.simpleName
        if (fm.findFragmentByTag(tag) != null) return

        val fragment = ConfirmDialogFragment.newInstance(title, content)
        fragment.setOnOkClickListener(okClickListener)
        fragment.setOnCancelClickListener(cancelClickListener)
        // setCancelable(false) blocks dismissal by back press and by tapping outside.
        fragment.setCancelable(false)

        showFragmentDialog(context, fragment, tag)
    }

    /**
     * Like showConfirmDialog, but the button labels come from resources and the dialog has its own
     * tag, so it can coexist with a plain confirm dialog.
     */
    @JvmStatic
    fun showAgeGenderConfirmDialog(
        context: Context?,
        title: String?,
        content: String?,
        okClickListener: View.OnClickListener?,
        cancelClickListener: View.OnClickListener?
    ) {
        showDialog(context, Runnable {
            showAgeGenderConfirmDialogNow(
                context,
                title,
                content,
                okClickListener,
                cancelClickListener
            )
        })
    }

    private fun showAgeGenderConfirmDialogNow(
        context: Context?,
        title: String?,
        content: String?,
        okClickListener: View.OnClickListener?,
        cancelClickListener: View.OnClickListener?
    ) {
        val fragmentManager: FragmentManager =
            (context as BaseTwineActivity).getSupportFragmentManager()
        val tag = "AgeGenderConfirmDialog"

        if (fragmentManager.findFragmentByTag(tag) != null) return

        // Both labels are resolved from resources when the Runnable runs, using the activity's
        // current configuration.
        val okText: String = context.getString(R.string.tw_ok)
        val cancelText: String = context.getString(R.string.registration_info_think_again)


        // Declared as DialogFragment and then cast back to ConfirmDialogFragment to reach
        // setOnOkClickListener. After that cast, the smart cast lets the next line call
        // setOnCancelClickListener without a second cast.
        val ageGenderConfirmDialogFragment: DialogFragment =
            ConfirmDialogFragment.newInstanceWithButtons(title, content, okText, cancelText)
        (ageGenderConfirmDialogFragment as ConfirmDialogFragment).setOnOkClickListener(okClickListener)
        ageGenderConfirmDialogFragment.setOnCancelClickListener(cancelClickListener)
        showFragmentDialog(
            context,
            ageGenderConfirmDialogFragment,
            tag
        )
    }

    /**
     * Simple one-button dialog, deferred through showDialog like the others.
     */
    @JvmStatic
    fun showSimpleDialog(
        context: Context?,
        title: String?,
        content: String?,
        okClickListener: View.OnClickListener?
    ) {
        showDialog(context, Runnable {
            showSimpleDialogNow(
                context,
                title,
                content,
                okClickListener
            )
        })
    }

    /**
     * Same as showSimpleDialog, but passes the justify value through to newJustifiedInstance. Its
     * own tag lets it coexist with a plain simple dialog.
     */
    @JvmStatic
    fun showJustifiedSimpleDialog(
        context: Context?,
        title: String?,
        content: String?,
        okClickListener: View.OnClickListener?,
        justify: Int
    ) {
        showDialog(context, Runnable {
            showJustifiedSimpleDialogNow(
                context,
                title,
                content,
                justify,
                okClickListener
            )
        })
    }

    /**
     * Unlike the other builders, this one adds and commits the fragment itself instead of calling
     * showFragmentDialog. There is no second pass through showDialog, and commitTransaction runs
     * with allowStateLoss at its default of false.
     */
    private fun showSimpleDialogNow(
        context: Context?,
        title: String?,
        content: String?,
        okClickListener: View.OnClickListener?
    ) {
        val fragmentManager =
            (context as BaseTwineActivity).getSupportFragmentManager()
        val tag = SimpleDialogFragment::class.java.simpleName

        // A duplicate is logged and skipped before any transaction is started.
        if (fragmentManager.findFragmentByTag(tag) != null) {
            Timber.Forest.tag("EnhancedDialogHelper")
                .w("Dialog with tag %s already exists", tag)
            return
        }

        // Nothing in the transaction takes effect until commitTransaction runs on it.
        val transaction = fragmentManager.beginTransaction()
        val fragment = SimpleDialogFragment.newInstance(title, content)
        fragment.setOnOkClickListener(okClickListener)

        transaction.add(fragment, tag)
        // The Boolean result is ignored, so a refused commit here is reported only by the log
        // inside commitTransaction.
        commitTransaction(fragmentManager, transaction)
    }

    private fun showJustifiedSimpleDialogNow(
        context: Context?,
        title: String?,
        content: String?,
        justification: Int,
        okClickListener: View.OnClickListener?
    ) {
        val fragmentManager =
            (context as BaseTwineActivity).getSupportFragmentManager()
        // The suffix keeps this tag apart from the plain simple dialog's tag, so the duplicate
        // checks of the two do not interfere.
        val tag = SimpleDialogFragment::class.java.simpleName + "_justify"

        if (fragmentManager.findFragmentByTag(tag) != null) return

        val fragment = SimpleDialogFragment.newJustifiedInstance(title, content, justification)
        fragment.setOnOkClickListener(okClickListener)
        showFragmentDialog(context!!, fragment, tag)
    }

    /**
     * The context is checked only by showDialog. The dialog itself never receives it, since
     * showOutOfCoinDialogNow takes just the cause and callback.
     */
    @JvmStatic
    fun showOutOfCoinDialog(
        context: Context?,
        cause: String,
        callback: OutOfCoinsDialog.RewardCallback?
    ) {
        showDialog(context, Runnable { showOutOfCoinDialogNow(cause, callback) })
    }

    private fun showOutOfCoinDialogNow(cause: String, callback: OutOfCoinsDialog.RewardCallback?) {
        val outOfCoinDialog = OutOfCoinsDialog.newInstance(cause)
        outOfCoinDialog.rewardCallback = callback


        // Handed to PendingEventQueue rather than committed through this helper's transaction
        // path, so no tag check is made here.
        PendingEventQueue.getInstance()
            .enqueue(outOfCoinDialog)
    }

    /**
     * Does its own checks up front and returns quietly on a null, finishing or destroyed activity,
     * or when isDestroyed() is true. It then routes through showFragmentDialog, where an activity that is
     * not a BaseTwineActivity is logged and dropped.
     */
    @JvmStatic
    fun showTestModeInfoDialog(activity: FragmentActivity?, feedUser: FeedUser?) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return

        val fm = activity.getSupportFragmentManager()
        if (fm.isDestroyed()) return

        val tag = FeedUserInfoDialogFragment::class.java.name
        if (fm.findFragmentByTag(tag) != null) return

        val dialog = FeedUserInfoDialogFragment.create(feedUser)
        showFragmentDialog(activity, dialog, tag)
    }

    /**
     * Any Exception from ToastUtil is caught and logged, so the caller never receives it.
     */
    @JvmStatic
    fun showToastSafely(activity: Activity?, content: String?, duration: Int) {
        try {
            ToastUtil.showToast(activity, content, duration)
        } catch (e: Exception) {
            Timber.Forest.tag("EnhancedDialogHelper").d(e)
        }
    }

    /**
     * Encounter dialog. The type, user id and description are passed to newInstance when the
     * deferred Runnable runs.
     */
    @JvmStatic
    fun showEncounteredDialog(
        context: Context?,
        encounterType: String,
        friendUserId: Int,
        compatibilityDescription: String?,
        onDialogDismissedListener: EncounteredDialogFragment.OnDialogDismissedListener?
    ) {
        showDialog(context, Runnable {
            showEncounteredDialogNow(
                context,
                encounterType,
                friendUserId,
                compatibilityDescription,
                onDialogDismissedListener
            )
        })
    }

    private fun showEncounteredDialogNow(
        context: Context?,
        encounterType: String,
        friendUserId: Int,
        compatibilityDescription: String?,
        onDialogDismissedListener: EncounteredDialogFragment.OnDialogDismissedListener?
    ) {
        val fragmentManager: FragmentManager =
            (context as BaseTwineActivity).getSupportFragmentManager()
        val tag: String = EncounteredDialogFragment::class.java.getSimpleName()

        if (fragmentManager.findFragmentByTag(tag) != null) return

        val dialog: EncounteredDialogFragment =
            EncounteredDialogFragment.newInstance(encounterType, friendUserId, compatibilityDescription)
        dialog.setOnDialogDismissedListener(onDialogDismissedListener)

        showFragmentDialog(context, dialog, tag)
    }


    /**
     * Match dialog. Both user ids and the avatar go to newInstance, and the dismiss listener is
     * attached afterward.
     */
    @JvmStatic
    fun showMatchingDialog(
        context: Context?,
        friendUserId: Int,
        friendInboxUserId: Int,
        partnerAvatar: String?,
        onDialogDismissedListener: MatchingDialogFragment.OnDialogDismissedListener?
    ) {
        showDialog(context, Runnable {
            showMatchingDialogNow(
                context,
                friendUserId,
                friendInboxUserId,
                partnerAvatar,
                onDialogDismissedListener
            )
        })
    }

    private fun showMatchingDialogNow(
        context: Context?,
        friendUserId: Int,
        friendInboxUserId: Int,
        partnerAvatar: String?,
        onDialogDismissedListener: MatchingDialogFragment.OnDialogDismissedListener?
    ) {
        val fragmentManager =
            (context as BaseTwineActivity).getSupportFragmentManager()
        val tag: String = MatchingDialogFragment::class.java.getSimpleName()

        if (fragmentManager.findFragmentByTag(tag) != null) return

        val matchingDialogFragment: MatchingDialogFragment = MatchingDialogFragment.newInstance(
            friendUserId, friendInboxUserId, partnerAvatar
        )
        matchingDialogFragment.setOnDialogDismissedListener(onDialogDismissedListener)

        showFragmentDialog(context, matchingDialogFragment, tag)
    }

    /**
     * No context or duplicate check here; each call enqueues a new MultiSayHiDialog.
     */
    @JvmStatic
    fun showMultiSayHiDialog() {
        PendingEventQueue.getInstance().enqueue(MultiSayHiDialog())
    }

    /**
     * Builds the maintenance dialog with two callbacks and queues it. startTime and endTime are
     * passed to newInstance unchanged.
     */
    @JvmStatic
    fun showUnderMaintenanceDialog(message: String?, startTime: Long, endTime: Long) {
        val dialog = MaintenanceDialogFragment.newInstance(message, startTime, endTime)
        // OK launches the splash screen again, while exit ends the whole process.
        dialog.setRetryClickListener { onMaintenanceOkClicked() }

        dialog.setCancelClickListener { this.forceExitApp() }

        PendingEventQueue.getInstance().enqueue(dialog)
    }

    /**
     * Passes false to TwineUtils.launchSplash.
     */
    private fun onMaintenanceOkClicked() {
        TwineUtils.launchSplash(false)
    }

    /**
     * Kills the current process by its pid. exitProcess(1) runs only if killProcess returns, and
     * then ends the JVM with status 1.
     */
    private fun forceExitApp() {
        Process.killProcess(Process.myPid())
        exitProcess(1)
    }

    /**
     * Say-hi confirm dialog. The interaction callback is attached when the deferred Runnable runs.
     */
    @JvmStatic
    fun showSayHiConfirmDialog(
        context: Context?,
        sayHiConfirmDialogFragmentInteraction: SayHiConfirmDialogFragment.SayHiConfirmDialogFragmentInteraction?
    ) {
        showDialog(context, Runnable {
            showSayHiConfirmDialogNow(context, sayHiConfirmDialogFragmentInteraction)
        })
    }

    private fun showSayHiConfirmDialogNow(
        context: Context?,
        interaction: SayHiConfirmDialogFragment.SayHiConfirmDialogFragmentInteraction?
    ) {
        val fragmentManager: FragmentManager =
            (context as BaseTwineActivity).getSupportFragmentManager()
        val tag: String = SayHiConfirmDialogFragment::class.java.getSimpleName()

        if (fragmentManager.findFragmentByTag(tag) != null) return

        val sayHiConfirmDialogFragment = SayHiConfirmDialogFragment()
        sayHiConfirmDialogFragment.setInteraction(interaction)
        showFragmentDialog(context, sayHiConfirmDialogFragment, tag)
    }

    /**
     * Reward dialog with no arguments, skipped if one with its tag is already attached.
     */
    @JvmStatic
    fun showSayHiRewardDialog(context: Context?) {
        showDialog(context, Runnable { showSayHiRewardDialogNow(context) })
    }

    private fun showSayHiRewardDialogNow(context: Context?) {
        val fragmentManager: FragmentManager =
            (context as BaseTwineActivity).getSupportFragmentManager()
        val tag: String = SayHiRewardDialog::class.java.getSimpleName()

        if (fragmentManager.findFragmentByTag(tag) != null) return

        val sayHiRewardDialog = SayHiRewardDialog()
        showFragmentDialog(context, sayHiRewardDialog, tag)
    }

    /**
     * Public entry for adding any DialogFragment. allowStateLoss defaults to true, so a commit
     * made while isStateSaved() reports true still goes through commitAllowingStateLoss() instead of being refused. Because the
     * Now builders call it, each of them passes through showDialog twice.
     */
    @JvmStatic
    fun showFragmentDialog(
        context: Context?,
        dialogFragment: DialogFragment,
        tag: String,
        allowStateLoss: Boolean = true
    ) {
        showDialog(context, Runnable {
            showFragmentDialogNow(context, tag, dialogFragment, allowStateLoss)
        })
    }

    /**
     * Runs on the main thread, after showDialog has validated the activity.
     */
    private fun showFragmentDialogNow(
        context: Context?,
        tag: String,
        dialogFragment: DialogFragment,
        allowStateLoss: Boolean
    ) {
        val fragmentManager =
            (context as BaseTwineActivity).getSupportFragmentManager()

        // A duplicate tag is logged and skipped, and the fragment instance the caller passed is
        // discarded unused.
        if (fragmentManager.findFragmentByTag(tag) != null) {
            Timber.Forest.tag("EnhancedDialogHelper")
                .d("Dialog with tag %s already exists", tag)
            return
        }

        val transaction = fragmentManager.beginTransaction()
        transaction.add(dialogFragment, tag)

        // A false result is only logged; the caller of showFragmentDialog gets no signal.
        if (!commitTransaction(fragmentManager, transaction, allowStateLoss)) {
            Timber.Forest.tag("EnhancedDialogHelper")
                .w("Failed to show dialog with tag: %s", tag)
        }
    }

    /** Commits the transaction, falling back to a state-loss commit if the normal one fails. */
    private fun commitTransaction(
        fragmentManager: FragmentManager,
        transaction: FragmentTransaction,
        allowStateLoss: Boolean = false
    ): Boolean {
        // The checks run in a fixed order. isDestroyed() first refuses outright, then isStateSaved() decides between
        // commitAllowingStateLoss() and refusal, and only then is commit() called.
        try {
            // When isDestroyed() is true, nothing is committed and false is returned, whatever
            // allowStateLoss says.
            if (fragmentManager.isDestroyed()) {
                Timber.Forest.tag("EnhancedDialogHelper")
                    .w("FragmentManager is destroyed")
                return false
            }

            // With isStateSaved() true, allowStateLoss picks the outcome. If true, the transaction commits
            // through commitAllowingStateLoss() and reports success; if false, nothing is committed and failure is
            // reported.
            if (fragmentManager.isStateSaved()) {
                if (allowStateLoss) {
                    transaction.commitAllowingStateLoss()
                    return true
                }
                Timber.Forest.tag("EnhancedDialogHelper")
                    .w("FragmentManager state is saved, cannot commit")
                return false
            }

            // Normal path: call commit() on the transaction, then executePendingTransactions() if isStateSaved() is
            // still false afterward.
            transaction.commit()

            if (!fragmentManager.isStateSaved()) {
                try {
                    fragmentManager.executePendingTransactions()
                } catch (e: IllegalStateException) {
                    // The commit above already went through; the manager runs it on its own pass.
                    Timber.Forest.tag("EnhancedDialogHelper")
                        .w(e, "Pending transactions not executed immediately")
                }
            }

            return true
        } catch (e: IllegalStateException) {
            // An IllegalStateException from the checks or commit() above falls back to commitAllowingStateLoss(), even when
            // allowStateLoss is false. The method returns false only if that call also throws.
            Timber.Forest.tag("EnhancedDialogHelper")
                .w(e, "Failed to commit transaction, trying with state loss")

            try {
                transaction.commitAllowingStateLoss()
                return true
            } catch (e2: Exception) {
                Timber.Forest.tag("EnhancedDialogHelper")
                    .e(e2, "Failed to commit even with state loss")
            }
        } catch (e: Exception) {
            // Any other Exception is logged and ends in false, with no second attempt.
            Timber.Forest.tag("EnhancedDialogHelper")
                .e(e, "Unexpected error committing transaction")
        }

        return false
    }

    /**
     * Queues a new explanation dialog without any context or duplicate check.
     */
    @JvmStatic
    fun showUnMatchExplanationDialog() {
        val dialog = UnMatchExplanationDialog()
        PendingEventQueue.getInstance()
            .enqueue(dialog)
    }


    /**
     * Confirm-style dialog whose positive action unblocks. It is deferred through showDialog like
     * the others.
     */
    @JvmStatic
    fun showUnblockRequiredDialog(
        context: Context?,
        title: String?,
        content: String?,
        unblockClickListener: View.OnClickListener?,
        cancelClickListener: View.OnClickListener?
    ) {
        showDialog(context, Runnable {
            showUnblockRequiredDialogNow(
                context,
                title,
                content,
                unblockClickListener,
                cancelClickListener
            )
        })
    }

    private fun showUnblockRequiredDialogNow(
        context: Context?,
        title: String?,
        content: String?,
        unblockClickListener: View.OnClickListener?,
        cancelClickListener: View.OnClickListener?
    ) {
        // Casts to BaseTwineActivity? and then asserts non-null. The Runnable runs only after
        // showDialog has confirmed the type, so neither step throws on that path.
        val context = context as BaseTwineActivity?
        val fm = context!!.supportFragmentManager
        val tag = "UnblockRequiredDialog"
        if (fm.findFragmentByTag(tag) != null) return

        // Reuses ConfirmDialogFragment with unblock and cancel labels from resources, under its
        // own tag, so it does not collide with a plain confirm dialog.
        val fragment = ConfirmDialogFragment.newInstanceWithButtons(
            title,
            content,
            context.getString(R.string.tw_unblock),
            context.getString(R.string.tw_cancel)
        )
        fragment.setOnOkClickListener(unblockClickListener)
        fragment.setOnCancelClickListener(cancelClickListener)

        // Routes through showFragmentDialog like the other builders, so the fragment is added on a
        // second pass through showDialog.
        showFragmentDialog(context, fragment, tag)
    }

    /** How the power account subscription renews and where it is cancelled, in a simple dialog. */
    @JvmStatic
    fun showSubscriptionInfoDialog(activity: Activity?) {
        val context = activity ?: return
        showSimpleDialog(context, context.getString(R.string.bind_btn_subscription_info),
            context.getString(R.string.tw_subscription_info), null)
    }
}
