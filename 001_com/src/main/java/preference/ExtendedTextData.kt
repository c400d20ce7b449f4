/*
 * A TextData starting with an empty title and summary, which adds mutable integer and string
 * lists.
 */
package preference

class ExtendedTextData : TextData("", "") {
    val intList: MutableList<Int> = ArrayList()
    val stringList: MutableList<String> = ArrayList()
}
