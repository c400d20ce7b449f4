package galois;

import org.spongycastle.util.Arrays;

/**
 * An irreducible polynomial given by its exponents, defining a polynomial extension field.
 */
public class IrreduciblePolynomial {
    public final int[] exponents;

    //polynomial, every exponent must be ascending, the constant term's exponent must be the first.
    public IrreduciblePolynomial(int[] exponents) {
        // Defensive copy
        int[] t = new int[exponents.length];
        System.arraycopy(exponents, 0, t, 0, exponents.length);
        // Copy, so later changes to the caller's array cannot alter this polynomial.
        this.exponents = t;
    }

    /**
     * Relies on ascending order. An empty exponent array throws ArrayIndexOutOfBoundsException.
     */
    public int getDegree() {
        //Last exponent is the largest one
        return exponents[exponents.length - 1];
    }

    /**
     * @return All exponents of this polynomial.
     */
    public int[] getExponents() {
        if (exponents == null) {
            return null;
        }
        // Returns a copy, so modifying it leaves this polynomial unchanged.
        int[] t = new int[exponents.length];
        System.arraycopy(exponents, 0, t, 0, exponents.length);
        return t;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof IrreduciblePolynomial)) {
            return false;
        }

        IrreduciblePolynomial other = (IrreduciblePolynomial) o;

        // Element-wise comparison, consistent with hashCode.
        return Arrays.areEqual(exponents, other.exponents);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(exponents);
    }
}
