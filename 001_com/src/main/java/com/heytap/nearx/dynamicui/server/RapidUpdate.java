package com.heytap.nearx.dynamicui.server;

import com.heytap.nearx.dynamicui.utils.FileUtil;
import com.heytap.nearx.dynamicui.utils.XLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the view XML of the latest cloud update: load reads every .xml file of the update's XML
 * folder, keyed by file name, replacing what an earlier update loaded.
 */
public class RapidUpdate {
    private static final String TAG = RapidUpdate.class.getSimpleName();

    private final Map<String, String> xmlFiles = new ConcurrentHashMap<>();

    private static class SingleHolder {
        private static final RapidUpdate INSTANCE = new RapidUpdate();
    }

    public static RapidUpdate getInstance() {
        return SingleHolder.INSTANCE;
    }

    public void load(String xmlDir) {
        File dir = new File(xmlDir);
        File[] files = dir.listFiles();
        if (files == null) {
            XLog.d(TAG, "load: no xml folder " + xmlDir);
            return;
        }
        xmlFiles.clear();
        for (File file : files) {
            if (file.isFile() && file.getName().endsWith(".xml")) {
                xmlFiles.put(file.getName(), new String(FileUtil.readFromFile(file), StandardCharsets.UTF_8));
            }
        }
        XLog.d(TAG, "load: " + xmlFiles.size() + " xml files from " + xmlDir);
    }
}
