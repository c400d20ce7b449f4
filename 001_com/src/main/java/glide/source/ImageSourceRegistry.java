/*
 * Groups what an image load needs to read a source: the header parsers, the source itself, a byte
 * array pool and a content resolver, all fixed at construction. A single NetState is shared by
 * every instance through the static field.
 */
package glide.source;

import android.content.ContentResolver;

import com.bumptech.glide.load.ImageHeaderParser;

import net.NetState;

import java.util.List;

public class ImageSourceRegistry {
    public static final NetState netState = new NetState();
    public final ImageSource source;
    public final com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool pool;
    public final ContentResolver resolver;
    public final List<ImageHeaderParser> parsers;

    public ImageSourceRegistry(List<ImageHeaderParser> parsers, ImageSource source, com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool pool, ContentResolver resolver) {
        this.source = source;
        this.pool = pool;
        this.resolver = resolver;
        this.parsers = parsers;
    }
}
