/*
 * Mutable holder pairing a version and label with an array of DbIndex entries.
 */
package app.config.model

import app.db.DbIndex

class ConfigHolder(var version: Int = 0, var label: String? = null, var entries: Array<DbIndex> = emptyArray())
