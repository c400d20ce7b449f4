/*
 * Represents GF(p) by its characteristic alone. The value is stored as given and not checked for
 * primality, and the degree is fixed at 1 because the field is its own prime field.
 */
package galois;

import java.math.BigInteger;

/**
 * A prime field GF(p), where p = characteristic.
 */
public class PrimeField implements FiniteField {

    //The characteristic of this field.
    public final BigInteger characteristic;

    //Construct a prime field.
    public PrimeField(BigInteger characteristic) {
        this.characteristic = characteristic;
    }

    @Override
    public int getDegree() {
        return 1;
    }

    @Override
    public BigInteger getCharacteristic() {
        return characteristic;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof PrimeField)) {
            return false;
        }

        PrimeField other = (PrimeField) o;

        // Equality and hashCode both use only the characteristic, so instances for the same p are
        // interchangeable.
        return characteristic.equals(other.characteristic);
    }

    @Override
    public int hashCode() {
        return characteristic.hashCode();
    }
}
