package galois;

import java.math.BigInteger;

public abstract class GaloisFields {

    // GF(2)
    public static final FiniteField GF2 = new PrimeField(BigInteger.valueOf(2));
    // GF(3)
    public static final FiniteField GF3 = new PrimeField(BigInteger.valueOf(3));

    /**
     * Builds GF(2^n) from ascending exponents. For example, {0, 1, 4} is x^4 + x + 1 with degree
     * 4. An empty or null array fails on the first check.
     */
    public static PolynomialField create(int[] exponents) {

        // check that the polynomial has a constant term
        if (exponents[0] != 0) {
            throw new IllegalArgumentException("Irreducible polynomials in GF(2) must have constant term");
        }

        // check that the exponents are in ascending values
        // Also checks that every exponent differs from the previous one => There are no duplicates.
        // This guarantee, combined with the above check that the first exponent is zero,
        // means that an input array of [0, 0, ..., k] throws an exception.
        for (int i = 1; i < exponents.length; i++) {
            if (exponents[i] <= exponents[i - 1]) {
                throw new IllegalArgumentException("Polynomial exponents must be montonically increasing");
            }
        }

        return new PolynomialExtensionField(GF2, new IrreduciblePolynomial(exponents));
    }
}
