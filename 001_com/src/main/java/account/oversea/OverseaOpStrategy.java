/*
 * Records an enabled flag and resolves an IDiffOverseaOpProvider through the router when
 * constructed; if the lookup throws, opProvider stays null and only an info line is logged.
 */
package account.oversea;

import com.platform.account.api.IDiffOverseaOpProvider;

import account.nearlog.LogUtil2;
import router.core.Router;

public class OverseaOpStrategy {

    public OverseaOpCallback listener;
    public IDiffOverseaOpProvider opProvider;
    public boolean enabled;

    public OverseaOpStrategy(boolean enabled) {
        this.enabled = enabled;
        try {
            // If the router returns an object of another type, the failed cast also throws and
            // ends in the catch.
            opProvider = (IDiffOverseaOpProvider) Router.getInstance()
                    .buildPostcard("/diff_account_oversea/oversea_op")
                    .navigation();
        } catch (Exception e) {
            LogUtil2.logInfoTagged("OverseaOPMivaRiaStrategy", "no support op");
        }
    }

    public interface OverseaOpCallback{ }
}
