/*
 * Sends a teltaTra request through the secondary service and returns the response directly. The
 * constructor resolves ICoreProvider through the ProviderRouter; a lookup failure is only logged,
 * so coreProvider can stay null. teltaTra builds the request from the current access token and the
 * given string, then runs the call with NetworkManager.executeSync. The response comes back as the
 * return value, not through a callback.
 */
package token;

import account.nearlog.LogUtil2;
import app.account.service.SecondaryServiceHolder;
import app.component.ProviderRouter;

import com.platform.account.api.ICoreProvider;
import com.platform.account.base.exception.ComponentException;
import com.platform.account.oversea.oneplus.data.OpTeltaTraBean;
import com.platform.account.support.net.bean.AcApiResponse;

import network.client.NetworkManager;
import remote.OpAuthDataSource;

public class TeltaTraRepository
  implements TokenRepository
{
  public ICoreProvider coreProvider;
  public final SecondaryServiceHolder remote;
  public final OpAuthDataSource dataSource;
  
  public TeltaTraRepository()
  {
    try
    {
      // If this lookup throws, coreProvider stays null, and teltaTra then sends an empty token.
      this.coreProvider = ProviderRouter.InstanceHolder.instance.getProvider(ICoreProvider.class);
    }
    catch (ComponentException localComponentException)
    {
      LogUtil2.logException(localComponentException);
    }
    this.remote = new SecondaryServiceHolder();
    this.dataSource = new OpAuthDataSource();
  }
  
  public AcApiResponse<OpTeltaTraBean.Response> teltaTra(String paramString)
  {
    SecondaryServiceHolder localSecondaryServiceHolder = this.remote;
    Object localObject2 = this.coreProvider;
    if (localObject2 == null) {
      // Without a provider, the request carries an empty access token instead of failing.
      localObject2 = "";
    } else {
      localObject2 = ((ICoreProvider)localObject2).getAccessToken();
    }
    OpTeltaTraBean.Request localRequest = new OpTeltaTraBean.Request((String)localObject2, paramString);
    // The argument is used twice: once inside the request and again as executeSync's second
    // argument.
    return NetworkManager.SingletonHolder.instance.executeSync(localSecondaryServiceHolder.secondaryService.teltaTra(localRequest), paramString);
  }
}
