/*
 * Immutable holder for a track request's url, headers, params, configs, raw body, method and sign.
 */
package app.track

data class TrackRequest(val url: String?, val header: Map<String, String>, val params: Map<String, String>, val configs: Map<String, Any>, val body: ByteArray?, val requestMethod: String, val sign: String?)
