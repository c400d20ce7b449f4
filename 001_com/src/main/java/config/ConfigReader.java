package config;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import app.component.AppContextHolder;

/**
 * Reads a config file that ships in the app's assets.
 */
public class ConfigReader {

    /** The asset's text, or null when it can't be read. */
    public static String read(String assetName) {
        Context context = AppContextHolder.Holder.INSTANCE.context;
        if (context == null) {
            return null;
        }
        try (InputStream in = context.getAssets().open(assetName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            return null;
        }
    }
}
