package com.heytap.nearx.dynamicui.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.heytap.nearx.dynamicui.RapidDynamicuiInfo;
import com.heytap.nearx.dynamicui.RapidManager;
import com.heytap.nearx.dynamicui.data.LocalizeLanguageManager;
import com.heytap.nearx.dynamicui.data.Var;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Dynamic UI: started as the application starts it (its cloud files and reports go through the cloud-config and
 * tracking stand-ins), it keeps the newest layout package that the cloud file service hands it, one version a folder.
 * The engine and the manager are process singletons, so the whole life of the update folder is one test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RapidUpdateEngineTest {

    private File zip(String name, String... entriesAndTexts) throws Exception {
        File file = new File(ApplicationProvider.getApplicationContext().getCacheDir(), name);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            for (int i = 0; i < entriesAndTexts.length; i += 2) {
                out.putNextEntry(new ZipEntry(entriesAndTexts[i]));
                out.write(entriesAndTexts[i + 1].getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        }
        return file;
    }

    private static String read(String path) throws Exception {
        return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void aNewLayoutPackageBecomesTheNextVersionAndSameOrBrokenPackagesChangeNothing() throws Exception {
        RapidManager.getInstance().init(new RapidDynamicuiInfo.Builder()
                .ApplicationContext(ApplicationProvider.getApplicationContext())
                .moudleId("myoppo-dynamicui-config-item")
                .productId(53736)
                .region("TL")
                .engineRoomRegion(RapidDynamicuiInfo.RapidAreaCode.CN)
                .testEnvironment(false)
                .deviceId(0)
                .channelId("null")
                .logLevel(RapidDynamicuiInfo.LogLevel.LEVEL_NONE)
                .defaultViewMap(null)
                .build());
        RapidUpdateEngine engine = RapidUpdateEngine.getInstance();

        assertTrue(engine.onFileReceive(zip("pop-1", "xml/home_pop.xml", "<pop version=\"1\"/>")));
        String first = engine.getFileUpdateDir();
        assertTrue(first, new File(first).getName().endsWith("_0"));
        assertEquals("<pop version=\"1\"/>", read(engine.getXMLFileUpdateDir() + "home_pop.xml"));

        // The same package again is ignored.
        assertFalse(engine.onFileReceive(zip("pop-1-again", "xml/home_pop.xml", "<pop version=\"1\"/>")));
        assertEquals(first, engine.getFileUpdateDir());

        // A changed package is the next version; the older one is removed.
        assertTrue(engine.onFileReceive(zip("pop-2", "xml/home_pop.xml", "<pop version=\"2\"/>")));
        assertTrue(new File(engine.getFileUpdateDir()).getName().endsWith("_1"));
        assertEquals("<pop version=\"2\"/>", read(engine.getXMLFileUpdateDir() + "home_pop.xml"));
        assertFalse(new File(first).exists());

        // A file that isn't a zip, or a zip reaching out of its folder, is refused and the current version stays.
        String current = engine.getFileUpdateDir();
        File broken = new File(ApplicationProvider.getApplicationContext().getCacheDir(), "broken");
        Files.write(broken.toPath(), "not a zip".getBytes(StandardCharsets.UTF_8));
        assertFalse(engine.onFileReceive(broken));
        assertFalse(engine.onFileReceive(zip("escape", "../../escaped.xml", "<pop/>")));
        assertEquals(current, engine.getFileUpdateDir());
        assertEquals("<pop version=\"2\"/>", read(engine.getXMLFileUpdateDir() + "home_pop.xml"));

        // The texts of a new package are read from its own folder as it becomes the current version.
        assertTrue(engine.onFileReceive(zip("pop-3", "xml/home_pop.xml", "<pop version=\"3\"/>",
                "localize/en-us.json", "{\"title\":\"three\"}")));
        Var title = LocalizeLanguageManager.getInstance().getStringFromJson("title", "en-us");
        assertNotNull(title);
        assertEquals("three", title.getString());
    }
}
