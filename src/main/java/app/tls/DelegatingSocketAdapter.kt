/*
 * Builds the real socket adapter from a factory the first time a matching socket asks for its
 * protocol or TLS setup. That one adapter then serves every later call, and the synchronized
 * selection lets only one be created.
 */
package app.tls

import javax.net.ssl.SSLSocket
import okhttp3.Protocol

internal class DelegatingSocketAdapter(private val factory: SocketAdapterFactory) : SocketAdapter {

    private var delegate: SocketAdapter? = null

    @Synchronized
    private fun selectDelegate(sslSocket: SSLSocket): SocketAdapter? =
        when {
            // Once set, the delegate is returned even for sockets the factory would not match.
            // Before then, a non-matching socket gets null and the call does nothing.
            delegate == null && factory.matchesSocket(sslSocket) -> {
                delegate = factory.create(sslSocket)
                delegate
            }

            else -> delegate
        }

    override fun isSupported(sslSocket: SSLSocket): Boolean = factory.matchesSocket(sslSocket)

    override fun isAlpnSupported(): Boolean = true

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        return selectDelegate(sslSocket)?.getSelectedProtocol(sslSocket)
    }

    override fun configureTls(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
        selectDelegate(sslSocket)?.configureTls(sslSocket, hostname, protocols)
    }

    interface SocketAdapterFactory {
        fun matchesSocket(sslSocket: SSLSocket): Boolean
        fun create(sslSocket: SSLSocket): SocketAdapter
    }
}
