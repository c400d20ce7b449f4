package io.reactivex.rxjava3.internal.util;

import io.reactivex.rxjava3.functions.Predicate;

/**
 * Holds the head and the current tail array of a linked array list.
 *
 * @param <T> the element type
 */
public class a_2<T> {
    /** The index within the tail array. */
    public int c;
    /** The head of the linked array of objects. */
    public final Object[] a;
    /** The tail. */
    public Object[] b;

    /**
     * Constructs an empty list with the given per-array capacity.
     * @param capacity the capacity of the array
     */
    public a_2(int capacity) {
        a = new Object[capacity + 1];
        b = a;
    }

    /**
     * The convenience interface with a test() method.
     *
     * @param <T> the element type to test
     */
    public interface a_3<T> extends Predicate<T> {
        /**
         * Test the element.
         * @param value the value
         * @return true if the test is positive
         */
        @Override
        boolean test(T value);
    }
}
