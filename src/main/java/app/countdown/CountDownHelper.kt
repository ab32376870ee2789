/*
 * Counts down once per second to an end date parsed by DateFormatter, writing the remaining time
 * into an optional TextView and calling the callback when time runs out. start() measures the gap
 * to the end date. An unparseable or already passed date notifies at once; otherwise it hands off
 * to startTimer, which builds a Ticker. Ticker reads the helper's context, text view, format and
 * formatTime on each tick. Both ticking and finish notification do nothing once the weak context
 * reference has been cleared.
 */
package app.countdown

import android.content.Context
import android.os.CountDownTimer
import android.widget.TextView
import com.innovate.HongKongSocial.R
import java.lang.ref.WeakReference
import java.util.Date

class CountDownHelper(
    private val wrContext: WeakReference<Context>,
    private val endDate: String,
    private val callBack: Callback,
    private val textView: TextView?,
    // Optional format string the remaining time is inserted into
    private val format: String? = null
) {

    interface Callback {
        fun onFinish()
    }

    /**
     * Holds the running Ticker so that cancel() and a later start() can stop it.
     */
    private var timer: CountDownTimer? = null

    private fun notifyFinished() {
        if (wrContext.get() != null) {
            callBack.onFinish()
        }
    }

    fun start() {
        val currentDate = Date()
        val endDateObj: Date? = DateFormatter.parseDate(endDate)
        if (endDateObj != null) {
            // Milliseconds left. Zero or a negative value counts as already finished.
            val time = endDateObj.time - currentDate.time
            when {
                time > 0 -> startTimer(time)
                else -> notifyFinished()
            }
        } else {
            notifyFinished()
        }
    }

    private fun startTimer(time: Long) {
        val context = wrContext.get()
        if (context != null) {
            // Stops any earlier ticker so that calling start() twice never leaves two timers
            // writing to the same view.
            timer?.cancel()
            timer = Ticker(time, this, context)
            timer?.start()
        }
    }

    fun cancel() {
        timer?.cancel()
    }

    // Builds the remaining-time text; days are only shown when at least one day is left
    private fun formatTime(context: Context, millisUntilFinished: Long): String {
        // Worked example: 90061000 ms gives 1 day, 1 hour, 1 minute and 1 second. Negative input
        // yields zero for every field.
        val day = if (millisUntilFinished < 0) 0L else millisUntilFinished / (1000 * 60 * 60 * 24)
        val hour = if (millisUntilFinished < 0) 0L else millisUntilFinished / (1000 * 60 * 60) % 24
        val minute = if (millisUntilFinished < 0) 0L else millisUntilFinished / (1000 * 60) % 60
        val second = if (millisUntilFinished < 0) 0L else millisUntilFinished / 1000 % 60
        val dayStr = day.toString()
        var hourStr = hour.toString()
        var minuteStr = minute.toString()
        var secondStr = second.toString()
        // Values under 10 go through the tw_time_holder format string. Larger values use plain
        // toString().
        if (hour < 10) hourStr = String.format(context.getString(R.string.tw_time_holder), hour)
        if (minute < 10) minuteStr = String.format(context.getString(R.string.tw_time_holder), minute)
        if (second < 10) secondStr = String.format(context.getString(R.string.tw_time_holder), second)
        // The four-argument resource is used only when day > 0, so shorter spans show just hours,
        // minutes and seconds.
        return if (day > 0) context.getString(R.string.tw_time_count_down, dayStr, hourStr, minuteStr, secondStr)
        else context.getString(R.string.tw_time_count_down_short, hourStr, minuteStr, secondStr)
    }

    private class Ticker(
        millisInFuture: Long,
        private val me: CountDownHelper,
        context: Context
    ) : CountDownTimer(millisInFuture, 1000) {

        override fun onTick(millisUntilFinished: Long) {
            val context = me.wrContext.get() ?: return
            try {
                val formatStr = me.format
                when {
                    // With a null or empty format, the view shows the time text alone. Otherwise
                    // the time is substituted into the format.
                    formatStr.isNullOrEmpty() -> me.textView?.text = me.formatTime(context, millisUntilFinished)
                    else -> me.textView?.text = String.format(formatStr, me.formatTime(context, millisUntilFinished))
                }
            } catch (e: Exception) {
                // Any failure while formatting or setting the text stops further ticks.
                cancel()
            }
        }

        override fun onFinish() {
            try {
                me.notifyFinished()
            } catch (e: Exception) {
                cancel()
            }
        }
    }
}
