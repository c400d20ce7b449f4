/*
 * A generic marker interface over two type parameters, declaring no methods.
 */
package functional;

public interface ThrowingBiMarker<T1, T2>
{
}
