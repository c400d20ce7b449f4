/*
 * Looks up the ICoreProvider service from the Router when constructed. If the service is absent, a
 * ComponentException is thrown and caught at once and only logged, which leaves coreProvider null,
 * so callers must check it before use. After the lookup, success or not, it creates the
 * OnePlusAuthApi service through the network manager's client.
 */
package token;

import app.oneplus.api.OnePlusAuthApi;

import com.platform.account.api.ICoreProvider;
import com.platform.account.base.exception.ComponentException;

import account.nearlog.LogUtil2;
import network.client.NetworkManager;
import router.core.Router;

public class CoreProviderHolder
{
  public ICoreProvider coreProvider;
  
  public CoreProviderHolder()
  {
    try
    {
      Object localObject2 = Router.getInstance().getService(ICoreProvider.class);
      Object localObject1 = null;
      if (localObject2 == null)
      {
        localObject2 = ICoreProvider.class.getSimpleName();
        localObject1 = new StringBuilder();
        ((StringBuilder)localObject1).append((String)localObject2);
        ((StringBuilder)localObject1).append("is not express");
        // The message joins the simple class name and the suffix with no space between them,
        // giving "ICoreProvideris not express".
        throw new ComponentException(((StringBuilder)localObject1).toString());
      }
      this.coreProvider = ((ICoreProvider)localObject2);
    }
    catch (ComponentException localComponentException)
    {
      LogUtil2.logException(localComponentException);
    }
    // This runs whether or not the provider lookup succeeded.
    NetworkManager.SingletonHolder.instance.createClient().create(OnePlusAuthApi.class);
  }
}
