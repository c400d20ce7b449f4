package galois;

import java.math.BigInteger;

/**
 * A polynomial extension field.
 */
public class PolynomialExtensionField implements PolynomialField {

    //The base field
    public final FiniteField field;
    //The irreducible polynomial of this field
    public final IrreduciblePolynomial polynomial;

    //Construct polynomial extension field.
    public PolynomialExtensionField(FiniteField field, IrreduciblePolynomial polynomial) {
        this.field = field;
        this.polynomial = polynomial;
    }

    @Override
    public IrreduciblePolynomial getPolynomial() {
        return polynomial;
    }

    /**
     * Example: GF2 (degree 1) with x^4 + x + 1 (degree 4) gives degree 4, a field of 2^4 = 16
     * elements.
     */
    @Override
    public int getDegree() {
        //Degree of the base field times the degree of the irreducible polynomial
        return field.getDegree() * polynomial.getDegree();
    }

    @Override
    public BigInteger getCharacteristic() {
        return field.getCharacteristic();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof PolynomialExtensionField)) {
            return false;
        }

        PolynomialExtensionField other = (PolynomialExtensionField) o;

        // Equal only when both the base field and the polynomial match.
        return !(!field.equals(other.field)
                || !polynomial.equals(other.polynomial));
    }

    @Override
    public int hashCode() {
        // Rotating one hash keeps equal field and polynomial hashes from cancelling to 0 under
        // XOR.
        return field.hashCode() ^ Integer.rotateLeft(polynomial.hashCode(), 16);
    }
}
