package account.functions

/** A function from seven arguments of types P1, P2, .., P7 to a value of type R. */
public fun interface Function7<in P1, in P2, in P3, in P4, in P5, in P6, in P7, out R> :
        Function<R> {
    /**
     * This is the largest arity here declaring invoke and supporting lambda conversion.
     */
    operator fun invoke(p1: P1, p2: P2, p3: P3, p4: P4, p5: P5, p6: P6, p7: P7): R
}
