package com.platform.usercenter.vip.credits.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.platform.usercenter.newcommon.image.ImageLoadHelper;
import com.platform.usercenter.vip.credits.R;
import com.platform.usercenter.vip.credits.net.ReqSignCalendarInfoProtocol;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The days of the sign-in calendar (the records' time line, "yyyy-MM-dd" dates): each shows its
 * date and the credits (or the gift) of that day. The signed days are the run of continuousTimes
 * days that ends today when today is signed, else yesterday.
 */
public class CalendarAdapter extends RecyclerView.Adapter<CalendarAdapter.DayHolder> {

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private final long baseTime;
    private ReqSignCalendarInfoProtocol.SignRecords signRecords;
    private boolean todaySignStatus;
    private int continuousTimes;

    /** baseTime is "now" for the calendar, the day the page was opened. */
    public CalendarAdapter(long baseTime) {
        this.baseTime = baseTime;
    }

    public void setSignRecords(ReqSignCalendarInfoProtocol.SignRecords signRecords) {
        this.signRecords = signRecords;
    }

    public void setTodaySignStatus(boolean todaySignStatus) {
        this.todaySignStatus = todaySignStatus;
    }

    public void setContinuousTimes(int continuousTimes) {
        this.continuousTimes = continuousTimes;
    }

    private List<ReqSignCalendarInfoProtocol.TimeLine> days() {
        return signRecords == null ? null : signRecords.timeLineList;
    }

    @Override
    public int getItemCount() {
        List<ReqSignCalendarInfoProtocol.TimeLine> days = days();
        return days == null ? 0 : days.size();
    }

    @NonNull
    @Override
    public DayHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_credit_sign_day, parent, false);
        return new DayHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DayHolder holder, int position) {
        ReqSignCalendarInfoProtocol.TimeLine day = days().get(position);
        holder.dayText.setText(formatDate(day.time));
        if (day.needShowGift) {
            holder.creditText.setVisibility(View.GONE);
            holder.giftImage.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(day.giftIcon)) {
                holder.giftImage.setImageResource(R.drawable.ic_index_sign_gift);
            } else {
                ImageLoadHelper.load(holder.itemView.getContext(), holder.giftImage, day.giftIcon);
            }
        } else {
            holder.giftImage.setVisibility(View.GONE);
            holder.creditText.setVisibility(View.VISIBLE);
            holder.creditText.setText(holder.itemView.getContext().getString(R.string.sign_get_credit, day.credit));
        }
        holder.statusImage.setBackgroundResource(isSigned(day.time)
                ? R.drawable.bg_day_sign_selected : R.drawable.bg_day_sign_unenable);
    }

    /** Whether the day falls in the run of signed days that ends today (signed) or yesterday. */
    private boolean isSigned(String date) {
        Date day = parse(date);
        if (day == null || continuousTimes <= 0) {
            return false;
        }
        long lastSigned = startOfDay(baseTime) - (todaySignStatus ? 0 : DAY_MILLIS);
        long firstSigned = lastSigned - (continuousTimes - 1) * DAY_MILLIS;
        long time = startOfDay(day.getTime());
        return time >= firstSigned && time <= lastSigned;
    }

    private static long startOfDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    private static Date parse(String date) {
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    private static String formatDate(String date) {
        Date day = parse(date);
        return day == null ? "" : new SimpleDateFormat("MM/dd", Locale.getDefault()).format(day);
    }

    static class DayHolder extends RecyclerView.ViewHolder {
        final ImageView statusImage;
        final TextView creditText;
        final ImageView giftImage;
        final TextView dayText;

        DayHolder(View itemView) {
            super(itemView);
            statusImage = itemView.findViewById(R.id.iv_sign_status_bg);
            creditText = itemView.findViewById(R.id.can_earn_point);
            giftImage = itemView.findViewById(R.id.sign_gift_logo);
            dayText = itemView.findViewById(R.id.day);
        }
    }
}
