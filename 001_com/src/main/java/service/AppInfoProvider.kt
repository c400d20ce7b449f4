package service

/** What the network libraries know of the app that runs them. */
interface AppInfoProvider {
    /** The id the app is known by to the HTTP DNS servers. */
    fun appId(): String

    fun getPackageName(): String
}
