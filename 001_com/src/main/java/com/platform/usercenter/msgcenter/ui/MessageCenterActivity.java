/*
 * Hosts the message list in a single fragment and manages a one-item options menu that marks all
 * messages read. onCreate inflates the layout, installs the fragment synchronously and subscribes
 * to the delete event. A true delete event, or a RESULT_OK result for request code 0x08, posts
 * true on the red-dot refresh channel. showMenu and hideMenu drive the item's visibility, and
 * mShowMenu keeps that choice until the menu exists.
 */
package com.platform.usercenter.msgcenter.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.platform.usercenter.trace.rumtime.AutoTrace;
import com.platform.usercenter.liveeventbus.LiveEventBus;
import com.platform.usercenter.msgcenter.R;
import com.platform.usercenter.msgcenter.VipMessageTrace;
import com.platform.usercenter.support.ui.BaseCommonActivity;
import com.platform.usercenter.tech_support.visit.annotation.VisitPage;
import com.platform.usercenter.tools.log.UCLogUtil;

@Route(path = "/MsgCenter/message_center")
@VisitPage(desc = "消息中心页", pid = "heytap_msgbox")
public class MessageCenterActivity extends BaseCommonActivity {

	private static final String TAG = "MessageCenterActivity";

	/** 跳转消息中心请求码 */
	public static final int VIP_MSGCENTER_REQIEST_CODE = 0x08;
	/** 是否显示菜单 */
	private boolean mShowMenu = false;
	/** 菜单：全部已读 */
	private MenuItem menuItemClear;

	/** 消息列表 */
	private MessageCenterFragment mFragment;

	private void initView() {
		mFragment = MessageCenterFragment.newInstance();
		// commitNow applies the replace synchronously, so mFragment is attached before refreshPage
		// subscribes and before the menu can call readAll on it.
		getSupportFragmentManager()
		                        .beginTransaction()
		                        .replace(R.id.ucvip_msg_center_activity_message_center_container, mFragment)
		                        .commitNow();
	}

	/**
	 * 监听消息删除事件，刷新红点
	 */
	private void refreshPage() {
		// Observing with this activity as owner ties the subscription to the activity's lifecycle.
		LiveEventBus.get("msg_event_delete", Boolean.class).observe(this, refresh -> {
			// Only true re-posts on the red-dot channel; a posted false is ignored.
			if (refresh) {
				LiveEventBus.get("eventMsgRedDotRefersh").post(true);
			}
		});
	}

	/**
	 * 打开消息中心列表页
	 */
	public static void startMessageCenterActivity(Context context) {
		Intent intent = new Intent(context, MessageCenterActivity.class);
		context.startActivity(intent);
	}

	public int getDecorViewBgColor() {
		return ContextCompat.getColor(this, R.color.usercenter_ui_page_background_color);
	}

	/**
	 * mShowMenu is updated even before the menu exists, so onCreateOptionsMenu can apply the
	 * stored state later.
	 */
	public void hideMenu() {
		mShowMenu = false;
		if (null != menuItemClear) {
			menuItemClear.setVisible(false);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == VIP_MSGCENTER_REQIEST_CODE) {
			if (resultCode == Activity.RESULT_OK) {
				LiveEventBus.get("eventMsgRedDotRefersh").post(true);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutInflater().inflate(R.layout.ucvip_msg_center_activity_message_center, null, false));
		setStatusBarColor(R.color.usercenter_ui_page_background_color);
		//初始化View
		initView();
		//监听消息删除事件
		refreshPage();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.ucvip_msg_center_message_center, menu);
		// 根据菜单设置状态 未有状态，默认隐藏
		if (menu.size() > 0) {
			// Only the first inflated item is kept as the mark-all-read entry.
			menuItemClear = menu.getItem(0);
			// A freshly created menu hides the item unless showMenu was called earlier.
			if (!mShowMenu) {
				hideMenu();
			}
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.more) {
			// The action runs only while the item is visible, but a tap is consumed by returning
			// true either way.
			if (null != menuItemClear && menuItemClear.isVisible()) {
				// 全部已读
				try {
					// The event is uploaded before readAll; an exception from either is logged and
					// swallowed, so a failing upload also skips readAll.
					AutoTrace.get().upload(VipMessageTrace.alreadyReadBtn());
					mFragment.readAll();
				} catch (Exception e) {
					UCLogUtil.e(TAG, e);
				}
			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public void showMenu() {
		mShowMenu = true;
		if (null != menuItemClear) {
			menuItemClear.setVisible(true);
		}
	}

}
