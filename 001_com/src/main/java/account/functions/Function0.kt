package account.functions

/** A function from a no arguments to a value with R type. */
public fun interface Function0<out R> : Function<R> {
    /**
     * As a fun interface, a no-argument lambda converts to this type directly.
     */
    operator fun invoke(): R
}
