package upgrade.install;

import android.app.PendingIntent;
import android.content.pm.PackageInstaller;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Installs one APK through a package installer session: the file is written into a new session,
 * which is then committed; the installer reports the result through the given PendingIntent.
 */
public final class PackageInstallerHelper {

    private PackageInstallerHelper() {
    }

    public static void install(PackageInstaller installer, PackageInstaller.SessionParams params, File apk,
                               PendingIntent statusReceiver) throws IOException {
        int sessionId = installer.createSession(params);
        try (PackageInstaller.Session session = installer.openSession(sessionId)) {
            try (InputStream in = new FileInputStream(apk);
                 OutputStream out = session.openWrite("base.apk", 0, apk.length())) {
                byte[] buffer = new byte[16384];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                session.fsync(out);
            }
            session.commit(statusReceiver.getIntentSender());
        }
    }
}
