/*
 * Ties a local broadcast receiver to a lifecycle once added as an observer. ON_RESUME registers it
 * with LocalBroadcastManager and ON_PAUSE unregisters it, so it gets broadcasts only while
 * resumed. Resuming also calls resume on the application's mediaHelper, if one exists.
 * ReceiverWrapper bundles the receiver with the filter it is registered under.
 */
package com.mingle.twine.models

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.mingle.twine.TwineApplication

class LocalReceiverLifecycleAware(private val context: Context,
                                  private val receiverWrapper: ReceiverWrapper) : LifecycleEventObserver {

    private fun registerReceiver2() {
        LocalBroadcastManager.getInstance(context)
                .registerReceiver(receiverWrapper.receiver, receiverWrapper.filter)
        TwineApplication.getInstance().mediaHelper?.resume()
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                registerReceiver2()
            }
            Lifecycle.Event.ON_PAUSE -> {
                unregisterReceiver2()
            }
            else -> {
            }
        }
    }

    private fun unregisterReceiver2() {
        // Unregistering uses the same receiver instance as registering, so the wrapper must hold
        // one receiver for the observer's whole life.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiverWrapper.receiver)
    }

    class ReceiverWrapper(val receiver: BroadcastReceiver, val filter: IntentFilter) {
        /**
         * Equality and hashCode rest on the receiver's and the filter's own equals and hashCode.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ReceiverWrapper) return false

            if (receiver != other.receiver) return false
            if (filter != other.filter) return false

            return true
        }

        override fun hashCode(): Int {
            var result = receiver.hashCode()
            result = 31 * result + filter.hashCode()
            return result
        }

        override fun toString(): String {
            return "ReceiverWrapper(receiver=$receiver, filter=$filter)"
        }
    }
}
