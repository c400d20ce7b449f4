package app.url

import android.util.Pair
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.ArrayList
import java.util.Collections

class UrlWithParams(val mUrl: String) {

    val params: ArrayList<Pair<String, String>> = arrayListOf()

    /**
     * 对传入的参数，按照key的字母顺序进行排序，拼接参数为 mUrl + key1=xx&key2=yyy
     * about url format:
     * http://www.a.com/xxx/yyy?param1=xxx&param2=yyy#ttt
     *     scheme: http://
     *     host:   www.a.com
     *     path:   /xxx/yyy
     *     query: param1=xxx&param2=yyy
     *     fragment: #ttt
     *
     * 拼接规则：
     * 1、如果 mUrl 中含 "?" 且以 "&" 结尾，直接拼接：mUrl + key1=xx&key2=yyy
     * 2、如果 mUrl 中含 "?" 但不以 "&" 结尾：mUrl + & + key1=xx&key2=yyy
     * 3、如果 mUrl 中不含 "?"：mUrl + ? + key1=xx&key2=yyy
     *
     * 注意，参数值为空时只拼接 key=
     */
    @Throws(IllegalArgumentException::class)
    fun buildUrl(): String {
        // With no params the URL is returned exactly as given, and no "?" or "&" is added.
        if (params.isEmpty()) {
            return mUrl
        }

        // 根据key的字母顺序进行排序
        Collections.sort(params, PairFirstComparator);

        // The sort above reorders params in place, so the list keeps key order after this call.
        val queryBuilder: StringBuilder = StringBuilder()

        try {
            // 拼接参数，参数值做 URL 编码
            for (pair in params) {
                if (queryBuilder.isNotEmpty()) {
                    queryBuilder.append("&")
                }
                // A null or empty value gives a bare "key=". Only values are URL-encoded; keys are
                // appended as they are.
                if (!pair.second.isNullOrEmpty()) {
                    queryBuilder.append(pair.first).append("=")
                        .append(URLEncoder.encode(pair.second, "UTF-8"))
                } else {
                    queryBuilder.append(pair.first).append("=")
                }
            }
        } catch (exp: UnsupportedEncodingException) {
            // UnsupportedEncodingException is rethrown as the IllegalArgumentException declared by
            // @Throws.
            throw IllegalArgumentException(exp.message)
        }

        // the query goes before any fragment part
        val hashIndex = mUrl.indexOf('#')
        val base = if (hashIndex >= 0) mUrl.substring(0, hashIndex) else mUrl
        val fragment = if (hashIndex >= 0) mUrl.substring(hashIndex) else ""

        // the url already contains a query
        if (base.contains("?")) {
            return if (base.endsWith("&")) {
                "$base$queryBuilder$fragment"
            } else {
                "$base&$queryBuilder$fragment"
            }
        }

        return "$base?$queryBuilder$fragment"
    }

    /**
     * 对Pair的fist值，依照字典序进行排序
     */
    object PairFirstComparator : Comparator<Pair<String, String>> {
        override fun compare(first: Pair<String, String>, second: Pair<String, String>): Int {
            // String.compareTo is case-sensitive, so "B" sorts before "a". The sort is stable, so
            // duplicate keys keep their insertion order.
            return first.first.compareTo(second.first)
        }
    }

    companion object
}
