/*
 * Base activity that keeps the caller's source info in its intent, handles token-related local
 * broadcasts while resumed, and subscribes to the account-unusual push. onCreate builds the
 * handler list from createHandlers, and onResume registers tokenReceiver, attaches the login
 * observer from getLoginLiveData and subscribes accountUnusualHandler. onPause unregisters the
 * receiver and removes the push handler. Token broadcasts pass through the handlers in list order,
 * and once one accepts a broadcast, later ones are skipped until the next onResume. Subclasses
 * change this behaviour by overriding getLoginLiveData, createHandlers and
 * isNeedAccountUnusualPush.
 */
package com.platform.account.support.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.lifecycle.Observer;

import com.platform.account.api.IAcSignInProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.ui.AcBaseActivity;
import com.platform.account.push.beans.AcAccountPushBody;
import com.platform.account.signin.entity.AcLoginResult;

import account.nearlog.LogUtil2;
import app.callback2.SourceInfoProvider;
import app.push.PushManager;
import app.util4.JsonUtils;
import push.PushHandler;
import router.core.Router;
import broadcast.LocalBroadcastHelper;
import support.BroadcastHandler;
import support.OldTokenBroadcastHandler;
import support.TokenBroadcastHandler;

import java.util.ArrayList;
import java.util.List;

public class AcBaseBizActivity extends AcBaseActivity implements SourceInfoProvider {

  public static final int DEFAULT_CODE = 0;

  /**
   * Cached source info; it stays null until setSourceInfo runs or getSourceInfo first parses it
   * from the intent.
   */
  private AcSourceInfo sourceInfo;
  /**
   * Becomes true once a handler accepts a token broadcast, so tokenReceiver ignores later
   * broadcasts; onResume resets it to false.
   */
  public boolean proceedTokenBroadcast;
  /**
   * Observer returned by getLoginLiveData on each resume; when it is non-null, onPause calls
   * logout on the sign-in provider.
   */
  public Observer<AcLoginResult> loginLiveData;

  /**
   * Filled with the three token actions in onCreate and reused for each registration in onResume.
   */
  public final IntentFilter tokenFilter = new IntentFilter();
  public List<BroadcastHandler> handlers;

  /**
   * Writes the JSON into this activity's own intent as well as the field, so the intent and the
   * cached value stay in step.
   */
  public void setSourceInfo(AcSourceInfo sourceInfo) {
    String sourceInfoStr = JsonUtils.toJson(sourceInfo);
    getIntent().putExtra("extra_source_info", sourceInfoStr);
    this.sourceInfo = sourceInfo;
  }

  @Override
  public AcSourceInfo getSourceInfo() {
    // Parsed lazily from the launching intent and then reused.
    if (this.sourceInfo == null) {
      this.sourceInfo = AcSourceInfo.parseByIntent(getIntent());
    }
    return this.sourceInfo;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    tokenFilter.addAction("com.account.action.broadcast.token_expired");

    tokenFilter.addAction("com.account.action.broadcast.token_expired_old");

    tokenFilter.addAction("com.account.action.broadcast.convert_token_old");

    // Built in onCreate, before the first onResume registers the receiver that iterates it.
    handlers = new ArrayList<>();

    List<BroadcastHandler> broadcastHandlers = createHandlers();
    // An override returning null leaves the list empty, so the receiver then accepts nothing.
    if (broadcastHandlers != null) {
      handlers.addAll(broadcastHandlers);
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // Paired with the registration in onResume, so token broadcasts are handled only while the
    // activity is resumed.
    LocalBroadcastHelper.getInstance(this).unregisterReceiver(tokenReceiver);
    if (loginLiveData != null) {
      IAcSignInProvider signInManager = Router.getInstance()
          .getService(IAcSignInProvider.class);
      if (null != signInManager) {
        signInManager.logout();
      }
    }

    // Called again here, so an override must return the same value as in onResume for the remove
    // to match the subscribe.
    if (isNeedAccountUnusualPush()) {
      PushManager pushManager = PushManager.InstanceHolder.INSTANCE;
      LogUtil2.logInfoTagged("AcPushManager", "unsubscribe handler " + accountUnusualHandler);
      pushManager.dispatcher.removeHandler(accountUnusualHandler.getPushType(), accountUnusualHandler);
    }

    LogUtil2.logInfoTagged("AcBaseBizActivity", "onPause isNeedAccountUnusualPush = " + isNeedAccountUnusualPush());
  }

  @Override
  public void onResume() {
    super.onResume();
    // Each resume allows one more token broadcast to be handled.
    proceedTokenBroadcast = false;
    LocalBroadcastHelper.getInstance(this).registerReceiver(tokenReceiver, tokenFilter);

    loginLiveData = getLoginLiveData();
    if (loginLiveData != null) {
      IAcSignInProvider signInManager = Router.getInstance()
          .getService(IAcSignInProvider.class);
      if (null != signInManager) {
        // The activity is the LifecycleOwner, so the observer follows this activity's lifecycle.
        signInManager.getLoginResultLiveData()
            .observe(this, loginLiveData);
      }
    }

    if (isNeedAccountUnusualPush()) {
      PushManager.InstanceHolder.INSTANCE.subscribe(accountUnusualHandler);
    }

    LogUtil2.logInfoTagged("AcBaseBizActivity", "isNeedSubscribePush = " + isNeedAccountUnusualPush());
  }

  @Override
  public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
    // 默认fragmentActivity启动Activity, extra_source_info
    intent.putExtra("extra_source_info", JsonUtils.toJson(getSourceInfo()));
    super.startActivityForResult(intent, requestCode, options);
  }

  /**
   * Hook for subclasses; the default null attaches no login observer.
   */
  public Observer<AcLoginResult> getLoginLiveData() {
    return null;
  }

  /**
   * Default order puts the old-token handler first, so it sees each broadcast before the token
   * handler.
   */
  public List<BroadcastHandler> createHandlers() {
    List<BroadcastHandler> list = new ArrayList<>();
    list.add(new OldTokenBroadcastHandler(this));
    list.add(new TokenBroadcastHandler(this, false, null));
    return list;
  }

  public final BroadcastReceiver tokenReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      long startHandle = System.currentTimeMillis();
      LogUtil2.logInfoTagged("AcBaseBizActivity", AcBaseBizActivity.this.getClass().getSimpleName()
          + " onBroadcastReceive isProceedTokenBroadcast = " + proceedTokenBroadcast);
      if (!proceedTokenBroadcast) {
        String packageName = context.getPackageName();
        String action = intent.getAction();
        Bundle bundle;
        // Handlers get an empty Bundle rather than null when the broadcast carries no extras.
        if (intent.getExtras() == null) {
          bundle = new Bundle();
        } else {
          bundle = intent.getExtras();
        }
        LogUtil2.logInfoTagged("AcBaseBizActivity",
            "onBroadcastReceive packageName=" + packageName + ",action=" + action + ",bundle="
                + bundle);

        // The first handler returning true stops the loop.
        for (BroadcastHandler handler : handlers) {
          boolean result = handler.handle(action, bundle);
          if (result) {
            // 进行一次token 相关的广播后只处理第一个次
            proceedTokenBroadcast = true;
            break;
          }
        }
      }
      LogUtil2.logInfoTagged("AcBaseBizActivity", "onBroadcastReceive cost = " + (System.currentTimeMillis() - startHandle));
    }
  };

  //------------------------------------------------------------------------------------------- account unusual push
  public boolean isNeedAccountUnusualPush() {
    return true;
  }

  /**
   * Handles the push by opening the LOGIN_TOKEN_INVALID action within this app's package and
   * returns true to report it handled.
   */
  public final PushHandler accountUnusualHandler = new PushHandler() {

    @Override
    public boolean handleMessage(AcAccountPushBody pushBody) {
      LogUtil2.logInfoTagged("AcBaseBizActivity", "handle account unusual msg!");
      Intent intent = new Intent();
      intent.setAction("com.platform.account.intent.action.LOGIN_TOKEN_INVALID");
      intent.setPackage(getPackageName());
      startActivity(intent);
      return true;
    }

    @Override
    public String getPushType() {
      // Push type used by both subscribe and removeHandler to find this handler.
      return "ACCOUNT_UNUSUAL";
    }
  };
}
