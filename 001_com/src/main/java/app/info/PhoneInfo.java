/*
 * Plain holder of device details. Every field starts as an empty string except brand, which starts
 * as "unknown", so none is null until reassigned.
 */
package app.info;

/**
 * @description 手机信息
 */
public class PhoneInfo {
    /**
     * 平台类型
     */
    public String platform = "";
    /**
     * 系统版本
     */
    public String romVersion = "";
    /**
     * 手机名称
     */
    public String mobileName = "";
    /**
     * 品牌
     */
    public String brand = "unknown";

    /**
     * 地区
     */
    public String region = "";

    public PhoneInfo() {

    }

    @Override
    public String toString() {
        // system_type is printed as the constant 0, not read from any field.
        return "PhoneInfo:{" +
                ", platform:" + platform +
                ", system_type:" + 0 +
                ", rom_version:" + romVersion +
                ", mobile_name:" + mobileName +
                ", brand:" + brand +
                ", region:" + region + "}";

    }
}
