/*
 * Drives the credits sign-in card: it shows the credit balance, the consecutive-day count, a strip
 * of up to seven day slots, an optional VIP row and a horizontal banner list, and it performs the
 * daily sign-in. The constructor requests calendar records, and bind hands the page model to
 * bindData, which fills every view and, when today is unsigned, posts an automatic doSign 500 ms
 * later. bindTodayItem stores today's TimeLine and slot view as tags on signButton, and doSign
 * reads them back, so a sign only restyles a slot after a bind has reached today's slot. A
 * successful sign mutates the shared signInfo model in place, restyles the views, updates the
 * calendar adapter, and then reloads the calendar records and VIP status. The calendar dialog and
 * its adapter are built on the first tap and reused after that, and the adapter is seeded with the
 * baseTime that bindData derived.
 */
package com.platform.usercenter.vip.credits.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Build;
import android.os.Message;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.nearx.uikit.widget.NearRecyclerView;
import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.platform.usercenter.common.helper.WeakHandlerHelper;
import com.platform.usercenter.common.lib.utils.CustomToast;
import com.platform.usercenter.common.lib.utils.DisplayUtils;
import com.platform.usercenter.tools.ui.NoDoubleClickListener;
import com.platform.usercenter.common.lib.utils.Utilities;
import com.platform.usercenter.common.lib.utils.Version;
import com.platform.usercenter.common.lib.utils.Views;
import com.platform.usercenter.common.lib.utils.WeakHandler;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.newcommon.image.ImageLoadHelper;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.db.model.DBAccountEntity;
import com.platform.usercenter.support.db.model.NewDBAccountEntity;
import com.platform.usercenter.support.db.model.DBSecondaryTokenEntity;
import com.platform.usercenter.support.image.ImageLoader;
import com.platform.usercenter.support.network.NetworkCallback;
import com.platform.usercenter.support.webview.MarketActionManager;
import com.platform.usercenter.common.util.DensityUtil;
import com.platform.usercenter.utils.FontUtils;
import com.platform.usercenter.vip.credits.R;
import com.platform.usercenter.vip.credits.adapter.CalendarAdapter;
import com.platform.usercenter.vip.credits.net.CreditCommonResponse;
import com.platform.usercenter.vip.credits.net.ReqSignCalendarInfoProtocol;
import com.platform.usercenter.vip.credits.net.SignPageInfoProtocol;
import com.platform.usercenter.vip.credits.net.SignProtocol;
import com.platform.usercenter.vip.credits.net.VipEnableProtocol;
import com.platform.usercenter.vip.credits.statistics.CreditTracker;
import com.platform.usercenter.vip.credits.ui.dialog.PreSignGiftDialog;
import com.platform.usercenter.vip.credits.ui.dialog.SignSuccesDialog;
import com.platform.usercenter.webview.CookieHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Each instance keeps state from the last bind (signInfo, pageParams, signRecords, baseTime) that
 * later clicks and network callbacks read. It is also the click listener for all of its own card
 * widgets.
 */
public class CreditSignVH extends BaseVH implements View.OnClickListener {
    private TextView myCreditText;
    private ImageView signCalendarBg;
    private TextView signDaysText;
    private TextView signCalendarText;
    private TextView signButton;
    private View vipLayout;
    private TextView vipInfoText;
    private TextView vipButton;

    /**
     * Holds the day slots in layout order, day1 at index 0; bindData maps timeline entries to them
     * by index.
     */
    private List<View> dayViews;
    private HashMap<String, String> pageParams;
    /**
     * Holds the last records delivered by loadCalendar, or null until a response arrives;
     * CalendarAdapter receives them when it is created and again on each later delivery.
     */
    private ReqSignCalendarInfoProtocol.SignRecords signRecords;
    /**
     * Holds the model from the last successful bind; doSign and its callback change
     * todaySignStatus, amount, continuousTimes and vipSignPrivilegeDesc directly on this object.
     */
    private SignPageInfoProtocol.SignInfoModule signInfo;
    private CalendarAdapter calendarAdapter;
    /**
     * Built on the first tap of the calendar text and reused afterwards; it stays null if the
     * Activity's container view cannot be found.
     */
    private CalendarDialog calendarDialog;
    /**
     * Starts as the construction time and is replaced by the parsed date of today's slot in
     * bindData; it is read only when the CalendarAdapter is first created, so later changes do not
     * reach an existing adapter.
     */
    private long baseTime = System.currentTimeMillis();

    private NearRecyclerView bannerList;
    private LinearLayoutManager layoutManager;
    private BannerAdapter bannerAdapter;
    private View bannerSpaceOne;
    private View bannerSpaceTwo;

    /**
     * Used only to post the delayed automatic sign; its message handler does nothing, so only
     * posted Runnables take effect.
     */
    private WeakHandler<Context> handler;

    /**
     * Requests the sign records immediately, so the calendar background and records may be ready
     * before the user opens the calendar.
     */
    public CreditSignVH(Context context, View itemView) {
        super(context, itemView);
        loadCalendar();
        // The IHandler forwards messages to an empty handle method, so messages sent to this
        // handler have no effect.
        this.handler = WeakHandlerHelper.getWeakHandler(context, new WeakHandlerHelper.IHandler<Context>() {
            @Override
            public void handleMessage(Message msg, Context t) {
                handle(msg, t);
            }

            public void handle(Message msg, Context context) {
            }
        });
    }

    @Override
    protected void initViews() {
        this.myCreditText = (TextView) Views.findViewById(this.itemView, R.id.tv_my_credit);
        this.signCalendarBg = (ImageView) Views.findViewById(this.itemView, R.id.iv_sign_calendar_bg);
        this.signDaysText = (TextView) Views.findViewById(this.itemView, R.id.tv_sign_days);
        this.signCalendarText = (TextView) Views.findViewById(this.itemView, R.id.tv_sign_calendar);
        this.signButton = (TextView) Views.findViewById(this.itemView, R.id.tv_sign);
        this.vipLayout = Views.findViewById(itemView, R.id.layout_credit_sign_vip);
        this.vipInfoText = (TextView) Views.findViewById(this.itemView, R.id.tv_credit_sign_vip_info);
        this.vipButton = (TextView) Views.findViewById(this.itemView, R.id.tv_credit_sign_vip_btn);
        dayViews = new ArrayList<>();
        dayViews.add(Views.findViewById(this.itemView, R.id.day1));
        dayViews.add(Views.findViewById(this.itemView, R.id.day2));
        dayViews.add(Views.findViewById(this.itemView, R.id.day3));
        dayViews.add(Views.findViewById(this.itemView, R.id.day4));
        dayViews.add(Views.findViewById(this.itemView, R.id.day5));
        dayViews.add(Views.findViewById(this.itemView, R.id.day6));
        dayViews.add(Views.findViewById(this.itemView, R.id.day7));

        bannerList = (NearRecyclerView) Views.findViewById(itemView, R.id.rv_activity_banner);
        bannerAdapter = new BannerAdapter();
        bannerList.setAdapter(bannerAdapter);
        // The banner list scrolls horizontally and is not reversed; right-to-left layout is
        // handled only through the item offsets below.
        layoutManager = new LinearLayoutManager(bannerList.getContext(), RecyclerView.HORIZONTAL, false);
        bannerList.setLayoutManager(layoutManager);
        // The item decoration is attached in a posted Runnable, so it is added on a later pass of
        // the UI loop rather than during initViews.
        bannerList.post(new Runnable() {
            @Override
            public void run() {
                bannerList.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(@NonNull Rect outRect, int position, @NonNull RecyclerView parent) {
                        super.getItemOffsets(outRect, position, parent);
                        RecyclerView.Adapter adapter = bannerList.getAdapter();
                        View itemView = layoutManager.findViewByPosition(layoutManager.findFirstVisibleItemPosition());
                        if (itemView != null) {
                            // Direction comes from the default locale, not from the RecyclerView's
                            // own layout direction.
                            boolean rtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
                            int marginLeft = DensityUtil.dip2px(parent.getContext(), 16);
                            int total = adapter.getItemCount();
                            if (position == 0) {
                                if (rtl) {
                                    outRect.left = DensityUtil.dip2px(parent.getContext(), 3);
                                    outRect.right = marginLeft;
                                } else {
                                    outRect.left = marginLeft;
                                    outRect.right = DensityUtil.dip2px(parent.getContext(), 3);
                                }
                            } else if (total - 1 == position) {
                                if (rtl) {
                                    outRect.left = marginLeft;
                                    outRect.right = DensityUtil.dip2px(parent.getContext(), 3);
                                } else {
                                    outRect.left = DensityUtil.dip2px(parent.getContext(), 3);
                                    outRect.right = marginLeft;
                                }
                            } else {
                                outRect.left = DensityUtil.dip2px(parent.getContext(), 3);
                                outRect.right = DensityUtil.dip2px(parent.getContext(), 3);
                            }
                        }
                    }
                });
            }
        });
        bannerSpaceOne = Views.findViewById(itemView, R.id.activity_banner_space_1);
        bannerSpaceTwo = Views.findViewById(itemView, R.id.activity_banner_space_2);
    }

    @Override
    public void bind(HashMap pageParams, Object data) {
        SignPageInfoProtocol.SignInfoModule info = (SignPageInfoProtocol.SignInfoModule) data;
        bindData(pageParams, info);
    }

    /**
     * Fills the balance string resource with the amount and enlarges the number to 24dp. The span
     * covers the first occurrence of the digits in the formatted text; for example, with amount
     * 120 and text beginning "120", the span runs from 0 to 3.
     */
    private void showCredit(int amount) {
        String strCor = String.valueOf(amount);
        String credit = myCreditText.getResources().getString(R.string.uc_credit_points_all, strCor);
        // AbsoluteSizeSpan is given pixels here, so the 24dp value is converted first.
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(DisplayUtils.dip2px(context, 24));
        int start = credit.indexOf(strCor);
        int end = start + strCor.length();
        SpannableString spannableString = new SpannableString(credit);
        spannableString.setSpan(sizeSpan, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        myCreditText.setText(spannableString);
    }

    /**
     * A null model returns before anything is stored, so the views and the previous pageParams and
     * signInfo remain as they were.
     */
    private void bindData(HashMap<String, String> pageParams, SignPageInfoProtocol.SignInfoModule info) {
        if (info == null) {
            return;
        }
        this.pageParams = pageParams;
        this.signInfo = info;
        // All five listeners point to this holder's onClick, which dispatches on the view id.
        myCreditText.setOnClickListener(this);
        signDaysText.setOnClickListener(this);
        signCalendarText.setOnClickListener(this);
        signButton.setOnClickListener(this);
        vipButton.setOnClickListener(this);
        showCredit(info.amount);
        FontUtils.setSansTypeface(myCreditText, true);
        showContinuousDays(signInfo.continuousTimes);

        boolean todaySignStatus = info.todaySignStatus;
        // When today is already signed, the button is shown disabled with the signed text. When
        // today is unsigned, the button stays invisible with the sign text until the sign callback
        // makes it visible.
        if (todaySignStatus) {
            signButton.setVisibility(View.VISIBLE);
            signButton.setText(R.string.uc_vip_home_signed);
            signButton.setEnabled(false);
        } else {
            signButton.setVisibility(View.INVISIBLE);
            signButton.setText(R.string.sign_in);
        }

        loadVipStatus();
        List<SignPageInfoProtocol.TimeLine> timeLine = info.timeLine;
        // Decides whether slot 0 shows a past day; when it does, today's slot is index 1 instead
        // of 0.
        boolean isToBeGift = isRewardEligible(todaySignStatus, info.continuousTimes);
        if (!Utilities.isNullOrEmpty(timeLine)) {
            int count = dayViews.size();
            // Extra timeline entries beyond the slot count are ignored, and slots without data are
            // hidden. For example, five entries show slots 0 to 4 and set slots 5 and 6 to GONE.
            int dataCount = Math.min(count, timeLine.size());
            boolean showClickAnimator = false;
            for (int i = 0; i < count; i++) {
                if (i < dataCount) {
                    SignPageInfoProtocol.TimeLine item = timeLine.get(i);
                    dayViews.get(i).setVisibility(View.VISIBLE);
                    bindDayItem(dayViews.get(i), i, todaySignStatus, isToBeGift, item);
                    // Today's slot is index 1 when a past day is shown, and index 0 otherwise. Its
                    // year-month-day string becomes baseTime; if parsing fails, the previous
                    // baseTime is kept.
                    if ((isToBeGift && i == 1) || (!isToBeGift && i == 0)) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        try {
                            Date baseDate = sdf.parse(item.time);
                            baseTime = baseDate.getTime();
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    showClickAnimator = showClickAnimator || !TextUtils.isEmpty(item.giftTips) && item.needShowGift;
                } else {
                    dayViews.get(i).setVisibility(View.GONE);
                }
            }
        }

        // The banner list and its two spacer views are shown or hidden together, depending on
        // whether the model has any banners.
        if (!Utilities.isNullOrEmpty(info.activityBannerList)) {
            bannerList.setVisibility(View.VISIBLE);
            bannerSpaceOne.setVisibility(View.VISIBLE);
            bannerSpaceTwo.setVisibility(View.VISIBLE);
            bannerAdapter.setBanners(info.activityBannerList);
            bannerAdapter.notifyDataSetChanged();
        } else {
            bannerList.setVisibility(View.GONE);
            bannerSpaceOne.setVisibility(View.GONE);
            bannerSpaceTwo.setVisibility(View.GONE);
        }

        // The automatic sign is scheduled only for an unsigned day while the button is still
        // enabled.
        if (todaySignStatus || !signButton.isEnabled()) {
            return;
        }
        // After 500 ms the Runnable checks again that the context is a live Activity, then signs
        // with signButton as the view, so doSign reads today's TimeLine and slot from the button's
        // tags.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (context == null) {
                    return;
                }
                // The delayed run is skipped when the context is not an Activity, or when the
                // Activity is finishing or destroyed.
                if (!(context instanceof Activity) || (((Activity) context).isFinishing()
                        || ((Activity) context).isDestroyed())) {
                    return;
                }
                // This re-check uses the same info object that a successful sign marks as signed,
                // and the button that a sign in progress disables. A manual tap during the delay
                // therefore prevents a second request.
                if (info.todaySignStatus || !signButton.isEnabled()) {
                    return;
                }
                doSign(signButton);
            }
        }, 500);
    }

    /**
     * Does nothing when no secondary token is stored, and onError also leaves the VIP row
     * unchanged. When VIP is available, the row is shown with its description parsed as HTML. Its
     * button appears only when both the button text and the click info exist; when VIP is
     * unavailable, the whole row is hidden.
     */
    private void loadVipStatus() {
        DBSecondaryTokenEntity tokenEntity = NewDBHandlerHelper.getSecondaryTokenEntity(context);
        if (tokenEntity == null || TextUtils.isEmpty(tokenEntity.secondaryToken)) {
            return;
        }
        String secondaryToken = tokenEntity.secondaryToken;
        VipEnableProtocol.checkVipEnable(context.hashCode(), secondaryToken, new VipEnableProtocol.VipEnableCallback() {
            @Override
            public void onResult(boolean available) {
                if (available) {
                    vipLayout.setVisibility(View.VISIBLE);
                    if (signInfo == null) {
                        return;
                    }
                    // VIP信息
                    if (!TextUtils.isEmpty(signInfo.vipSignPrivilegeDesc)) {
                        vipInfoText.setText(Html.fromHtml(signInfo.vipSignPrivilegeDesc));
                    }
                    // VIP按钮信息
                    if (TextUtils.isEmpty(signInfo.vipSignPrivilegeButtonDesc) || signInfo.openVipLinkInfoClickInfo == null) {
                        vipButton.setVisibility(View.GONE);
                    } else {
                        vipButton.setVisibility(View.VISIBLE);
                        vipButton.setText(signInfo.vipSignPrivilegeButtonDesc);
                    }
                } else {
                    vipLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(int errCode) {
            }
        });
    }

    /**
     * A count above zero uses the "consecutive days" text; zero or a negative count shows the
     * recommendation tip instead.
     */
    private void showContinuousDays(int continuousDays) {
        if (continuousDays > 0) {
            String daysText = context.getResources().getString(R.string.sign_in_for_x_consecutive_days, String.valueOf(continuousDays));
            signDaysText.setText(daysText);
        } else {
            signDaysText.setText(R.string.recommand_to_sign_tips);
        }
    }

    /**
     * Returns true when there is a prior day to show in slot 0. When today is signed, the streak
     * already includes today, so it must exceed 1. When today is unsigned, any streak above 0
     * counts. For example, signed with 1 day gives false, signed with 3 gives true, and unsigned
     * with 0 gives false.
     */
    private boolean isRewardEligible(boolean todaySignStatus, int continuousDays) {
        return todaySignStatus ? (continuousDays > 1) : (continuousDays > 0);
    }

    /**
     * Routes a slot by its index: past day, today or future day, with today at index 1 when a past
     * day is shown and at index 0 otherwise. A null entry leaves the slot's earlier content
     * unchanged.
     */
    private void bindDayItem(View view, int position, boolean todaySignStatus, boolean isRewardEligible, SignPageInfoProtocol.TimeLine dayData) {
        if (dayData == null) {
            return;
        }
        if (isRewardEligible) {
            if (position == 0) {
                bindPastDay(view, dayData);
            } else if (position == 1) {
                bindTodayItem(view, dayData, todaySignStatus);
            } else {
                bindFutureDay(view, dayData);
            }
        } else {
            if (position == 0) {
                bindTodayItem(view, dayData, todaySignStatus);
            } else {
                bindFutureDay(view, dayData);
            }
        }
    }

    /**
     * A past day shows its month/day label, with the enabled background and orange points when it
     * carries a gift, and the disabled background otherwise.
     */
    private void bindPastDay(View view, SignPageInfoProtocol.TimeLine dayData) {
        // 有礼品的情况
        if (dayData.needShowGift) {
            setDayStyle(view, dayData,
                    /* 背景 */ R.drawable.bg_day_sign_enable,
                    /* 积分数颜色 */ R.color.base_sign_color_orange,
                    formatDate(dayData.time),
                    /* 日期数颜色 */ R.color.color_8c000000);
        } else {
            setDayStyle(view, dayData,
                    /* 背景 */ R.drawable.bg_day_sign_unenable,
                    /* 积分数颜色 */ R.color.sign_credit_get_num_text,
                    formatDate(dayData.time),
                    /* 日期数颜色 */ R.color.color_8c000000);
        }
    }

    /**
     * Today's slot always shows the "today" label. When signed, it is styled like a past day. When
     * unsigned, it uses the gift background only if both needShowGift and receiveGift are set, and
     * the selected background otherwise.
     */
    private void bindTodayItem(View view, SignPageInfoProtocol.TimeLine dayData, boolean todaySignStatus) {
        if (todaySignStatus) {
            // 当日有礼品
            if (dayData.needShowGift) {
                setDayStyle(view, dayData,
                        /* 背景 */ R.drawable.bg_day_sign_enable,
                        /* 积分数颜色 */ R.color.base_sign_color_orange,
                        context.getString(R.string.today),
                        /* 日期数颜色 */ R.color.color_8c000000);
            } else { // 已签到，无礼品
                setDayStyle(view, dayData,
                        /* 背景 */ R.drawable.bg_day_sign_unenable,
                        /* 积分数颜色 */ R.color.sign_credit_get_num_text,
                        context.getString(R.string.today),
                        /* 日期数颜色 */ R.color.color_8c000000);
            }
        } else {
            if (dayData.needShowGift && dayData.receiveGift) {
                setDayStyle(view, dayData,
                        /* 背景 */ R.drawable.bg_day_sign_gift,
                        /* 积分数颜色 */ R.color.text_sign_card_sign,
                        context.getString(R.string.today),
                        /* 日期数颜色 */ R.color.color_8c000000);
            } else {
                setDayStyle(view, dayData,
                        /* 背景 */ R.drawable.bg_day_sign_selected,
                        /* 积分数颜色 */ R.color.text_sign_card_sign,
                        context.getString(R.string.today),
                        /* 日期数颜色 */ R.color.color_8c000000);
            }
        }
        // doSign reads these two tags: the default tag is the TimeLine that it updates, and the
        // tv_sign tag is the slot view that it restyles.
        signButton.setTag(dayData);//设置标记，用于后面更新
        signButton.setTag(R.id.tv_sign, view);//设置签到按钮标记
    }

    /**
     * Future days use the gift background only when both needShowGift and receiveGift are set;
     * either way they use the "tomorrow" point colour and a month/day label.
     */
    private void bindFutureDay(View view, SignPageInfoProtocol.TimeLine dayData) {
        if (dayData.needShowGift && dayData.receiveGift) {
            setDayStyle(view, dayData,
                    /* 背景 */ R.drawable.bg_day_sign_gift,
                    /* 积分数颜色 */ R.color.base_sign_text_tomorrow,
                    formatDate(dayData.time),
                    /* 日期数颜色 */ R.color.color_8c000000);
        } else {
            setDayStyle(view, dayData,
                    /* 背景 */ R.drawable.bg_day_sign_unenable,
                    /* 积分数颜色 */ R.color.base_sign_text_tomorrow,
                    formatDate(dayData.time),
                    /* 日期数颜色 */ R.color.color_8c000000);

        }
    }


    /**
     * Converts a year-month-day string into month/day form. An empty input returns an empty label,
     * and an unparseable input shows the current date's month/day. Both patterns use the default
     * locale.
     */
    private String formatDate(String date) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        SimpleDateFormat dateParser = new SimpleDateFormat("yyyy-MM-dd");
        Date dateAfter = null;
        try {
            dateAfter = dateParser.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            dateAfter = new Date();
        }

        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd");
        String result = formatter.format(dateAfter);

        return result;
    }

    /**
     * Styles one slot. A gift day hides the credit count, shows the gift icon (the bundled
     * drawable when there is no icon URL) and records a gift-show event each time it is styled.
     * Other days show the credit count in pointColorRes. textRes is the label text itself, not a
     * resource id.
     */
    private void setDayStyle(View view, SignPageInfoProtocol.TimeLine data,
                             int bgRes, int pointColorRes, String textRes, int dayColorRes) {
        ImageView bg = (ImageView) Views.findViewById(view, R.id.iv_sign_status_bg);
        // Keeps the system's forced dark mode from recolouring the slot's status background.
        if (Version.hasQ() && Build.VERSION.SDK_INT >= 29) {
            bg.setForceDarkAllowed(false);
        }
        TextView dayCredit = (TextView) Views.findViewById(view, R.id.can_earn_point);
        ImageView dayGift = (ImageView) Views.findViewById(view, R.id.sign_gift_logo);
        TextView dayText = (TextView) Views.findViewById(view, R.id.day);
        bg.setBackgroundResource(bgRes);

        if (null != data && data.needShowGift) {
            dayCredit.setVisibility(View.GONE);
            String signGitIcon = data.giftIcon;
            if (TextUtils.isEmpty(signGitIcon)) {
                dayGift.setImageResource(R.drawable.ic_index_sign_gift);
            } else {
                ImageLoadHelper.load(context, dayGift, signGitIcon);
            }
            dayGift.setVisibility(View.VISIBLE);
            HashMap<String, String> eventParams = new HashMap<>();
            eventParams.put("gift_id", data.signGiftId);
            CreditTracker.onEvent(context, CreditTracker.CATEGORY_SIGN_GIFT, CreditTracker.EVENT_SIGN_GIFT_SHOW, eventParams);
        } else {
            dayGift.setVisibility(View.GONE);
            dayCredit.setVisibility(View.VISIBLE);
            dayCredit.setText(context.getString(R.string.sign_get_credit, data.credit));
            dayCredit.setTextColor(context.getResources().getColor(pointColorRes));
        }
        dayText.setText(textRes);
        dayText.setTextColor(context.getResources().getColor(dayColorRes));
        // A tap opens the pre-sign gift dialog for this slot's data; the view's context must be an
        // AppCompatActivity for the cast to succeed.
        view.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                PreSignGiftDialog.showIfNeeded((AppCompatActivity) view.getContext(), data);
            }
        });
    }

    /**
     * A null value is still stored, which clears earlier records before returning. A non-null
     * value loads the calendar background image, with sign_card_bg as the fallback drawable, and
     * refreshes the adapter if one exists.
     */
    private void showSignRecords(ReqSignCalendarInfoProtocol.SignRecords signRecords) {
        this.signRecords = signRecords;
        if (signRecords == null) {
            return;
        }
        String signTimeLineImg = signRecords.signTimeLineImg;
        // 签到记录廊背景图片
        ImageLoader.getInstance().loadImage(this.signCalendarBg, signTimeLineImg, true, 16, R.drawable.sign_card_bg, false);

        if (calendarAdapter != null) {
            calendarAdapter.setSignRecords(signRecords);
            calendarAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tv_my_credit) {
            // The link opens only when clickInfo has a non-empty URL. Before that, the
            // expired-credit mark is set for the default account if the model reports expired
            // credit above 0. The tracking events fire even when there is no link.
            if (signInfo.clickInfo != null && !TextUtils.isEmpty(signInfo.clickInfo.getLinkUrl())) {
                NewDBAccountEntity accountEntity = NewDBHandlerHelper.getDefaultAccount();
                if (accountEntity != null && !TextUtils.isEmpty(accountEntity.ssoid)) {
                    if (signInfo.expiredCredit > 0) {
                        CookieHelper.markExpiredCredit(context, accountEntity.ssoid);
                    }
                }
                if (signInfo.clickInfo != null) {
                    signInfo.clickInfo.open(context);
                }
            }
            CreditTracker.onEvent(context, CreditTracker.CATEGORY_SIGN, CreditTracker.EVENT_MY_CREDIT_CLICK, null);
            CreditTracker.onMyCreditClick(context);
        } else if (viewId == R.id.tv_sign) {//签到按钮
            doSign(v);
            CreditTracker.onEvent(context, CreditTracker.CATEGORY_SIGN, CreditTracker.EVENT_SIGN_CLICK, null);
            CreditTracker.onViewClick(context, "tv_sign");
        } else if (viewId == R.id.tv_sign_calendar) {//签到历史
            if (calendarDialog == null) {
                // The dialog attaches to the parent of the Activity's R.id.container view; if the
                // context is not an Activity or the view is missing, it is not created.
                if (context instanceof Activity) {
                    ViewGroup decorView = (ViewGroup) ((Activity) context).getWindow().getDecorView();
                    if (decorView != null) {
                        ViewGroup contentView = (ViewGroup) Views.findViewById(decorView, R.id.container);
                        if (contentView != null) {
                            ViewParent parent = contentView.getParent();
                            if (parent instanceof ViewGroup) {
                                calendarDialog = new CalendarDialog((ViewGroup) parent);
                            }
                        }
                    }
                }

                // The adapter is created once, with the baseTime, records and sign state current
                // at that moment. Later changes reach it through setSignRecords,
                // setTodaySignStatus and setContinuousTimes.
                if (calendarAdapter == null) {
                    calendarAdapter = new CalendarAdapter(baseTime);
                    calendarAdapter.setSignRecords(signRecords);
                    calendarAdapter.setTodaySignStatus(signInfo.todaySignStatus);
                    calendarAdapter.setContinuousTimes(signInfo.continuousTimes);
                }
                calendarDialog.setAdapter(calendarAdapter);
                // The first opening is shown 100 ms later through a post on the calendar text;
                // later taps show the existing dialog immediately.
                signCalendarText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        calendarDialog.show(pageParams);
                    }
                }, 100);
            } else {
                calendarDialog.show(pageParams);
            }

            CreditTracker.onEvent(context, CreditTracker.CATEGORY_SIGN, CreditTracker.EVENT_SIGN_CALENDAR_CLICK, null);
            CreditTracker.onSignCalendarClick(context);
        } else if (viewId == R.id.tv_credit_sign_vip_btn) {//vip
            if (signInfo.openVipLinkInfoClickInfo != null && !TextUtils.isEmpty(signInfo.openVipLinkInfoClickInfo.getLinkUrl())) {
                signInfo.openVipLinkInfoClickInfo.open(context);
                CreditTracker.onVipButtonClick(context, signInfo.vipSignPrivilegeButtonDesc);
            }
        }
    }

    /**
     * Needs a stored account name and a non-empty market token; without either, it returns and the
     * button is left untouched. Otherwise the button shows "signing" and is disabled, which blocks
     * repeat taps and the delayed automatic sign until a callback restores or finalises it.
     */
    private void doSign(View view) {
        String marketToken = MarketActionManager.getInstance().getMarketToken();

        DBSecondaryTokenEntity tokenEntity = NewDBHandlerHelper.getSecondaryTokenEntity(context);
        if (tokenEntity == null || TextUtils.isEmpty(tokenEntity.accountName)) {
            return;
        }
        if (TextUtils.isEmpty(marketToken)) {
            return;
        }

        // The slot view is captured at tap time, so the callback restyles the slot that was today
        // when the request began.
        View signDayView = (View) view.getTag(R.id.tv_sign);

        signButton.setText(R.string.signing);
        signButton.setEnabled(false);

        // The request carries the secondary token, the market token, the device model and the
        // processToken from the bound model.
        SignProtocol.SignParam signParam = new SignProtocol.SignParam(
                tokenEntity.secondaryToken, marketToken, Build.MODEL, signInfo.processToken
        );

        NetworkCallback callback = new NetworkCallback() {

            @Override
            public void onSuccess(Object response) {
                handleResponse((CreditCommonResponse) response);
            }

            public void handleResponse(CreditCommonResponse<SignProtocol.SignResult> response) {
                // On a null, unsuccessful or data-less response, the button is restored to an
                // enabled sign state and the result is logged. Codes 10104 and 10105 show the
                // server message in a dialog, other codes show it as a toast, and a null response
                // shows the generic failure toast.
                signButton.setVisibility(View.VISIBLE);
                if (response == null || !response.isSuccess() || response.data == null) {
                    signButton.setText(R.string.sign_in);
                    signButton.setEnabled(true);
                    if (response != null) {
                        CreditTracker.onSignResult(context, false, response.getCode() + "");
                        if (response.getCode() == 10104 || response.getCode() == 10105) {
                            showMessage(response.getMessage());
                        } else {
                            CustomToast.showToast(context, response.getMessage());
                        }
                    } else {
                        CreditTracker.onSignResult(context, false, "");
                        CustomToast.showToast(context, R.string.sign_failed);
                    }
                    if (calendarAdapter != null) {
                        calendarAdapter.setTodaySignStatus(false);
                        calendarAdapter.notifyDataSetChanged();
                    }
                    return;
                }
                SignProtocol.SignResult signResponse = response.data;
                // If the Activity is finishing, the model and views are not updated.
                if (context instanceof Activity && ((Activity) context).isFinishing()) {
                    return;
                }
                signInfo.todaySignStatus = true;
                // creditBalance is parsed with Integer.parseInt, so a non-numeric value throws
                // NumberFormatException here.
                signInfo.amount = Integer.parseInt(signResponse.creditBalance);

                // This TimeLine is the same object held in signInfo.timeLine, so the changes
                // persist in the model. For example, a credit of 5 with a vipSignScore of 2
                // becomes 7. Whether the gift shows depends on whether the status equals
                // HAVE_SIGN_GIFT.
                SignPageInfoProtocol.TimeLine dayData = (SignPageInfoProtocol.TimeLine) view.getTag();
                dayData.credit += signResponse.vipSignScore;
                dayData.receiveGift = false;

                if ("HAVE_SIGN_GIFT".equals(signResponse.signGiftStatus)) {
                    dayData.needShowGift = true;
                } else {
                    dayData.needShowGift = false;
                }

                // Restyles the captured slot as signed today, which also re-tags the button with
                // the same TimeLine and view.
                bindTodayItem(signDayView, dayData, true);

                signButton.setText(R.string.uc_vip_home_signed);
                signButton.setEnabled(false);

                // 签到积分显示
                showCredit(signInfo.amount);

                // 签到天数显示
                showContinuousDays(signResponse.continuousTimes);

                // 签到成功提示
                SignSuccesDialog.showSignResult(context, signResponse);
                // 更新签到状态
                applySignResult(signResponse);
                // The sign flag is written only when it is not already set.
                if (!CookieHelper.isSignFlagSet(context)) {
                    CookieHelper.setSignFlag(context, true);
                }
                // track
                CreditTracker.onEvent(context, CreditTracker.CATEGORY_SIGN, CreditTracker.EVENT_SIGN_SUCCESS, null);

                CreditTracker.onSignResult(context, true, "");
                // 赠送礼品
                if ("HAVE_SIGN_GIFT".equals(signResponse.signGiftStatus)) {
                    CreditTracker.onEvent(context, CreditTracker.CATEGORY_SIGN, CreditTracker.EVENT_SIGN_GIFT_RECEIVED, null);
                }
                if (calendarAdapter != null) {
                    calendarAdapter.setTodaySignStatus(true);
                    calendarAdapter.setContinuousTimes(signResponse.continuousTimes);
                    calendarAdapter.notifyDataSetChanged();
                }
                // 刷新日历
                loadCalendar();

                // vip加分签到时更新vip文案 然后调用接口判断vip有效状态，结果在VipEnableProtocol中回调
                signInfo.vipSignPrivilegeDesc = signResponse.vipSignDesc;
                loadVipStatus();
            }

            @Override
            public void onFail(int errCode) {
                // Restores an enabled sign button. Error codes 3 and 1 get the no-network toast,
                // and all other codes get the generic failure toast.
                CreditTracker.onSignResult(context, false, errCode + "");
                signButton.setVisibility(View.VISIBLE);
                signButton.setText(R.string.sign_in);
                signButton.setEnabled(true);
                if (errCode == 3 || errCode == 1) {
                    CustomToast.showToast(context, R.string.sign_failed_for_no_network);
                } else {
                    CustomToast.showToast(context, R.string.sign_failed);
                }
                if (calendarAdapter != null) {
                    calendarAdapter.setTodaySignStatus(false);
                    calendarAdapter.notifyDataSetChanged();
                }
            }

            // An empty message shows nothing; the dialog is built but shown only when the context
            // is an Activity that is not finishing.
            private void showMessage(String messsage) {
                if (!TextUtils.isEmpty(messsage)) {
                    AlertDialog dialog = new AlertDialog.Builder(context).
                            setTitle(R.string.abnormal_behavior)
                            .setMessage(messsage)
                            .setPositiveButton(R.string.get_it, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create();
                    if (context instanceof Activity && !((Activity) context).isFinishing()) {
                        dialog.show();
                    }
                }
            }
        };
        // Like the VIP and calendar requests, this request is tagged with the context's hash code.
        new SignProtocol().sendRequestByJson(context.hashCode(), signParam, callback);
    }

    /**
     * Needs a stored secondary token and otherwise returns. The market token is sent even if
     * empty, along with the device id. Failures are ignored; a successful response with data goes
     * to showSignRecords.
     */
    private void loadCalendar() {
        DBSecondaryTokenEntity tokenEntity = NewDBHandlerHelper.getSecondaryTokenEntity(context);
        if (tokenEntity == null || TextUtils.isEmpty(tokenEntity.secondaryToken)) {
            return;
        }

        String secondaryToken = tokenEntity.secondaryToken;
        String marketToken = MarketActionManager.getInstance().getMarketToken();

        String device = UCDeviceInfoUtil.getDeviceId(context);
        ReqSignCalendarInfoProtocol.ReqSignCalendarInfoParams params = new ReqSignCalendarInfoProtocol.ReqSignCalendarInfoParams(secondaryToken, marketToken, device);

        NetworkCallback callback = new NetworkCallback() {
            @Override
            public void onSuccess(Object response) {
                handleResponse((CreditCommonResponse) response);
            }

            public void handleResponse(CreditCommonResponse<ReqSignCalendarInfoProtocol.SignRecords> response) {
                if (response == null || !response.isSuccess() || response.data == null) {
                    return;
                }

                ReqSignCalendarInfoProtocol.SignRecords signRecords = response.data;
                showSignRecords(signRecords);
            }

            @Override
            public void onFail(int errCode) {

            }
        };

        ReqSignCalendarInfoProtocol protocol = new ReqSignCalendarInfoProtocol();
        protocol.sendRequestByJson(context.hashCode(), params, callback);
    }

    /**
     * Marks the shared model as signed and copies the new streak, so a later calendar creation or
     * an auto-sign check sees the updated state.
     */
    private void applySignResult(SignProtocol.SignResult result) {
        signInfo.todaySignStatus = true;
        signInfo.continuousTimes = result.continuousTimes;
    }

    /**
     * Shows the activity banners. getItemCount reports 0 until setBanners is called, and
     * setBanners keeps the caller's list rather than a copy.
     */
    private static class BannerAdapter extends RecyclerView.Adapter {
        private List<SignPageInfoProtocol.ActivityBanner> banners;
        private List<Integer> positions;

        public BannerAdapter() {
            positions = new ArrayList<>();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
            bindBannerHolder(bannerViewHolder, position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createBannerHolder(parent, viewType);
        }

        /**
         * Inflates without a parent. The click handler reads the position from the tag written in
         * bindBannerHolder, opens the banner's clickInfo when present, and logs the click with
         * that position as a string.
         */
        public BannerViewHolder createBannerHolder(@NonNull ViewGroup parent, int viewType) {
            View bannerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activity_banner, null);
            bannerView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // The tag is rewritten on every bind, so a recycled view reports the position
                    // it was most recently bound to.
                    int position = (int) v.getTag();
                    SignPageInfoProtocol.ActivityBanner data = banners.get(position);
                    if (data != null && data.clickInfo != null) {
                        data.clickInfo.open(v.getContext());
                    }
                    CreditTracker.onItemClick(bannerView.getContext(), "credit_banner", null, position + "");
                }
            });
            return new BannerViewHolder(bannerView);
        }

        public void bindBannerHolder(BannerViewHolder holder, int position) {
            SignPageInfoProtocol.ActivityBanner data = banners.get(position);
            holder.itemView.setTag(position);
            holder.bind(data);
        }


        @Override
        public int getItemCount() {
            return banners != null ? banners.size() : 0;
        }

        public void setBanners(List<SignPageInfoProtocol.ActivityBanner> banners) {
            this.banners = banners;
        }
    }

    /**
     * Binding a null banner returns early, so the view keeps its previous image and stored banner.
     */
    private static class BannerViewHolder extends RecyclerView.ViewHolder {

        private ImageView bannerImage;
        private SignPageInfoProtocol.ActivityBanner banner;

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            bannerImage = (ImageView) Views.findViewById(itemView, R.id.image);
        }

        public void bind(SignPageInfoProtocol.ActivityBanner data) {
            if (data == null) {
                return;
            }
            this.banner = data;
            ImageLoadHelper.load(bannerImage.getContext(), bannerImage, data.imgUrl);
        }
    }
}
