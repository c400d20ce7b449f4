/*
 * String IDs and map keys shared by the reporting code: category IDs, event IDs grouped under
 * them, and the field keys for each kind of event.
 */
package com.heytap.nearx.dynamicui.statistic;

public final class DataReprotConfig {

    //上报类型ID
    public static final String FileDownLoadCategoryID = "12100";
    /**
     * DataReportHandler writes 12100, 13100 and 14100 as literals, so changing a value here does
     * not change what it sends.
     */
    public static final String ViewLoadCategoryID = "13100";
    public static final String CrashCatchCategoryID = "14100";

    //上报事件ID
    public static final class EventID{
        /**
         * Event IDs take their category's first three digits, e.g. 12101 to 12103 under 12100.
         */
        public static final String CloudFileReportEventId="12101";
        public static final String CloudFileUnzipReportEventId="12102";
        public static final String CloudFileLoadReportEventId="12103";
        public static final String ViewReportEventId="13101";
        /**
         * reportCrashData also hardcodes this value instead of reading it.
         */
        public static final String CrashCatchEventId="14101";
    }

    //上报文件下载key
    public static final class CloudFileReportKey{
        /**
         * Field names for the map of a cloud file download record.
         */
        public static final String FileName="CloudFileName";
        public static final String FileMD5="CloudFileMD5";
        public static final String FileSize="CloudFileSize";
    }

    //上报文件解压key
    public static final class CloudFileUnzipReportKey{
        public static final String UnzipResult="UnzipResult";
    }

    //上报文件加载key
    public static final class CloudFileLoadReportKey{
        public static final String OldFileVersion="OldFileVersion";
        public static final String OldFileMD5="OldFileMD5";
        public static final String NewFileVersion="NewFileVersion";
        public static final String NewFileMD5="NewFileMD5";
    }

    //上报view加载key
    public static final class ViewReportKey{
        public static final String ViewLoadXMLName="ViewLoadXMLName";
        public static final String ViewLoadName="ViewLoadName";
        public static final String ViewLoadTime="ViewLoadTime";
        public static final String ViewLoadResult="ViewLoadResult";
    }

    //上报crash catch key
    public static final class CrashCatchReportKey{
        /**
         * reportCrashData fills CrashName with the class toString and CrashMessage with the text
         * from XLog.
         */
        public static final String CrashName="CrashName";
        public static final String CrashMessage="CrashMessage";
    }
}
