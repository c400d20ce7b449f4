/*
 * Handles a push message the user has read. It records a tracking event with the message id, then
 * reads the message title as "type@target" and opens the matching screen. onMessageRead parses the
 * title and hands both parts to routePushAction. Type 1 goes through openMainIfNoAccount, types 2
 * to 5 start a web page, an activity page, the credits market or a deep link, and other types do
 * nothing. An empty title, or one that does not split into exactly two parts, falls back to type 1
 * with page 1001.
 */
package com.platform.usercenter.vip.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.platform.usercenter.common.lib.utils.Utilities;
import com.platform.usercenter.newcommon.push.MessageEntity;
import com.platform.usercenter.newcommon.push.UCBasePushMsgACKService;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.webview.StatHelper;
import com.platform.usercenter.vip.ui.UserCenterWebActivity;
import com.platform.usercenter.webview.UCActivityShowActivity;
import com.platform.usercenter.webview.UserCreditsMarketActivity;

import java.net.URISyntaxException;

public class UCPushMsgACKService extends UCBasePushMsgACKService {


    @Override
    protected void onMessageRead(Context context, MessageEntity messageEntity) {
        // A null message ends here, with no tracking and no navigation.
        if (messageEntity == null) {
            return;
        }
        //统计数据
        StatHelper.track(StatHelper.EVENT_KEY, "51002", java.util.Collections.singletonMap(StatHelper.KEY_MESSAGE, messageEntity.getMessageId()));

        String strValue = messageEntity.getMessageTitle();
        if (TextUtils.isEmpty(strValue)) {
            // 默认跳主页
            routePushAction(context, new String[]{
                    "1", "1001"
            }, messageEntity);
        } else {
            //正常格式
            //type@对应公告类型的业务需求跳转
            String[] values = strValue.split("@");
            // split drops trailing empty parts, so "2@" yields one part and falls back to the home
            // page. "a@b@c" yields three parts and also falls back, while "4@1004" gives
            // {"4","1004"}.
            if (values != null && values.length == 2) {
                routePushAction(context, values, messageEntity);
            } else {
                // 默认跳主页
                routePushAction(context, new String[]{
                        "1", "1001"
                }, messageEntity);
            }
        }
    }


    /**
     * values[0] becomes the open type. values[1] is read both as an integer page and as a raw
     * string target such as a URL. The integer is only consulted for types 1 and 4. Every launch
     * adds FLAG_ACTIVITY_NEW_TASK, because a service is not an activity and needs a new task to
     * start one.
     */
    private void routePushAction(Context context, String[] values, MessageEntity messageEntity) {
        int openType = Utilities.getInt(values[0]);
        int openPage = Utilities.getInt(values[1]);
        if (openType == 1) { //仅支持主页跳转
            openMainIfNoAccount(context, messageEntity, openPage);
        } else if (openType == 2) { //webView 跳转
            // Type 2 opens the web activity with the target as its URL. It uses the message
            // content as the header title, which the dispatcher activity fills with the app name.
            final Intent intent = new Intent();
            intent.setAction("com.veldatia.action.activity.FROM_PUSH");
            intent.setClass(context, UserCenterWebActivity.class);
            intent.putExtra("extra_url", values[1]);
            intent.putExtra("extra_head_view_title", messageEntity.getMessageContent());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (openType == 3) {
            // Type 3 is like type 2 but opens a different activity and passes no title.
            final Intent intent = new Intent();
            intent.setAction("com.veldatia.action.activity.FROM_PUSH");
            intent.setClass(context, UCActivityShowActivity.class);
            intent.putExtra("extra_url", values[1]);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (openType == 4) {
            //商城跳转
            final Intent intent = new Intent();
            intent.setAction("com.veldatia.action.activity.FROM_PUSH");
            intent.setClass(context, UserCreditsMarketActivity.class);
            intent.putExtra("extra_key_is_market_first_load", true);
            //首页跳转 需要传值
            if (openPage != 1004 && (!TextUtils.isEmpty(values[1]))) { //openPage为1004时不传url
                intent.putExtra("url", values[1]);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

        } else if (openType == 5) { //直接跳
            //深链跳转
            if (!TextUtils.isEmpty(values[1])) {
                Intent launchIntent = new Intent();
                try {
                    // The target is parsed as an intent: URI. The BROWSABLE category is added, and
                    // component and selector are cleared. As a result, it resolves only to
                    // activities that accept browsable links. The grant flags are masked out so
                    // the URI cannot carry URI-permission grants.
                    launchIntent = Intent.parseUri(values[1], Intent.URI_INTENT_SCHEME);
                    launchIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                    launchIntent.setComponent(null);
                    launchIntent.setSelector(null);
                    launchIntent.setFlags(launchIntent.getFlags()
                            & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                } catch (URISyntaxException use) {
                    // If parsing fails, launchIntent is still the empty Intent created above, so
                    // it becomes a MAIN intent limited to this app's package.
                    launchIntent.setPackage(getPackageName());
                    launchIntent.setAction(Intent.ACTION_MAIN);
                }
                launchIntent.putExtra("com.veldatia.action.activity.FROM_PUSH", true);
                // CLEAR_TOP is added here, so an existing instance of the target activity is
                // brought forward instead of being stacked again.
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(launchIntent);
            }
        }
    }


    /**
     * With no default account, any page is treated as 1001. Only 1001 and 1002 launch this app's
     * MAIN entry; other pages do nothing. For example, a logged-in user with page 1003 gets no
     * screen.
     */
    private void openMainIfNoAccount(Context context, MessageEntity messageEntity, int openPage) {
        final Intent intent = new Intent();
        intent.setAction("com.veldatia.action.activity.FROM_PUSH");

        if (NewDBHandlerHelper.getDefaultAccount() == null) {
            // 未登录时按1001处理
            openPage = 1001;
        }
        // 跳主页
        if (openPage == 1001 || openPage == 1002) {
            intent.setPackage(getPackageName());
            intent.setAction(Intent.ACTION_MAIN);
            intent.putExtra("com.veldatia.action.activity.FROM_PUSH", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

}
