/*
 * Supplies an OkHttp interceptor, built directly or through its Builder, whose intercept forwards
 * each request down the chain and returns that response as is.
 */
package app.retention

import android.content.Context
import okhttp3.Interceptor
import okhttp3.Response

class NetworkInterceptor(
    context: Context,
    enabled: Any? = null,
    limit: Any? = null,
    collector: Any? = null,
    bytes: Any? = null
) : Interceptor {
  override fun intercept(chain: Interceptor.Chain): Response {
    // proceed passes the request, unchanged, to the next interceptor or the network.
    return chain.proceed(chain.request())
  }

  /**
   * Each setter returns the same Builder, so calls can be chained before build.
   */
  class Builder(private val context: Context) {
    fun setEnabled(enabled: Boolean): Builder {
      return this
    }

    fun setCollector(collector: StorageConfig): Builder {
      return this
    }

    fun setTimeoutMillis(timeoutMillis: Long): Builder {
      return this
    }

    fun build(): NetworkInterceptor {
      return NetworkInterceptor(context)
    }
  }
}
