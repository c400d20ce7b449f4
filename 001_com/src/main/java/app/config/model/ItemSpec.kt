/*
 * Mutable item settings, disabled by default with priority 1 and null text fields.
 */
package app.config.model

class ItemSpec {
    var name: String? = null
    var type: Class<*>? = null
    var value: String? = null
    var enabled = false
    var priority = 1
}
