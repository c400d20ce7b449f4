/*
 * Open base holding a mutable title and summary plus lists of tags and hints.
 */
package preference

open class TextData(var title: CharSequence?, var summary: CharSequence?) {
    val tags: MutableList<String> = ArrayList()
    val hints: MutableList<String> = ArrayList()
}
