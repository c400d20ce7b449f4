/*
 * Shows a lottery module: a title, a prize image, a description, the credit cost, a button and a
 * countdown line driven by a timer started in initViews. bind stores the lottery result and its
 * page result. Every second the timer calls refreshCountdown, which estimates server time and
 * shows either the time left or the prize-taking time. The timer is cancelled on detach and
 * restarted on attach, and it stops itself when the context is null or is a finishing Activity.
 * bind, refreshCountdown and openClickInfo use only the first entry of the list.
 */
package com.platform.usercenter.vip.credits.view;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.platform.usercenter.common.lib.utils.Utilities;
import com.platform.usercenter.common.lib.utils.Views;
import com.platform.usercenter.newcommon.image.ImageLoadHelper;
import com.platform.usercenter.vip.credits.R;
import com.platform.usercenter.vip.credits.statistics.CreditTracker;
import com.platform.usercenter.vip.credits.net.SignPageSourceProtocol;

import java.util.HashMap;

/**
 * 首页抽奖样式
 */
public class SignPageLotteryVH extends BaseVH<SignPageSourceProtocol.LotteryResult>
        implements View.OnClickListener {

    private TextView title;
    private TextView moreButton;

    private ImageView image;
    private TextView awardTitle;
    private TextView overTime;
    private TextView creditConsume;
    private TextView lotteryButton;

    /**
     * Both are set by bind. refreshCountdown reads them on each tick and returns early until
     * pageResult holds a non-empty list.
     */
    private SignPageSourceProtocol.SignPageSourceResult pageResult;
    private SignPageSourceProtocol.LotteryResult lotteryResult;
    private CountDownTimer countDownTimer;
    /**
     * The phase from the previous tick, starting as counting. refreshCountdown compares against it
     * so that the colour and the prize text change only when the phase switches.
     */
    boolean countingDown = true;
    /**
     * The constructor's context, checked on every tick so the timer stops itself once it is null
     * or a finishing Activity.
     */
    private Context context2;

    public SignPageLotteryVH(Context context, View itemView) {
        super(context, itemView);
        context2 = context;
    }

    @Override
    protected void initViews() {
        title = Views.findViewById(itemView, R.id.title);
        moreButton = Views.findViewById(itemView, R.id.more);
        moreButton.setOnClickListener(this);
        moreButton.setText(R.string.check_more);
        image = Views.findViewById(itemView, R.id.iv_image);
        awardTitle = Views.findViewById(itemView, R.id.tv_award_title);
        overTime = Views.findViewById(itemView, R.id.tv_over_time);
        creditConsume = Views.findViewById(itemView, R.id.tv_credit_consume);
        lotteryButton = Views.findViewById(itemView, R.id.tv_btn_lottery);
        lotteryButton.setOnClickListener(this);

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Runs for seven days with a tick each second. onFinish does nothing, so after a full run
        // the text freezes until the view is attached again.
        countDownTimer = new CountDownTimer(7 * 24 * 60 * 60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (context2 != null) {
                    if (context2 instanceof Activity && ((Activity) context2).isFinishing()) {
                        countDownTimer.cancel();
                        return;
                    }
                } else {
                    countDownTimer.cancel();
                    return;
                }
                //刷新倒计时ui
                refreshCountdown();
            }

            @Override
            public void onFinish() {
            }
        }.start();
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Cancel then start restarts the full seven-day run. The countdown resumes at once
                // on attach, and no ticks fire while detached.
                countDownTimer.cancel();
                countDownTimer.start();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                countDownTimer.cancel();
            }
        });
    }

    @Override
    public void bind(HashMap container, SignPageSourceProtocol.LotteryResult data) {
        if (data == null) return;

        lotteryResult = data;
        pageResult = data.mSignPageSourceResult;
        if (pageResult == null || Utilities.isNullOrEmpty(pageResult.list)) return;

        title.setText(pageResult.moduleTitle);
        // Only the first entry is shown. A null first entry leaves the new title but the rest of
        // the card as before.
        SignPageSourceProtocol.SourceResult sourceResult = pageResult.list.get(0);
        if (sourceResult == null) {
            return;
        }
        if (!Utilities.isNullOrEmpty(sourceResult.awardDetail)) {
            for (int i = 0; i < sourceResult.awardDetail.size(); i++) {
                SignPageSourceProtocol.AwardDetail detail = sourceResult.awardDetail.get(i);
                if (detail == null) {
                    continue;
                }
                // Takes the image of the first award whose grade is "1"; with none, the image view
                // keeps its previous picture.
                if ("1".equals(detail.awardGrade)) {
                    ImageLoadHelper.load(image.getContext(), image, detail.awardImgUrl);
                    break;
                }
            }
        }
        awardTitle.setText(sourceResult.description);
        creditConsume.setText(buildCreditText(creditConsume.getContext(), sourceResult.credits));
        lotteryButton.setText(sourceResult.buttonText);

    }

    private void refreshCountdown() {
        if (pageResult == null || Utilities.isNullOrEmpty(pageResult.list)) return;

        title.setText(pageResult.moduleTitle);
        SignPageSourceProtocol.SourceResult sourceResult = pageResult.list.get(0);
        if (sourceResult == null) {
            return;
        }
        // Estimates the present server time as the response's currentTime plus the realtime
        // elapsed since lotteryResult.mStartRealtime. With currentTime 1,000,000 and 5,000 ms
        // elapsed, this gives 1,005,000.
        long currentTime = sourceResult.currentTime + (SystemClock.elapsedRealtime() - lotteryResult.mStartRealtime);
        // Outside the start-to-end window, the prize time is shown in black and the timer is
        // cancelled, so ticks stop until the view is attached again.
        if (currentTime < sourceResult.startTime || currentTime > sourceResult.endTime) {
            overTime.setTextColor(overTime.getResources().getColor(R.color.black));
            overTime.setText(buildLotteryTimeText(overTime.getContext(), sourceResult.takePrizeTimeStr));
            countDownTimer.cancel();
            return;
        }

        boolean counting = true;
        //活动周期 = 领奖周期 + 抽奖周期
        long activityCycleMil = (sourceResult.lotteryCycle + sourceResult.activityCycle) * 24L * 60 * 60 * 1000;
        long takePrizeMil = sourceResult.activityCycle * 24L * 60 * 60 * 1000;
        //判断当前时间处于 抽奖还是领奖周期
        long countdownMil = takePrizeMil - (currentTime - sourceResult.startTime) % activityCycleMil;
        if (countdownMil <= 0) counting = false;
        if (counting) {
            // The colour is set only when switching back into the countdown, while the text is
            // rebuilt on every tick.
            if (!countingDown) {
                overTime.setTextColor(overTime.getResources().getColor(R.color.color_80000000));
            }
            overTime.setText(buildOverTimeText(overTime.getContext(), countdownMil));
        } else {
            // The prize text is written only on the first tick after leaving the countdown.
            if (countingDown) {
                overTime.setTextColor(overTime.getResources().getColor(R.color.black));
                overTime.setText(buildLotteryTimeText(overTime.getContext(), sourceResult.takePrizeTimeStr));
            }
        }
        countingDown = counting;
    }

    /**
     * Colours the first occurrence of the time string inside the formatted sentence; a null time
     * gives a null text.
     */
    private SpannableString buildLotteryTimeText(Context context, String time) {
        if (time == null) return null;
        String content = context.getResources().getString(R.string.uc_credit_Lottery_time, time);
        SpannableString result = new SpannableString(content);
        int color = context.getResources().getColor(R.color.mine_logout_color);
        ForegroundColorSpan overFgSpan = new ForegroundColorSpan(color);
        int overIndex = content.indexOf(time);
        result.setSpan(overFgSpan, overIndex, overIndex + time.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return result;
    }

    private SpannableString buildOverTimeText(Context context, long lastTime) {
        if (context == null || lastTime == 0) return null;
        // Splits milliseconds into days, hours, minutes and seconds, each after removing the
        // larger units. For example, 90,061,000 ms gives 1 day, 1 hour, 1 minute and 1 second.
        long day = lastTime / (24 * 60 * 60 * 1000);
        long hour = lastTime / (60 * 60 * 1000) - day * 24;
        long min = ((lastTime / (60 * 1000)) - day * 24 * 60 - hour * 60);
        long s = (lastTime / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
        String content = context.getResources().getString(R.string.uc_credit_time_over,
                day, hour, min, s);
        SpannableString result = new SpannableString(content);
        try {
            int color = context.getResources().getColor(R.color.mine_logout_color);
            ForegroundColorSpan overFgSpan = new ForegroundColorSpan(color);
            String dayStr = String.format("%d", day);

            // Each number is searched from the end of the previous match, so equal values such as
            // 1 day and 1 hour colour two separate places. An exception from setSpan is caught,
            // and the text is returned with the spans set so far.
            int index = content.indexOf(dayStr);
            result.setSpan(overFgSpan, index, index + dayStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            overFgSpan = new ForegroundColorSpan(color);
            String hourStr = String.format("%d", hour);
            index = content.indexOf(hourStr, index + dayStr.length());
            result.setSpan(overFgSpan, index, index + hourStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            overFgSpan = new ForegroundColorSpan(color);
            String minStr = String.format("%d", min);
            index = content.indexOf(minStr, index + hourStr.length());
            result.setSpan(overFgSpan, index, index + minStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            overFgSpan = new ForegroundColorSpan(color);
            String sStr = String.format("%d", s);
            index = content.indexOf(sStr, index + minStr.length());
            result.setSpan(overFgSpan, index, index + sStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Enlarges the first occurrence of the credit value to 39 pixels; a null context or empty
     * credit returns null.
     */
    private SpannableString buildCreditText(Context context, String credit) {
        if (context == null || TextUtils.isEmpty(credit)) return null;
        String content = context.getResources().getString(R.string.uc_credit_point_partake, credit);
        SpannableString result = new SpannableString(content);
        try {
            AbsoluteSizeSpan AbsoluteSizeSpan = new AbsoluteSizeSpan(39);
            int index = content.indexOf(credit);
            result.setSpan(AbsoluteSizeSpan, index, index + credit.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Both the more link and the lottery button call this, so they open the same first entry's
     * clickInfo.
     */
    private void openClickInfo(Context context) {
        if (pageResult == null || Utilities.isNullOrEmpty(pageResult.list)) return;
        SignPageSourceProtocol.SourceResult result = pageResult.list.get(0);
        if (result == null || result.clickInfo == null) {
            return;
        }
        result.clickInfo.open(context);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.more) {
            openClickInfo(v.getContext());
            CreditTracker.trackMore(v.getContext(), "credit_lottery");
        } else if (v.getId() == R.id.tv_btn_lottery) {
            openClickInfo(v.getContext());
            String content = "";
            if (v instanceof TextView) {
                TextView tv = (TextView) v;
                content = (String) tv.getText();
            }
            // Tracked with position "0" on every tap, whether or not a clickInfo was opened.
            CreditTracker.track(v.getContext(), "credit_lottery", content,"0");
        }
    }


}
