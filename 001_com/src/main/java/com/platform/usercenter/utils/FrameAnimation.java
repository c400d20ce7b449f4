/*
 * Plays a numbered PNG sequence in an ImageView. setFrameAnimation queues a work-handler job that
 * builds the frame paths, then clears isLoading and calls start if a start was already requested.
 * start posts FramesSequenceAnimation to the UI thread. Each tick picks the next frame, decodes
 * its file on an AsyncTask, and reposts itself after that frame's duration until the animation is
 * stopped, paused or out of frames. The flags mShouldRun, mIsRunning, isPause and isLoading are
 * shared by these paths and decide whether a tick continues; getCloudAnimationRes separately
 * unzips a cloud-config file into a directory.
 */
package com.platform.usercenter.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.heytap.nearx.cloudconfig.api.FileService;
import com.platform.usercenter.configcenter.UcConfigManager;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.thread.BackgroundExecutor;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.ArrayList;

/**
 * A utility class that animated images in a sequence inside an
 * ImageView.
 */
public class FrameAnimation {

    /**
     * log tag
     */
    private static final String TAG = "FrameAnimation";

    /**
     * notifies when all frames have been played
     */
    public interface AnimationCompleteListener {
        /** all frames completed */
        void animationComplete();
    }

    public interface LoaderAnimationCompleteListener {
        void loadAnimationComplete();
    }

    /**
     * icon path and duration of a frame
     */
    private static class AnimationFrame {
        private String mIconPath;

        private int mDuration;

        AnimationFrame(String iconPath, int duration) {
            mIconPath = iconPath;
            mDuration = duration;
        }

        public int getDuration() {
            return mDuration;
        }

        public String getIconPath() {
            return mIconPath;
        }
    }

    /**
     * looping mode
     */
    private boolean isOneShot = false;
    /**
     * is loading
     */
    private boolean isLoading;
    /**
     * the thread's condition pausing or resuming
     */
    private boolean isPause;
    /**
     * the thread runnable will stop when this parameter is false
     */
    private boolean mShouldRun;
    /**
     * whether the frame runnable is currently running
     */
    private boolean mIsRunning;
    /**
     * the index of pictures
     */
    private int mIndex; //current image index
    /**
     * frame collection
     */
    private ArrayList<AnimationFrame> mAnimationFrames;
    /**
     * temp collection
     */
    private ArrayList<AnimationFrame> mTempFrames;

    /**
     * Most recently decoded frame bitmap; each decode in GetImageDrawableTask overwrites it.
     */
    private Bitmap mRecycleBitmap;
    /**
     * notifies when the sequence of images has reached the end
     */
    private AnimationCompleteListener mAnimationCompleteListener;

    /**
     * Notified inside the work-handler job once all frame paths are added, before any automatic
     * start.
     */
    private LoaderAnimationCompleteListener mLoaderAnimationCompleteListener;
    /**
     * a reference to the imageView that will be used to set images
     */
    private SoftReference<ImageView> mSoftReferenceImageView;
    /**
     * the context
     */
    private Context mContext;

    public FrameAnimation(Context context, ImageView imageView) {
        init(imageView);
        this.mContext = context;
    }

    public void init(ImageView imageView) {
        // Replaces the frame list with a new empty one, so frames from an earlier
        // setFrameAnimation are dropped; mIndex of -1 makes the first getNext return frame 0.
        mAnimationFrames = new ArrayList<>();
        mSoftReferenceImageView = new SoftReference(imageView);
        if (mIsRunning) {
            stop();
        }
        mShouldRun = false;
        mIsRunning = false;
        isPause = false;
        mIndex = -1;
    }

    public void setAnimationCompleteListener(AnimationCompleteListener listener) {
        this.mAnimationCompleteListener = listener;
    }

    public void setLoaderAnimationCompleteListener(LoaderAnimationCompleteListener listener) {
        this.mLoaderAnimationCompleteListener = listener;
    }

    /**
     * Starts the animation 。
     */
    public synchronized void start() {
        // mShouldRun is set even when start returns early, so a start made during loading takes
        // effect when the loader finishes and calls start again; while running, start adds no
        // second chain.
        mShouldRun = true;
        if (mIsRunning || isLoading) {
            return;
        }

        mIsRunning = true;
        BackgroundExecutor.runOnUiThread(new FramesSequenceAnimation());
    }

    /**
     * Pause animation
     */
    public void pause() {
        if (mIsRunning) {
            // Only a flag: the next tick sees it and stops reposting, while mIsRunning stays true,
            // so start keeps returning early until restart.
            isPause = true; //pause frame sequence
        }
    }

    /**
     * Restart the animation after a pause
     */
    public void restart() {
        if (isPause && mIsRunning) {
            isPause = false; //resume frame sequence
            // A fresh runnable is needed because the paused tick did not repost itself.
            BackgroundExecutor.runOnUiThread(new FramesSequenceAnimation());
        }
    }

    /**
     * Stops the animation.
     */
    public synchronized void stop() {
        // The running tick sees the cleared flag on its next run and clears mIsRunning; a frame
        // still decoding is not shown, since onPostExecute checks mShouldRun.
        mShouldRun = false;
    }

    public void setOneShot(boolean isOneShot) {
        this.isOneShot = isOneShot;
    }

    /**
     * clear frames
     */
    public void removeAllFrames() {
        mAnimationFrames.clear();
    }

    /**
     * set animation information
     *
     * @param frameIconPrePath icon path prefix
     * @param imageCount count
     * @param duration duration
     */
    public synchronized void setFrameAnimation(String frameIconPrePath, int imageCount, int duration) {
        // Set before the job is queued, so any tick or start in between sees loading and stops or
        // waits.
        isLoading = true;
        loadFrameAnimation(frameIconPrePath, imageCount, duration);
    }

    private class FramesSequenceAnimation implements Runnable {
        public void run() {
            ImageView imageView = mSoftReferenceImageView.get();
            // Any of these conditions ends the chain without reposting; clearing mIsRunning lets a
            // later start begin a new chain.
            if (!mShouldRun || imageView == null || mAnimationFrames == null || mAnimationFrames.size() == 0 || isLoading) {
                mIsRunning = false;
                return;
            }

            if (!isPause) {
                AnimationFrame frameToBeLoaded = getNext();
                if (frameToBeLoaded != null) {
                    // 使用异步加载防止阻塞 main 线程
                    GetImageDrawableTask task = new GetImageDrawableTask(imageView);
                    task.execute(frameToBeLoaded.getIconPath());

                    // The repost happens right after the decode is queued, so the next tick's
                    // timing does not wait for the decode to finish.
                    BackgroundExecutor.runOnUiThread(this, frameToBeLoaded.getDuration());
                } else { //stop animation
                    // End of a one-shot sequence; the index resets to -1 so a later run starts
                    // again from frame 0.
                    mShouldRun = false;
                    mIsRunning = false;
                    mIndex = -1;
                    if (mAnimationCompleteListener != null) {
                        mAnimationCompleteListener.animationComplete();
                    }

                }
            } else {
                pause();
            }
        }
    }

    /**
     * retrieve the bitmap on the asyncTask
     */
    private class GetImageDrawableTask extends AsyncTask<String, Void, Drawable> {

        private ImageView mImageView;

        public GetImageDrawableTask(ImageView imageView) {
            mImageView = imageView;
        }

        @Override
        protected Drawable doInBackground(String... params) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inMutable = true;
            if (mRecycleBitmap != null) {
                options.inBitmap = mRecycleBitmap;
            }
            // getLocalBitmap decodes the file at the frame path; an unreadable or undecodable file
            // gives null and no drawable.
            mRecycleBitmap = getLocalBitmap(params[0]);
            if (mRecycleBitmap == null) {
                return null;
            }
            Drawable drawable = new BitmapDrawable(mImageView.getContext().getResources(), mRecycleBitmap);

            return drawable;
        }

        @Override
        protected void onPostExecute(Drawable result) {
            super.onPostExecute(result);
            if (result != null && mShouldRun) {
                mImageView.setImageDrawable(result);
            }
        }
    }

    /**
     * load by frame
     *
     * @param iconPrePath icon path
     * @param imageCount count
     * @param duration duration
     */
    private void loadFrameAnimation(final String iconPrePath, final int imageCount, final int duration) {

        // Paths are built off the UI thread: with prefix "/a/f" and imageCount 3 the frames are
        // /a/f1.png, /a/f2.png and /a/f3.png, all with the same duration; an imageCount of zero or
        // less adds none.
        BackgroundExecutor.runOnWorkHandler(() -> {

            for (int i = 1; i <= imageCount; i++) {
                addAnimationData(iconPrePath, i, duration);
            }

            isLoading = false;

            if (mLoaderAnimationCompleteListener != null) {
                mLoaderAnimationCompleteListener.loadAnimationComplete();
            }

            // Picks up a start requested while loading, which start itself skipped.
            if (mShouldRun) {
                start();
            }

        });

    }

    private void addAnimationData(String imgePath, int i, int duration) {
        AnimationFrame mFrame = new AnimationFrame(imgePath + i + ".png", duration);
        // While playing, new frames go to mTempFrames so the list being played is not changed
        // mid-sequence; getNext moves them in only in one-shot mode, once loading has finished.
        if (!mIsRunning) {
            mAnimationFrames.add(mFrame);
        } else {
            if (mTempFrames == null) {
                mTempFrames = new ArrayList<>();
            }
            mTempFrames.add(mFrame);
        }
    }


    private AnimationFrame getNext() {
        mIndex++;
        // Past the last frame: with 3 frames the index goes 0, 1, 2, then 3 wraps to 0 for looping
        // playback. One-shot mode either returns null to finish or swaps in the pending temp
        // frames and restarts at 0.
        if (mIndex >= mAnimationFrames.size()) {
            if (isOneShot) {
                if(mTempFrames == null || mTempFrames.size() == 0){
                    // With the frames cleared, another setFrameAnimation is needed before a later
                    // start can play anything.
                    mAnimationFrames.clear();
                    return null;
                }
                // While frames are still loading, the old frames replay from index 0 and the swap
                // is tried again at the next wrap.
                if (!isLoading) {
                    removeAllFrames();
                    mAnimationFrames.addAll(mTempFrames);
                    mTempFrames.clear();
                    mTempFrames = null;
                }
            }
            mIndex = 0;
        }
        return mAnimationFrames.get(mIndex);
    }

    public Bitmap getLocalBitmap(String url) {
        // The argument is a file-system path; try-with-resources closes the stream after decoding,
        // and an IOException is logged and yields null.
        try (FileInputStream fis = new FileInputStream(url)) {
            return BitmapFactory.decodeStream(fis);
        } catch (IOException e) {
            UCLogUtil.e(TAG, e);
            return null;
        }
    }

    public static void getCloudAnimationRes(String fileKey, String unzipDir) {
        // Creates the file service from the cloud-config control; each file delivered for fileKey
        // is unzipped into unzipDir, and unzip errors are only logged.
        FileService fileService = UcConfigManager.getInstance().getCloudConfigCtrlWrapper().cloudConfigCtrl.create(FileService.class);
        if (fileService != null) {
            fileService.observeFile(fileKey).subscribe((File file) -> {
                try {
                    ZipUtils.upZip2Dir(file, unzipDir);
                } catch (IOException e) {
                    UCLogUtil.e(TAG, e);
                }
                return null;
            });
        }

    }
}
