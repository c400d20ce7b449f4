package iinterface

/**
 * Told of each response of a cloud product's domain; reads the config version headers it needs
 * through [getHeaderValue].
 */
interface ConfigVersionListener {
    fun onConfigUpdate(cloudKey: String, getHeaderValue: (key: String) -> String?)
}
