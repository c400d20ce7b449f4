package cloudapi

/**
 * Gives the cloud config name of a config service class, with its default version.
 */
interface ServiceNameResolver {
    fun resolveServiceName(service: Class<*>): Pair<String, Int>
}
