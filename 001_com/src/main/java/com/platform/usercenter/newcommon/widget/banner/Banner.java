/*
 * A FrameLayout holding one UcBannerViewPager, whose pages are ImageViews made by the image
 * loader, one per item. The setters only store state; refresh() installs a new adapter over the
 * current items and starts playing. Autoplay is a Runnable on the main-thread Handler that moves
 * forward one page, wrapping with modulo, and reposts itself while playing. Attaching to the
 * window re-posts it and detaching cancels it.
 */
package com.platform.usercenter.newcommon.widget.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.platform.usercenter.newcommon.widget.banner.listener.BannerClickListener;
import com.platform.usercenter.newcommon.widget.banner.loader.BaseBannerImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * A carousel of images: one page per item, drawn by its image loader, turning to the next page
 * every interval while playing (and back to the first after the last).
 */
public class Banner extends FrameLayout {

    private final UcBannerViewPager viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Object> items = new ArrayList<>();
    private BaseBannerImageLoader imageLoader;
    private BannerClickListener clickListener;
    /**
     * Milliseconds between page turns. It is read each time a turn is posted, so a change applies
     * from the next post.
     */
    private long interval = 5000;
    private boolean playing;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            int count = items.size();
            // With one item or none there is nothing to turn to, and the runnable stops reposting
            // itself until startPlay or a reattach posts it again.
            if (playing && count > 1) {
                // For example, on page 2 of 3, (2 + 1) % 3 = 0 brings the pager back to the first
                // page.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count, true);
                handler.postDelayed(this, interval);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new UcBannerViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Banner setImageLoader(BaseBannerImageLoader loader) {
        this.imageLoader = loader;
        return this;
    }

    public Banner setData(List<?> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        return this;
    }

    public Banner setImages(List<?> images) {
        return setData(images);
    }

    public Banner setInterval(long intervalMs) {
        this.interval = intervalMs;
        return this;
    }

    public Banner setDelayTime(long delayMs) {
        return setInterval(delayMs);
    }

    public Banner setOnBannerClickListener(BannerClickListener listener) {
        this.clickListener = listener;
        return this;
    }

    public Banner setOnBannerListener(BannerClickListener listener) {
        return setOnBannerClickListener(listener);
    }

    /** Shows the current items from the first page and starts playing. */
    public Banner refresh() {
        // A new adapter makes the pager rebuild every page from items, so refresh must follow
        // setData for new data to show.
        viewPager.setAdapter(new BannerPagerAdapter());
        // Swiping is turned off when there is one page or none.
        viewPager.setScrollable(items.size() > 1);
        startPlay();
        return this;
    }

    public Banner start() {
        return refresh();
    }

    public void startPlay() {
        // Removing the pending turn first keeps repeated startPlay calls from running several turn
        // loops at once.
        handler.removeCallbacks(turnPage);
        playing = true;
        handler.postDelayed(turnPage, interval);
    }

    public void stopPlay() {
        playing = false;
        handler.removeCallbacks(turnPage);
    }

    public void startAutoPlay() {
        startPlay();
    }

    public void stopAutoPlay() {
        stopPlay();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // playing is not cleared on detach, so a banner that was playing resumes when reattached,
        // with a full interval before the first turn.
        if (playing) {
            handler.removeCallbacks(turnPage);
            handler.postDelayed(turnPage, interval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only the pending turn is cancelled; playing stays set so onAttachedToWindow can restart
        // it.
        handler.removeCallbacks(turnPage);
        super.onDetachedFromWindow();
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page's key object is the ImageView itself, as returned by instantiateItem.
            return view == object;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            ImageView imageView;
            if (imageLoader != null) {
                // Without a loader the page is a blank ImageView that still takes clicks.
                imageView = imageLoader.createImageView(getContext());
                imageLoader.displayImage(getContext(), items.get(position), imageView);
            } else {
                imageView = new ImageView(getContext());
            }
            // clickListener is read at click time, so a listener set after refresh still receives
            // clicks; position is the item's index in items.
            imageView.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onBannerClick(position);
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes a page the pager no longer keeps; the image loader is not told.
            container.removeView((View) object);
        }
    }
}
