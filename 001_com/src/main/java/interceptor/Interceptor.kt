package interceptor

import net.DomainUnit
import net.NetResult

/** One step of a host lookup: answers it, or passes it on with [Chain.proceed]. */
interface Interceptor {
    fun intercept(chain: Chain): NetResult

    interface Chain {
        val domainUnit: DomainUnit

        fun proceed(domainUnit: DomainUnit): NetResult
    }
}
