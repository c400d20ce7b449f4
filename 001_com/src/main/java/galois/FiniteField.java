package galois;

import java.math.BigInteger;

/**
 * An interface describing a finite field.
 */
public interface FiniteField {
    /**
     * @return The degree of this field over its prime field
     */
    int getDegree();

    /**
     * @return The characteristic of this field
     */
    BigInteger getCharacteristic();
}
