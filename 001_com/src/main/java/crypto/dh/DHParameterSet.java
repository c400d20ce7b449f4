package crypto.dh;

import java.math.BigInteger;
import java.util.Enumeration;

import xt.a1_2;
import xt.e_2;
import xt.f_2;
import xt.j_2;
import xt.l_2;
import xt.q_2;
import xt.r_2;

/**
 * Immutable form of the same 3-to-5 element layout: p, g, q, optional integer, optional seed
 * parameters.
 */
public class DHParameterSet
    extends l_2
{
    public final j_2 p, g, q, j;
    public final DHSeedParams validationParams;

    public DHParameterSet(r_2 seq)
    {
        if (seq.size() < 3 || seq.size() > 5)
        {
            throw new IllegalArgumentException("Bad sequence size: " + seq.size());
        }

        Enumeration e = seq.r();

        this.p = j_2.n(e.nextElement());
        this.g = j_2.n(e.nextElement());
        this.q = j_2.n(e.nextElement());

        e_2 next = e.hasMoreElements() ? (e_2)e.nextElement(): null;

        // The optional integer comes before the optional seed parameters
        if (next != null && next instanceof j_2)
        {
            this.j = j_2.n(next);
            next = e.hasMoreElements() ? (e_2)e.nextElement() : null;
        }
        else
        {
            // Final fields must be assigned on every path, hence the explicit nulls.
            this.j = null;
        }

        if (next != null)
        {
            q_2 validation = next.b();
            if ((Object)validation instanceof DHSeedParams)
            {
                this.validationParams = (DHSeedParams)(Object)validation;
            }
            else if (validation != null)
            {
                this.validationParams = new DHSeedParams(r_2.n(validation));
            }
            else
            {
                this.validationParams = null;
            }
        }
        else
        {
            this.validationParams = null;
        }
    }

    /**
     * Unlike DHDomainParameters.getInstance, any other non-null object is converted through r_2.n;
     * null returns null.
     */
    public static DHParameterSet getInstance(Object obj)
    {
        if (obj instanceof DHParameterSet)
        {
            return (DHParameterSet)obj;
        }
        if (obj != null)
        {
            return new DHParameterSet(r_2.n(obj));
        }
        return null;
    }

    /**
     * Optional fields are written only when present, in the order the constructor reads them.
     */
    @Override
    public q_2 b()
    {
        f_2 v = new f_2();

        v.a.addElement(this.p);

        v.a.addElement(this.g);
        v.a.addElement(this.q);

        if (this.j != null)
        {
            v.a.addElement(this.j);
        }

        if (this.validationParams != null)
        {
            v.a.addElement(this.validationParams);
        }

        return new a1_2(v);
    }

    /**
     * Converts the stored integer to a BigInteger on each call.
     */
    public BigInteger getG()
    {
        return this.g.o();
    }

    public BigInteger getP()
    {
        return this.p.o();
    }
}
