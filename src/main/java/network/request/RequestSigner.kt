/*
 * Signs a request by hashing its path, a salt, its method and its body with SHA-256, returning the
 * digest as lowercase hex.
 */
package network.request

import java.security.MessageDigest

class RequestSigner {
    companion object {
        private fun sha256(s: String): String {
            return try {
                val instance = MessageDigest.getInstance("SHA-256")
                val bytes = s.toByteArray(Charsets.UTF_8)
                val bs = instance.digest(bytes)
                toHex(bs)
            } catch (e: Exception) {
                // On any failure the error is logged and the signature is the empty string.
                ErrorLogger.log(e)
                ""
            }
        }

        /**
         * Hex SHA-256 of path + salt + method + body (a null body counts as empty).
         */
        fun sign(salt: String, method: String, path: String?, body: String?): String {
            return sha256(join(path, salt, method, body))
        }

        private fun join(path: String?, salt: String, method: String, body: String?): String {
            // The order must match on both sides: sign("s", "GET", "/a", null) hashes "/asGET",
            // and a null path is concatenated as the text "null".
            return path + salt + method + (body ?: "")
        }

        private fun toHex(bs: ByteArray): String {
            // Each byte becomes two lowercase hex digits, so a signature is 64 characters.
            return bs.joinToString("") { String.format("%02x", it) }
        }
    }

}
