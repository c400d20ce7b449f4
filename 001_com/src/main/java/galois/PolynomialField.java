package galois;

/**
 * An interface for an extension field using an irreducible polynomial.
 */
public interface PolynomialField extends FiniteField {
    //@return The irreducible polynomial of this field
    IrreduciblePolynomial getPolynomial();
}
