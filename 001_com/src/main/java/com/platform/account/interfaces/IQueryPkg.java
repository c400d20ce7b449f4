package com.platform.account.interfaces;

import android.content.Context;
import android.os.Bundle;

/**
 * Looks up packages that the system can recover (reinstall) and their details.
 */
public interface IQueryPkg {

    Bundle queryAppInfo(Context context, String[] pkgs, String fromPkg);

    String[] queryRecoverPkg(Context context, String fromPkg);
}
