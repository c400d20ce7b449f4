package interceptor

import net.DomainUnit
import net.NetResult

/** Runs the interceptors from [index] on; the last one must answer without proceeding. */
class RealChain(
    private val interceptors: List<Interceptor>,
    private val index: Int,
    override val domainUnit: DomainUnit
) : Interceptor.Chain {

    override fun proceed(domainUnit: DomainUnit): NetResult =
        interceptors[index].intercept(RealChain(interceptors, index + 1, domainUnit))
}
