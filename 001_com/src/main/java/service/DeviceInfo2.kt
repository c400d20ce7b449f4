package service

/** Device facts the HTTP DNS engine sends with its requests. */
interface DeviceInfo2 {
    /** Adds a source of the TAP-GSLB-KEY value. */
    fun addProvider(provider: () -> String)

    /** The device group the server assigned (the stored TAP-GSLB-KEY); "" when none. */
    fun getAdg(): String

    /** The mobile carrier (SIM operator code); "" when unknown. */
    fun getCarrier(): String

    /** The country the device is set to, e.g. "CN". */
    fun region(): String

    /** The network the device is on, for request statistics: "wifi", "mobile" or "none". */
    fun statNetworkInfo(): String
}
