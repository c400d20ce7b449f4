package crypto.dh;

import xt.a1_2;
import xt.f_2;
import xt.j_2;
import xt.l_2;
import xt.n0_2;
import xt.q_2;
import xt.r_2;

/**
 * Same two-element layout as DHValidationParams: seed first, then pgenCounter, or the constructor
 * throws.
 */
public class DHSeedParams
    extends l_2
{
    public n0_2 seed;
    public j_2 pgenCounter;

    public DHSeedParams(
        r_2  seq)
    {
        if (seq.size() != 2)
        {
            throw new IllegalArgumentException("Bad sequence size: " + seq.size());
        }

        this.seed = n0_2.q(seq.q(0));
        this.pgenCounter = j_2.n(seq.q(1));
    }

    @Override
    public q_2 b()
    {
        f_2 v = new f_2();

        v.a.addElement(seed);
        v.a.addElement(pgenCounter);

        return new a1_2(v);
    }
}
