package account.functions

/** A function from an argument of type P1 to a value with R type. */
public fun interface Function1<in P1, out R> : Function<R> {
    /**
     * P1 is contravariant, so a function accepting a supertype fits here.
     */
    operator fun invoke(p1: P1): R
}
