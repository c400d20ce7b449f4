/*
 * Takes cloud-delivered update archives and copies each one to a zip named after its MD5. It
 * compares each entry's CRC with the files in the active update folder and skips the update when
 * they all match. New content is unzipped to a tmp folder, checked again by CRC, then renamed to
 * "<md5>_<version>", one version above the last, before localized strings and XML layouts are
 * reloaded. The single instance keeps the active folder name and version in fields that every
 * directory getter reads, and clearUpdateFilesInDir rebuilds both from disk. initEngine must run
 * first so that this state is restored and the listener is registered.
 */
package com.heytap.nearx.dynamicui.server;

import android.util.ArrayMap;

import com.heytap.nearx.dynamicui.RapidManager;
import com.heytap.nearx.dynamicui.data.LocalizeLanguageManager;
import com.heytap.nearx.dynamicui.server.cloudfile.CloudFileReceptionInterface;
import com.heytap.nearx.dynamicui.statistic.DataReportHandler;
import com.heytap.nearx.dynamicui.utils.Closer;
import com.heytap.nearx.dynamicui.utils.FileUtil;
import com.heytap.nearx.dynamicui.utils.MD5;
import com.heytap.nearx.dynamicui.utils.XLog;
import com.heytap.nearx.dynamicui.utils.ZipFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 注册云控文件监听器，当云控管理器检测到文件更新消息时，触发onFileReceive回调
 * 对将要更新的云控文件进行校验：对比本地文件和云控文件CRC值，一致忽略本次更新
 * 云控文件更新时，解压到写入目录，并且触发更新RapidUpdate从当前位置加载xml解析加载
 */
public class RapidUpdateEngine implements CloudFileReceptionInterface {
    private final String TAG = RapidUpdateEngine.class.getSimpleName();

    /**
     * Result codes of handleCloudUpdateFile: only FILE_SUCCESS makes onFileReceive return true,
     * and only FILE_SAME skips the 12101 report.
     */
    private final int FILE_SUCCESS = 0;
    private final int FILE_SAME = 1;
    private final int FILE_NULL = 2;
    private final int FILE_FAIL = 3;

    /**
     * Name of the active "<md5>_<version>" folder under zipFileDir, set by clearUpdateFilesInDir
     * from disk or by a successful update.
     */
    private String FILE_UPDATE_DIR = null;

    /**
     * Version of the active folder, -1 until one is found; the next update takes version + 1, so
     * the first gets 0 and an update after "abc_2" gets 3.
     */
    private int version = -1;
    private final String LUA = "lua";
    private final String XML = "xml";
    private final String IMAGE = "image";
    private final String LOCALIZE = "localize";

    private final String zipFileDir;

    private RapidUpdateEngine() {
        zipFileDir = FileUtil.getRapidZipDirPath();
    }

    /**
     * Holder idiom: INSTANCE is built on the first getInstance call, and JVM class initialization
     * makes that creation happen once.
     */
    private static class SingleHolder {
        private static final RapidUpdateEngine INSTANCE = new RapidUpdateEngine();
    }

    public static RapidUpdateEngine getInstance() {
        return SingleHolder.INSTANCE;
    }

    /**
     * 接收到云控文件的回调
     *
     * @param file 云控文件
     * @return true更新成功, false 更新文件失败
     */
    @Override
    public boolean onFileReceive(File file) {
        String fileName = file.getName();
        XLog.d(TAG, "云控文件接口回调 文件名称：" + fileName);
        // The MD5 names the zip copy, and handleCloudUpdateFile later reads it back from that name
        // as the new folder's prefix.
        String fileMD5 = MD5.getFileMD5(file);
        File zipFile = transformCloudFile2Zip(file, fileMD5);

        int result = handleCloudUpdateFile(zipFile);
        XLog.d(TAG, "云控文件更新结果：" + result);
        if (result != FILE_SAME) {
            Map<String, Object> map = new ArrayMap<>(8);
            map.put("CloudFileMD5", fileMD5);
            map.put("CloudFileName", fileName);
            map.put("CloudFileSize", file.length());
            DataReportHandler.getInstance().reportCloudFileData("12101", map);
        }

        // Runs after every result: the MD5 zip and any tmp folder have no "_" in their names, so
        // they are deleted along with every older versioned folder.
        clearUpdateFilesInDir();

        return result == FILE_SUCCESS;
    }

    private int handleCloudUpdateFile(File zipFile) {
        // A missing copy gives FILE_NULL, which onFileReceive still reports as 12101.
        if (zipFile == null || !zipFile.exists()) {
            return FILE_NULL;
        }
        String upZipFilePath = zipFileDir + File.separator + "tmp" + File.separator;
        File dstFile = new File(getFileUpdateDir());
        // When the active folder is missing or empty its CRC map is empty, so compareFilesCRC
        // returns false and the update goes on.
        if (dstFile.exists() && compareFilesCRC(zipFile, getFilesCrcMap(dstFile))) {
            XLog.d(TAG, "onFileReceive: 更新的文件相同，终止更新动作");
            return FILE_SAME;
        }

        // Report 12102 carries the unzip result whether it succeeded or failed.
        boolean unzipSuccess = ZipFileUtils.upzip2Dir(zipFile.getAbsolutePath(), upZipFilePath);
        Map<String, Object> map = new ArrayMap<>(4);
        map.put("UnzipResult", unzipSuccess);
        DataReportHandler.getInstance().reportCloudFileData("12102", map);
        if (!unzipSuccess) {
            XLog.d(TAG, "onFileReceive: 解压失败，清除解压路径");
            FileUtil.deleteFileOrDir(upZipFilePath);
            return FILE_FAIL;
        }

        //解压完成后校验文件
        boolean compareResult = compareFilesCRC(zipFile, getFilesCrcMap(new File(upZipFilePath)));

        XLog.d(TAG, "onFileReceive: 解压前后文件校验，校验结果  " + compareResult);
        if (!compareResult) {
            FileUtil.deleteFileOrDir(upZipFilePath);
            return FILE_FAIL;
        }
        int version;
        // The old MD5 is the active folder name before "_", e.g. "abc123_4" gives "abc123"; the
        // new MD5 is the copy's name without ".zip".
        String oleMd5 = dstFile.getName().split("_")[0];
        String newMd5 = zipFile.getName().replace(".zip", "");
        Map<String, Object> map2 = new ArrayMap<>(4);
        map2.put("OldFileVersion", this.version);
        map2.put("OldFileMD5", oleMd5);
        map2.put("NewFileMD5", newMd5);
        // The new version is assigned inside the put: with this.version 4 the report shows 5 and
        // the folder becomes "<newMd5>_5".
        map2.put("NewFileVersion", (version = this.version + 1));
        DataReportHandler.getInstance().reportCloudFileData("12103", map2);
        File dstRenameFile = new File(zipFileDir + File.separator + newMd5 + "_" + version + File.separator);
        if (!dstRenameFile.exists()) {
            dstRenameFile.mkdirs();
        }
        File origalFile = new File(upZipFilePath);
        //重命名解压的文件夹
        origalFile.renameTo(dstRenameFile);
        // The fields switch only after the rename, and before the reloads, so getXMLFileUpdateDir
        // and the other getters already resolve to the new folder.
        this.version = version;
        FILE_UPDATE_DIR = dstRenameFile.getName();
        LocalizeLanguageManager.getInstance().initLanguageMap();
        RapidUpdate.getInstance().load(getXMLFileUpdateDir());
        return FILE_SUCCESS;
    }

    //获取更新文件夹目录
    public String getFileUpdateDir() {
        // Built from FILE_UPDATE_DIR at each call, so "abc_3" gives "<zipDir>/abc_3/"; the getters
        // below append a subfolder such as "xml/".
        return zipFileDir + File.separator + FILE_UPDATE_DIR + File.separator;
    }

    //获取更新本地化文件夹目录
    public String getLocalizeFileUpdateDir() {
        return zipFileDir + File.separator + FILE_UPDATE_DIR + File.separator + LOCALIZE + File.separator;
    }

    //获取更新 Lua 文件夹目录
    public String getLuaFileUpdateDir() {
        return zipFileDir + File.separator + FILE_UPDATE_DIR + File.separator + LUA + File.separator;
    }

    //获取更新 XML 文件夹目录
    public String getXMLFileUpdateDir() {
        return zipFileDir + File.separator + FILE_UPDATE_DIR + File.separator + XML + File.separator;
    }

    //获取更新图片文件夹目录
    public String getImageFileUpdateDir() {
        return zipFileDir + File.separator + FILE_UPDATE_DIR + File.separator + IMAGE + File.separator;
    }

    //初始化更新引擎
    public void initEngine() {
        XLog.d(TAG, "initEngine: 更新引擎初始化");
        //清理文件夹文件
        clearUpdateFilesInDir();
        //加载本地化文件，为本地化加载做准备
        LocalizeLanguageManager.getInstance().initLanguageMap();
        //注册云控文件回调监听：监听到云控文件获取回调，调用本类的onFileReceive方法
        RapidManager.getInstance().cloudFileManager.registerFileListener(this);
        //触发更新云控文件
        RapidManager.getInstance().cloudFileManager.updateCouldFile();
    }

    /**
     * 清理路径下文件，只保留一个版本最新可用
     */
    private synchronized void clearUpdateFilesInDir() {
        // Synchronized because both initEngine and onFileReceive call it.
        XLog.d(TAG, "clearUpdateFilesInDir: 清理路径下文件");
        File zipDir = new File(zipFileDir);
        File[] files = zipDir.listFiles();

        ArrayList<File> removeFileList = new ArrayList<>();
        int maxVersion = -1;
        File updateDir = null;
        for (File file : files) {
            String fileName = file.getName();
            if (!fileName.contains("_")) {
                removeFileList.add(file);
                continue;
            }
            String[] split = fileName.split("_");
            // The version is the text after the first "_" parsed as an int, e.g. "abc_3" gives 3.
            int newVersion = Integer.parseInt(split[1]);
            //该压缩文件是最新版本文件
            if (newVersion >= maxVersion) {
                version = newVersion;
                FILE_UPDATE_DIR = fileName;
                updateDir = file;
                maxVersion = newVersion;
            }
            // Every entry is queued and only the winner is taken back out, so if no folder holds a
            // "_" then updateDir stays null, everything is deleted and the fields keep their old
            // values.
            removeFileList.add(file);
        }
        removeFileList.remove(updateDir);
        for (File removeFile : removeFileList) {
            FileUtil.deleteFileOrDir(removeFile);
        }
    }

    //向服务器数据请求，把结果通知到onFileReceive
    public synchronized int sendRequest(long id) {
        // The fetched file arrives later through onFileReceive; id is ignored and -1 is returned
        // every time.
        RapidManager.getInstance().cloudFileManager.updateCouldFile();
        return -1;
    }

    /**
     * True only when the folder map is non-empty, file is a regular file, both maps have the same
     * size and each zip entry name maps to an equal CRC. Keys are bare names, so same-named files
     * in different folders share one key.
     */
    private boolean compareFilesCRC(File file, Map<String, Long> map) {
        if (map.isEmpty()) {
            return false;
        }
        if (!file.isFile()) {
            return false;
        }
        // The cast holds because loadZipFileCrcNum always builds an androidx ArrayMap.
        androidx.collection.ArrayMap<String, Long> loadMap =
                (androidx.collection.ArrayMap<String, Long>) loadZipFileCrcNum(file);
        if (loadMap.size() != map.size()) {
            return false;
        }

        for (String key : loadMap.keySet()) {
            long loadFileCrc = loadMap.get(key);
            if (map.containsKey(key)) {
                if (loadFileCrc != map.get(key)) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * 读取压缩文件中各文件的CRC校验码
     *
     * @param file 压缩文件
     * @return 文件名与CRC校验码的映射
     */
    private Map<String, Long> loadZipFileCrcNum(File file) {
        // Returns what was collected before any exception, so a zip that cannot be opened gives an
        // empty map, which fails the size check against a non-empty folder map.
        androidx.collection.ArrayMap<String, Long> resultMap = new androidx.collection.ArrayMap<>(8);
        ZipFile zFile = null;
        ZipEntry zEntry;
        try {
            zFile = new ZipFile(file);
            Enumeration<? extends ZipEntry> entries = zFile.entries();
            while (entries.hasMoreElements()) {
                zEntry = entries.nextElement();
                if (zEntry.isDirectory()) {//是目录
                    continue;
                }
                //是文件
                String name = zEntry.getName();
                // Keeps only the last path segment, e.g. "xml/main.xml" becomes "main.xml", to
                // match getFilesCrcMap, which keys by file name alone.
                if (!name.contains(File.separator)) {
                    resultMap.put(name, zEntry.getCrc());
                } else {
                    String[] split = name.split(File.separator);
                    name = split[split.length - 1];
                    resultMap.put(name, zEntry.getCrc());
                }
            }
        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
            DataReportHandler.getInstance().reportCrashData(e);
        } finally {
            Closer.close(zFile);
        }
        return resultMap;
    }

    /**
     * 获取文件夹的文件的CRC校验码
     *
     * @param dir 文件夹
     * @return 文件名与CRC校验码的映射
     */
    private Map<String, Long> getFilesCrcMap(File dir) {
        // Walks dir breadth-first with a list used as a queue, reusing one CRC32 that is reset for
        // each file.
        CRC32 crc32 = new CRC32();
        androidx.collection.ArrayMap<String, Long> fileMap = new androidx.collection.ArrayMap<>(8);
        if (dir == null || !dir.exists() || !dir.isDirectory()) {
            return fileMap;
        }
        List<File> folders = new LinkedList<>();
        folders.add(dir);
        while (!folders.isEmpty()) {
            File rootFile = folders.remove(0);
            if (!rootFile.exists()) {
                continue;
            }
            File[] files = rootFile.listFiles();
            if (files == null || files.length == 0) {
                continue;
            }
            for (File file : files) {
                if (file.isDirectory()) {
                    folders.add(file);
                } else {
                    byte[] data = FileUtil.readFromFile(file);
                    crc32.reset();
                    // CRC-32 of the whole file content, the same checksum a zip entry stores for
                    // its uncompressed data, so the two maps can be compared directly.
                    crc32.update(data);
                    fileMap.put(file.getName(), crc32.getValue());
                }
            }
        }
        return fileMap;
    }

    /**
     * 将云控文件复制为以MD5命名的zip文件
     */
    private File transformCloudFile2Zip(File file, String md5) {
        String outPath = FileUtil.getRapidZipDirPath() + File.separator + md5 + ".zip";
        File dstFile = new File(outPath);
        // An earlier copy with the same MD5 is deleted first so the copy starts from an empty
        // file.
        if (dstFile.exists()) {
            dstFile.delete();
        }
        FileUtil.copyFile(file, dstFile);
        return dstFile;
    }
}
