package account.functions

/** A function from four arguments of types P1, P2, P3, P4 to a value of type R. */
public fun interface Function4<in P1, in P2, in P3, in P4, out R> : Function<R> {
    /**
     * Four contravariant inputs allow passing functions that accept broader argument types.
     */
    operator fun invoke(p1: P1, p2: P2, p3: P3, p4: P4): R
}
