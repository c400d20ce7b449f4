package account.functions

/** A function from three arguments of types P1, P2, P3 to a value of type R. */
public fun interface Function3<in P1, in P2, in P3, out R> : Function<R> {
    /**
     * Being a fun interface, a three-argument lambda can be passed here.
     */
    operator fun invoke(p1: P1, p2: P2, p3: P3): R
}
