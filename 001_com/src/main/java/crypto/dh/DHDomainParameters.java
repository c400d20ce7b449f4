package crypto.dh;

import java.util.Enumeration;

import xt.a1_2;
import xt.e_2;
import xt.f_2;
import xt.j_2;
import xt.l_2;
import xt.q_2;
import xt.r_2;

/**
 * Read from a sequence of 3 to 5 elements: p, g, q, then an optional integer and optional
 * validation parameters.
 */
public class DHDomainParameters
    extends l_2
{
    public j_2 p, g, q, j;
    public DHValidationParams validationParams;

    /**
     * Returns null or an existing instance as is, wraps a sequence, and throws for anything else.
     */
    public static DHDomainParameters getInstance(
        Object  obj)
    {
        if (obj == null || obj instanceof DHDomainParameters)
        {
            return (DHDomainParameters)obj;
        }
        else if (obj instanceof r_2)
        {
            return new DHDomainParameters((r_2)obj);
        }

        throw new IllegalArgumentException("Invalid DHDomainParameters: " + obj.getClass().getName());
    }

    public DHDomainParameters(
        r_2  seq)
    {
        if (seq.size() < 3 || seq.size() > 5)
        {
            throw new IllegalArgumentException("Bad sequence size: " + seq.size());
        }

        Enumeration        e = seq.r();

        this.p = j_2.n(e.nextElement());
        this.g = j_2.n(e.nextElement());
        this.q = j_2.n(e.nextElement());

        e_2 next = e.hasMoreElements() ? (e_2)e.nextElement() : null;

        // The optional integer comes before the optional validation parameters
        if (next != null && next instanceof j_2)
        {
            this.j = j_2.n(next);
            next = e.hasMoreElements() ? (e_2)e.nextElement() : null;
        }

        if (next != null)
        {
            q_2 validation = next.b();
            // An existing instance is reused; anything else is read as a two-element sequence.
            if ((Object)validation instanceof DHValidationParams)
            {
                this.validationParams = (DHValidationParams)(Object)validation;
            }
            else if (validation != null)
            {
                this.validationParams = new DHValidationParams(r_2.n(validation));
            }
        }
    }

    /**
     * Writes fields in the order the constructor reads them and leaves out absent optional ones.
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
}
