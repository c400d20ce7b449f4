/*
 * Mutable pair of a long elapsed value and an int count.
 */
package app.model;

public class LongIntPair {
    public long elapsed;
    public int count;
    public LongIntPair(long elapsed, int count) {
        this.elapsed = elapsed;
        this.count = count;
    }
}
