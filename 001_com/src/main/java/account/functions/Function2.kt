package account.functions

/** A function from two arguments of types P1, P2 to a value with R type. */
public fun interface Function2<in P1, in P2, out R> : Function<R> {
    /**
     * Both parameters are contravariant and R covariant, allowing variance-safe substitution.
     */
    operator fun invoke(p1: P1, p2: P2): R
}
