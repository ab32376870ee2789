/*
 * Describes per-socket TLS hooks: matching a socket, ALPN support, reading the negotiated protocol
 * and configuring the handshake. Trust-manager lookup and factory matching default to unsupported.
 */
package app.tls

import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager
import okhttp3.Protocol

interface SocketAdapter {
    fun isSupported(sslSocket: SSLSocket): Boolean
    fun isAlpnSupported(): Boolean
    fun getSelectedProtocol(sslSocket: SSLSocket): String?
    fun getTrustManager(sslSocketFactory: SSLSocketFactory): X509TrustManager? = null

    fun matchesSocketFactory(sslSocketFactory: SSLSocketFactory): Boolean = false

    fun configureTls(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>)
}
