package app.rx

import io.reactivex.Flowable
import io.reactivex.functions.Function
import org.reactivestreams.Publisher
import java.util.concurrent.TimeUnit

/**
 * A retryWhen handler: an error of one of the given types is retried after the delay, up to
 * maxRetries times; any other error, or one past the limit, ends the stream.
 */
class RetryPolicy private constructor(
    private val errors: List<Class<out Throwable>>,
    private val maxRetries: Int,
    private val delay: Long,
    private val unit: TimeUnit
) : Function<Flowable<Throwable>, Publisher<*>> {

    override fun apply(attempts: Flowable<Throwable>): Publisher<*> {
        var retries = 0
        return attempts.flatMap { error ->
            if (retries < maxRetries && errors.any { it.isInstance(error) }) {
                retries++
                Flowable.timer(delay, unit)
            } else {
                Flowable.error<Long>(error)
            }
        }
    }

    class Builder internal constructor(private val errors: List<Class<out Throwable>>) {
        private var maxRetries = 0
        private var delay = 0L
        private var unit = TimeUnit.MILLISECONDS

        fun maxRetries(count: Int) = apply { maxRetries = count }

        fun delay(time: Long, unit: TimeUnit) = apply {
            delay = time
            this.unit = unit
        }

        fun build() = RetryPolicy(errors, maxRetries, delay, unit)
    }

    companion object {
        @JvmStatic
        fun forErrors(vararg errors: Class<out Throwable>) = Builder(errors.toList())
    }
}
