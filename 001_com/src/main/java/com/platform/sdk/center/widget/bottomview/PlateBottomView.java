/*
 * Shows a card footer that cycles through operation entrances in an AdapterViewFlipper, loads a
 * background and logo image, and opens the displayed entrance's link on click. initView must run
 * first: it inflates the layout for the given style, finds the flipper and divider, and binds an
 * EntranceAdapter to the shared mData list. setData then refills that same list in place, notifies
 * the adapter and starts or stops flipping, while setModeStyle recolors the game-style footer.
 * Show and click events are reported with the id and track id of the entry the flipper is
 * displaying, plus the login flag set by setData.
 */
package com.platform.sdk.center.widget.bottomview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterViewFlipper;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.accountcenter.EntranceAdapter;
import com.platform.sdk.center.R;
import com.platform.sdk.center.sdk.image.ImageLoadManager;
import com.platform.sdk.center.sdk.mvvm.model.data.AcCardOperationResult;
import com.platform.sdk.center.statistic.AcStatisticMethod;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.newcommon.router.LinkInfo;
import com.platform.usercenter.newcommon.router.LinkInfoHelp;
import com.platform.usercenter.tools.datastructure.Lists;

import java.util.ArrayList;
import java.util.List;

@Keep
public class PlateBottomView extends RelativeLayout implements IPlateBottomView<AcCardOperationResult.OperationInfo> {

    /**
     * Pages through mData via mAdapter; it stays null until initView has run, so every method that
     * touches it needs initView to be called first.
     */
    private AdapterViewFlipper scrollingView;

    /**
     * Divider whose color setModeStyle switches between light and dark for the game style.
     */
    private View mLineView;

    /**
     * HEYTAP_VIP_CARD_STYLE: vip plate bottom view
     * GAME_VIP_CARD_STYLE: game vip plate bottom view
     */
    public static final int HEYTAP_VIP_CARD_STYLE = 1;
    /**
     * initView needs one of these two values: with any other style no layout is inflated, and the
     * flipper and divider lookups find nothing.
     */
    public static final int GAME_VIP_CARD_STYLE = 2;

    /**
     * current card style
     */
    private int mStyle;

    /**
     * mode style (day or night): mode 1: day; mode 2: night
     */
    private int mModeStyle;

    /**
     * scrolling cards data
     */
    private List<AcCardOperationResult.OperationInfo.EntranceList> mData = new ArrayList<>();
    /**
     * entrance adapter
     */
    private EntranceAdapter mAdapter;

    /**
     * context
     */
    private Context mContext;

    /**
     * Time in ms of the last show report sent from the layout listener, compared with
     * System.currentTimeMillis() to throttle repeated layout passes.
     */
    private long mLastStatTime;

    /**
     * is setAnimation
     */
    private boolean mIsAninationSet = false;
    /**
     * user is login
     */
    private boolean mIsLogin = false;


    /**
     * The chained constructors only pass arguments along; the view has no content until initView
     * is called.
     */
    public PlateBottomView(Context context) {
        this(context, null);
        mContext = context;
    }

    public PlateBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        mContext = context;
    }

    public PlateBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    @Override
    public void initView(int style) {
        // The style is kept because inflateImageView and setModeStyle branch on it later.
        mStyle = style;

        if (mStyle == HEYTAP_VIP_CARD_STYLE) {
            inflate(getContext(), R.layout.account_center_view_nameplate_bottom, this);
        } else if (mStyle == GAME_VIP_CARD_STYLE) {
            inflate(getContext(), R.layout.account_center_view_nameplate_bottom_game, this);
        }

        // Both ids must exist in whichever layout was inflated above.
        scrollingView = findViewById(R.id.vf_scrolling_bottom);
        mLineView = findViewById(R.id.view_line);

        //a click on the view opens the currently displayed entrance
        setSelfClickListener();

        // The adapter holds the same mData list object that setData clears and refills, so the
        // field must not be reassigned.
        mAdapter = new EntranceAdapter(getContext(), mData, mStyle);

        scrollingView.setAdapter(mAdapter);

        // Registered after setAdapter so the flipper's first layout pass already reports the show
        // event and installs the animations.
        addOnLayoutChangeListener();

    }

    /**
     * add OnLayoutChangeListener for scrolling cards of the self-view
     *
     */
    private void addOnLayoutChangeListener() {

        scrollingView.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right,
                                       int bottom, int oldLeft, int oldTop, int oldRight,
                                       int oldBottom) {

                // getDisplayedChild is the index into mData of the entry on screen; it is compared
                // with the list size because setData can clear the list before the flipper lays
                // out again.
                final int currentPos = scrollingView.getDisplayedChild();

                /***
                 *
                 *  Report the show event of the displayed advertisement,
                 *  skipping layout passes within 500 ms of the last report.
                 */
                if (mData != null && mData.size() > 1
                        && (System.currentTimeMillis() - mLastStatTime) > 500
                        && currentPos < mData.size()) {
                    // Lists with a single entry are skipped here; setData reports that case once
                    // itself.
                    AcStatisticMethod.bottomAdvertShow(mContext, "" + mData.get(currentPos).id,
                            mIsLogin + "", mData.get(currentPos).trackId);
                    // Example: a layout at t=1000 reports and stores 1000; another at t=1300 is
                    // skipped, and one at t=1600 reports again.
                    mLastStatTime = System.currentTimeMillis();
                }

                // Animations are installed on the first layout rather than in initView; the flag
                // keeps later layouts from setting them again.
                if (!mIsAninationSet) {
                    setAnimation();
                }
            }
        });
    }


    /**
     * Style 1 loads both a background and a logo, each with one bundled drawable passed for both
     * drawable arguments; style 2 loads only the logo, through the overload with one drawable.
     */
    private void inflateImageView(String bgUrl, String logoUrl) {

        if (mStyle == HEYTAP_VIP_CARD_STYLE) {
            ImageView img_style1_bg = findViewById(R.id.img_background);
            ImageLoadManager.getInstance().loadView(mContext.getApplicationContext(),
                    bgUrl, R.drawable.account_center_list_bottom_background,
                    R.drawable.account_center_list_bottom_background, img_style1_bg);

            ImageView img_style1_logo = findViewById(R.id.img_style1_logo);
            ImageLoadManager.getInstance().loadView(mContext.getApplicationContext(),
                    logoUrl, R.drawable.account_center_icon_brand1,
                    R.drawable.account_center_icon_brand1, img_style1_logo);

        } else if (mStyle == GAME_VIP_CARD_STYLE) {

            ImageView img_style2_logo = findViewById(R.id.img_game_logo);
            ImageLoadManager.getInstance().loadView(mContext.getApplicationContext(),
                    logoUrl, R.drawable.account_center_brand2, img_style2_logo);
        }
    }


    /***
     * sets the in and out animations of the self-view.
     */
    private void setAnimation() {
        scrollingView.setInAnimation(getContext(),
                R.animator.account_center_vf_in);
        scrollingView.setOutAnimation(getContext(),
                R.animator.account_center_vf_out);
        mIsAninationSet = true;
    }

    private void setSelfClickListener() {

        // The click opens the entry the flipper shows at that moment, so its target changes as the
        // carousel advances; an empty list makes the click do nothing.
        setOnClickListener(v -> {

            /**
             *  get current position of scrolling cards in adapterViewFlip widget.
             */

            if (!Lists.isNullOrEmpty(mData)) {

                int currentPos = scrollingView.getDisplayedChild();

                if (currentPos < mData.size()) {
                    AcCardOperationResult.OperationInfo.EntranceList item = mData.get(currentPos);

                    // A null LinkInfo skips opening, but the click event is still reported below.
                    LinkInfo linkInfo = LinkInfoHelp.getLinkInfoFromAccount(getContext(), item.linkInfo);
                    if (linkInfo != null) {
                        linkInfo.open(getContext());
                    }
                    AcStatisticMethod.bottomAdvertClick(mContext, "" + item.id,
                            mIsLogin + "", item.trackId);
                }


            }
        });

    }

    /**
     *
     * @param second advertisment carousel time interval
     */
    public void setFlipInterval(int second) {
        // Converts seconds to milliseconds, e.g. 5 gives 5000; zero or a negative value falls back
        // to a 4000 ms interval.
        int time = second * 1000;

        if (second <= 0 || time > Integer.MAX_VALUE) {
            time = 4000;
        }

        scrollingView.setFlipInterval(time);
    }

    @Override
    public void setModeStyle(int modeStyle) {
        // For style 1 the mode is only stored; just the game style is recolored. Mode 1 picks
        // light colors and mode 2 dark ones.
        mModeStyle = modeStyle;

        // day or night mode of account card only for game vip bottom view
        if (mStyle == GAME_VIP_CARD_STYLE) {
            // The adapter gets the mode before it is validated, so it keeps an unknown value even
            // when the exception below is thrown.
            mAdapter.modeStyle = mModeStyle;
            // The cast needs the game layout's background image to carry a GradientDrawable
            // background.
            GradientDrawable background = (GradientDrawable)((ImageView)findViewById(R.id.img_background)).getBackground();

            if (mModeStyle == 1) {
                background.setColor(getResources().getColor(R.color.account_center_btn_color_white));
                mLineView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.account_center_color_4D99660F_light));

            } else if (mModeStyle == 2) {
                background.setColor(getResources().getColor(R.color.account_center_color_333333));
                mLineView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.account_center_color_4D99660F_night));

            } else {

                throw new IllegalArgumentException("The type  does not exist");

            }
        }
    }

    @Override
    public void setData(AcCardOperationResult.OperationInfo operationInfo, String userId) {

        // A null result leaves the current entries, images and flipping state as they are.
        if (operationInfo == null) {
            return;
        }

        // The interval and images are applied before the list check, so they update even when
        // there are no entries.
        setFlipInterval(operationInfo.entranceCarouselSeconds);
        inflateImageView(operationInfo.entranceBackgroundImgPath, operationInfo.entranceLogoImgPath);

        // Clearing in place keeps the adapter's reference to this list valid.
        mData.clear();

        // With no entries the adapter is told the list is empty and flipping stops; mIsLogin keeps
        // its previous value on this path.
        if (operationInfo.entranceList == null || operationInfo.entranceList.size() == 0) {
            mAdapter.notifyDataSetChanged();
            if (scrollingView.isFlipping()) {
                scrollingView.stopFlipping();
            }
            return;
        }

        // A non-empty user id counts as logged in; the flag goes into every later show and click
        // report.
        mIsLogin = !TextUtils.isEmpty(userId);
        mData.addAll(operationInfo.entranceList);

        mAdapter.notifyDataSetChanged();

        // Flipping is started only when it is not already running, so repeated setData calls leave
        // a running carousel alone.
        if (!scrollingView.isFlipping()) {
            scrollingView.startFlipping();
        }

        // Single-item lists are reported here once, because the layout listener reports only when
        // there are two or more entries; the remind entry is sent with an empty track id.
        if (!Lists.isNullOrEmpty(operationInfo.remindList) && operationInfo.remindList.size() == 1) {
            AcStatisticMethod.bottomAdvertShow(getContext(), String.valueOf(operationInfo.remindList.get(0).id),
                    String.valueOf(mIsLogin), "");
        }
        // A single entrance is reported with its own track id, matching what the layout listener
        // sends for longer lists.
        if (!Lists.isNullOrEmpty(operationInfo.entranceList) && operationInfo.entranceList.size() == 1) {
            AcStatisticMethod.bottomAdvertShow(getContext(), String.valueOf(operationInfo.entranceList.get(0).id),
                    String.valueOf(mIsLogin), operationInfo.entranceList.get(0).trackId);
        }

    }
}
