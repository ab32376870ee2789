/*
 * Sends an in-app purchase transaction to the server from a background worker or, when no
 * transaction is given, requests the current user's settings instead. enqueueTransaction fills in
 * a missing transaction id, serializes the transaction to JSON and queues a one-off request.
 * doWork decodes that JSON and picks a branch from it. A completed purchase call posts
 * ConsumeAfterPurchaseEvent and schedules SyncUserJob, while errors go to Crashlytics. doWork
 * returns success in every case, so WorkManager never retries.
 */
package com.mingle.twine.net.jobs

import android.content.Context
import android.text.TextUtils
import androidx.work.OneTimeWorkRequest
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mingle.twine.models.IapTransaction
import com.mingle.twine.models.eventbus.ConsumeAfterPurchaseEvent
import com.mingle.twine.models.requests.Base
import org.greenrobot.eventbus.EventBus
import app.countdown.GsonUtils
import network.request.ErrorLogger
import callback.ResultCallback
import scheduling.WorkManagerProvider
import app.user.ApiService
import app.prefs.SessionManager

class IapProcessJob(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {

    companion object {
        private const val EXTRA_ACTION = "EXTRA_ACTION"
        private const val PROCESS_TRANSACTION_ACTION = "PROCESS_TRANSACTION_ACTION"
        private const val TRANSACTION_DATA = "TRANSACTION_DATA"

        @JvmStatic
        fun enqueueTransaction(transaction: IapTransaction?) {
            transaction?.let {
                if (TextUtils.isEmpty(it.transactionId)) {
                    // Mutates the caller's object: an empty id becomes the current epoch
                    // milliseconds written as a decimal string.
                    it.transactionId = "${System.currentTimeMillis()}"
                }
            }
            // A null transaction leaves TRANSACTION_DATA null, which doWork treats as a request to
            // fetch the user's settings.
            val jsonTransactionData = if (transaction == null) null else GsonUtils.toJson40(transaction)
            val inputData = workDataOf(
                EXTRA_ACTION to PROCESS_TRANSACTION_ACTION,
                TRANSACTION_DATA to jsonTransactionData)

            val syncJob = OneTimeWorkRequest
                .Builder(IapProcessJob::class.java)
                .setInputData(inputData)
                .build()

            WorkManagerProvider.instance.get()?.enqueue(syncJob)
        }
    }

    private fun syncUser() {
        val currentUSer = SessionManager
            .getInstance()
            .user
        // With no user in SessionManager, nothing is fetched.
        if (currentUSer != null) {
            ApiService.getInstance()
                .getUserSettings(currentUSer.id)
                .subscribe(object : ResultCallback() {
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        FirebaseCrashlytics
                            .getInstance()
                            .recordException(e)
                    }
                })
        }
    }

    private fun processTransaction(transaction: IapTransaction?) {
        // Null or already processed transactions return early, so no purchase call is made for
        // them.
        if (transaction == null || transaction.isProcessed) {
            return
        }
        // Starts from the map Base builds from the context and adds the transaction's fields under
        // snake_case keys.
        val maps = Base(applicationContext).toMap()
        maps["package_name"] = transaction.packageName
        maps["product_id"] = transaction.productId
        maps["product_token"] = transaction.productToken
        maps["transaction_id"] = transaction.transactionId
        maps["app_store_country_code"] = transaction.appStoreCountryCode
        // A null purchaseType counts as consumable and not as a subscription: "Recurring" gives
        // isSubscription true and isConsumable false, while null or "one_time" gives false and
        // true.
        val isSubscription: Boolean = transaction.purchaseType != null && "recurring".equals(transaction.purchaseType, ignoreCase = true)
        val isConsumable = !"recurring".equals(transaction.purchaseType, ignoreCase = true)
        ApiService
            .getInstance()
            .purchase(maps)
            .subscribe(object : ResultCallback() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    try {
                        FirebaseCrashlytics.getInstance().recordException(e)
                        // A second exception carries the request fields in its message, including
                        // the product token, to tie the error to this purchase.
                        FirebaseCrashlytics.getInstance().recordException(
                            Exception("processTransaction error " +
                                "with package_name: ${transaction.packageName}" +
                                ", product_id: ${transaction.productId}" +
                                ", product_token: ${transaction.productToken}" +
                                ", transaction_id: ${transaction.transactionId}" +
                                ", is_subscription: $isSubscription" +
                                ", is_consumable: $isConsumable"))
                    } catch (ex: Throwable) {
                        ex.printStackTrace()
                    }
                }

                // The consume event is posted only when the purchase call completes, never after
                // an error; the user is then synced, so that what was bought shows.
                override fun onComplete() {
                    EventBus.getDefault()
                        .post(ConsumeAfterPurchaseEvent(transaction.productToken, isConsumable))
                    SyncUserJob.scheduleSync()
                }
            })
    }

    override fun doWork(): Result {
        try {
            // Input with any other action value is ignored.
            if (PROCESS_TRANSACTION_ACTION == inputData.getString(EXTRA_ACTION)) {
                val jsonTransactionData = inputData.getString(TRANSACTION_DATA)
                if (jsonTransactionData != null) {
                    // If decoding yields null, processTransaction returns without making a call.
                    processTransaction(GsonUtils.fromJson40(jsonTransactionData, IapTransaction::class.java))
                } else {
                    syncUser()
                }
            }
        } catch (t: Throwable) {
            // Failures while decoding or starting the calls are logged here and swallowed.
            ErrorLogger.logException(t)
        }
        return Result.success()
    }
}
