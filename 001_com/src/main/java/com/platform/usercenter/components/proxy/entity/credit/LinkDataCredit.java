package com.platform.usercenter.components.proxy.entity.credit;

import java.util.List;

public class LinkDataCredit {
    public String packageName;// 外链包名
    public  String linkType;// 页面类型
    public  String appName;// 外部应用名
    public  String linkUrl;// 外链地址
    public  String downloadLink;
    public  String appVersion;
    public  String osVersion;
    public List<PackageConfig> multiplePackages;// 同一个入口对应的不同包配置

    /**
     * The ordering compares the packageType of both objects. A NEW entry sorts before anything
     * else, and two entries of the same kind compare equal.
     */
    public static class PackageConfig implements Comparable{
        public String packageName;
        public  String packageType;
        public  String appVersion;
        public String linkUrl;

        @Override
        public int compareTo(Object obj) {
            // The check ignores case, and a null type counts as not NEW.
            boolean thisNew = packageType != null && packageType.equalsIgnoreCase("NEW");
            PackageConfig other = (PackageConfig) obj;
            boolean otherNew = other.packageType != null && other.packageType.equalsIgnoreCase("NEW");
            if(thisNew == otherNew){
                return 0;
            }else if(thisNew){
                return -1;
            }else{
                return 1;
            }
        }
    }
}
