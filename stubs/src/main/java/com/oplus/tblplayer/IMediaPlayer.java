// Stand-in for the vendor media player SDK's player interface (SDK not served).
package com.oplus.tblplayer;

import android.view.TextureView;

import java.io.IOException;

/**
 * The player surface the app uses; the stub player in TBLPlayerManager implements it.
 */
public interface IMediaPlayer {

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer player);
    }

    void setOnPreparedListener(OnPreparedListener listener);

    void setLooping(boolean looping);

    boolean getLooping();

    void setVideoTextureView(TextureView textureView);

    String getDataSource();

    void setDataSource(String path) throws IOException;

    void prepareAsync();

    void start();

    void pause();

    void stop();

    void reset();

    void release();
}
