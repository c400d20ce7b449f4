package account.functions

/** A function from five arguments of types P1, P2, .., P5 to a value of type R. */
public fun interface Function5<in P1, in P2, in P3, in P4, in P5, out R> : Function<R> {
    /**
     * A lambda with five parameters converts here through SAM conversion.
     */
    operator fun invoke(p1: P1, p2: P2, p3: P3, p4: P4, p5: P5): R
}
