// Stand-in for the vendor media player SDK's entry point (SDK not served): its player keeps the source and state but plays nothing.
package com.oplus.tblplayer;

import android.content.Context;
import android.view.TextureView;

import com.oplus.tblplayer.config.GlobalsConfig;

/**
 * Each createPlayer call returns a new SilentPlayer, and initGlobals ignores its arguments.
 */
public final class TBLPlayerManager {

    private TBLPlayerManager() {
    }

    public static void initGlobals(Context context, GlobalsConfig config) {
    }

    public static IMediaPlayer createPlayer(Context context) {
        return new SilentPlayer();
    }

    private static final class SilentPlayer implements IMediaPlayer {
        private boolean looping;
        private String dataSource;

        /**
         * The listener is never stored, so onPrepared is never called.
         */
        @Override
        public void setOnPreparedListener(OnPreparedListener listener) {
        }

        @Override
        public void setLooping(boolean looping) {
            this.looping = looping;
        }

        @Override
        public boolean getLooping() {
            return looping;
        }

        @Override
        public void setVideoTextureView(TextureView textureView) {
        }

        @Override
        public String getDataSource() {
            return dataSource;
        }

        @Override
        public void setDataSource(String path) {
            dataSource = path;
        }

        @Override
        public void prepareAsync() {
        }

        @Override
        public void start() {
        }

        @Override
        public void pause() {
        }

        @Override
        public void stop() {
        }

        @Override
        public void reset() {
            dataSource = null;
        }

        @Override
        public void release() {
            dataSource = null;
        }
    }
}
