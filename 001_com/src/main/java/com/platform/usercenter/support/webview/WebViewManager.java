package com.platform.usercenter.support.webview;

import android.content.Context;

import com.platform.usercenter.account.domain.interactor.login.RefreshTicketProtocol;
import com.platform.usercenter.newcommon.router.LinkInfo;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.db.model.NewDBAccountEntity;
import com.platform.usercenter.support.network.NetworkCallback;
import com.platform.usercenter.tools.log.UCLogUtil;

/**
 * The older user centre's web helpers; hands out the refresher of the signed-in account's ticket.
 */
public class WebViewManager {

    private static final WebViewManager INSTANCE = new WebViewManager();

    private final TicketRefresher mTicketRefresher = new TicketRefresher();

    private LinkInfo mLinkInfo;

    public static WebViewManager getInstance() {
        return INSTANCE;
    }

    public TicketRefresher getTicketRefresher() {
        return mTicketRefresher;
    }

    /** The link opener that the application installs at start for the web pages' links. */
    public void setLinkInfo(LinkInfo linkInfo) {
        mLinkInfo = linkInfo;
    }

    /**
     * Exchanges the default account's primary token for a new refresh ticket
     * (RefreshTicketProtocol stores it in the account row).
     */
    public static class TicketRefresher {

        private static final String TAG = "TicketRefresher";

        public void refresh(int requestId, Context context, String source) {
            NewDBAccountEntity account = NewDBHandlerHelper.getDefaultAccount();
            if (account == null) {
                UCLogUtil.i(TAG, source + ": no account, no ticket to refresh");
                return;
            }
            new RefreshTicketProtocol().sendRequestByJson(requestId,
                    new RefreshTicketProtocol.RefreshTicketProtocolParam(account.primaryToken, account.ssoid),
                    new NetworkCallback<Object>() {
                        @Override
                        public void onSuccess(Object result) {
                            UCLogUtil.i(TAG, source + ": ticket refreshed");
                        }

                        @Override
                        public void onFail(int errorCode) {
                            UCLogUtil.i(TAG, source + ": ticket refresh failed " + errorCode);
                        }
                    });
        }
    }
}
