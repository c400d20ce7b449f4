/*
 * Displays one sign-in gift record: its grant date plus an image whose area depends on the gift
 * type. COUPON gifts show the coupon image and open the gift detail screen by id. ACTIVITY and
 * CREDIT gifts show the activity area and open the record's link, and only ACTIVITY shows a
 * remaining-days tag. Images load through ImageLoader, then a posted runnable sets the view height
 * from the bitmap's aspect ratio at the view's width. Gift types other than these three only get
 * the date, and other views and the click listener stay as an earlier bind left them.
 */
package com.platform.usercenter.vip.credits.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.platform.usercenter.common.lib.utils.Views;
import com.platform.usercenter.components.proxy.entity.credit.BaseResultDto;
import com.platform.usercenter.support.image.ImageLoadListener;
import com.platform.usercenter.support.image.ImageLoader;
import com.platform.usercenter.vip.credits.R;
import com.platform.usercenter.vip.credits.statistics.CreditTracker;
import com.platform.usercenter.vip.credits.net.ReqSignGiftsListProtocol;
import com.platform.usercenter.vip.credits.ui.SignGiftDetailActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class SignGiftItemVH extends BaseVH {

    private TextView timeView;
    private TextView remainDayView;
    private ImageView couponImage;
    private ImageView activityImage;
    private RelativeLayout activityArea;

    public SignGiftItemVH(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    protected void initViews() {
        timeView = Views.findViewById(itemView, R.id.get_time);
        remainDayView = Views.findViewById(itemView, R.id.remain_day_tag);
        couponImage = Views.findViewById(itemView, R.id.coupon_img);
        activityImage = Views.findViewById(itemView, R.id.activity_img);
        activityArea = Views.findViewById(itemView, R.id.activity_area);
    }

    @Override
    public void bind(HashMap deptMap, Object objData) {
        // Casts the untyped data to SignGiftRecord; data of another type throws
        // ClassCastException.
        bindGift(deptMap, (ReqSignGiftsListProtocol.SignGiftRecord) objData);
    }

    public void bindGift(HashMap<String, String> deptMap, BaseResultDto data) {
        // A null record passes the cast and skips all binding below.
        final ReqSignGiftsListProtocol.SignGiftRecord signGiftRecord = (ReqSignGiftsListProtocol.SignGiftRecord) data;
        if (signGiftRecord != null) {
            // grantTime goes to Date as epoch milliseconds and is formatted year-month-day in the
            // default time zone, then placed into the time_get_sign_gift string.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            String timeTxt = format.format(new Date(signGiftRecord.grantTime));
            timeView.setText(context.getString(R.string.time_get_sign_gift, timeTxt));
            // The COUPON branch doesn't touch remainDayView, so it keeps its visibility from any
            // earlier bind.
            if (TextUtils.equals("COUPON", signGiftRecord.giftType)) {
                couponImage.setVisibility(View.VISIBLE);
                activityArea.setVisibility(View.GONE);
                ImageLoader.getInstance().load(context, signGiftRecord.giftImgUrl, new ImageLoadListener() {
                    @Override
                    public boolean onResourceReady(final Bitmap bitmap) {

                        // Posting moves the sizing and bitmap assignment onto the view's UI
                        // thread.
                        couponImage.post(new Runnable() {
                            @Override
                            public void run() {
                                // keep the image's aspect ratio at the view's width
                                int width = bitmap.getWidth();
                                int height = bitmap.getHeight();
                                int imageViewWidth = couponImage.getWidth();
                                ViewGroup.LayoutParams layoutParams = couponImage.getLayoutParams();
                                // Height keeps the bitmap's ratio at the view's width: a 600x300
                                // bitmap in a 900px-wide view gives a height of 450.
                                layoutParams.height = imageViewWidth * height / width;
                                couponImage.setLayoutParams(layoutParams);
                                couponImage.setImageBitmap(bitmap);
                            }
                        });

                        return true;
                    }

                    @Override
                    public boolean onLoadFailed() {
                        return false;
                    }
                });
                // Coupon clicks are tracked, then open the detail screen with the record's giftId.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CreditTracker.track(context, CreditTracker.EVENT_CLICK, CreditTracker.CLICK_GIFT, (HashMap<String, String>) null);
                        SignGiftDetailActivity.start(context, signGiftRecord.giftId);
                    }
                });
            } else if (TextUtils.equals("ACTIVITY", signGiftRecord.giftType) || TextUtils.equals("CREDIT", signGiftRecord.giftType)) {
                couponImage.setVisibility(View.GONE);
                activityArea.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().load(context, signGiftRecord.giftImgUrl, new ImageLoadListener() {
                    @Override
                    public boolean onResourceReady(final Bitmap bitmap) {
                        activityArea.post(new Runnable() {
                            @Override
                            public void run() {
                                int width = bitmap.getWidth();
                                int height = bitmap.getHeight();
                                int imageViewWidth = activityImage.getWidth();
                                ViewGroup.LayoutParams layoutParams = activityImage.getLayoutParams();
                                // Same sizing rule as the coupon image, applied to the activity
                                // image.
                                layoutParams.height = imageViewWidth * height / width;
                                activityImage.setLayoutParams(layoutParams);
                                activityImage.setImageBitmap(bitmap);
                            }
                        });
                        return true;
                    }

                    @Override
                    public boolean onLoadFailed() {
                        return false;
                    }
                });
                // The tag needs both a positive day count and the ACTIVITY type: an ACTIVITY gift
                // with 5 days shows it, a CREDIT gift with 5 days hides it.
                if (signGiftRecord.remainderDays > 0 && TextUtils.equals("ACTIVITY", signGiftRecord.giftType)) {
                    String remainDays = context.getString(R.string.remain_days, String.valueOf(signGiftRecord.remainderDays));
                    remainDayView.setText(remainDays);
                    remainDayView.setVisibility(View.VISIBLE);
                } else {
                    remainDayView.setVisibility(View.GONE);
                }
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without clickInfo a click neither opens anything nor tracks.
                        if (signGiftRecord.clickInfo != null) {
                            signGiftRecord.clickInfo.open(context);
                            CreditTracker.track(context, CreditTracker.EVENT_CLICK, CreditTracker.CLICK_GIFT, (HashMap<String, String>) null);
                        }
                    }
                });
            }
        }
    }
}
