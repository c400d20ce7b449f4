/*
 * Empty generic interface with two type parameters and no members.
 */
package common.types;

public interface TypeBridge<T, F> {
}
