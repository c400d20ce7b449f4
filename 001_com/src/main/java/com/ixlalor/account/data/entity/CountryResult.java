/*
 * Flat country record with the same seven fields as GetCountryResult.Data, but without its display
 * rules and without Parcelable support.
 */
package com.ixlalor.account.data.entity;

public class CountryResult {

    public String countryName;  //国家名称
    public String countryCode;  //国家代号
    public String countryLang;
    public String mobileCode;   //国家对应的电话区号
    /**
     * Read raw here; GetCountryResult.Data uses the same flag to hide the dialing code.
     */
    public boolean mobileSupport;
    public String localName;
    public String mobileReg;


    public CountryResult(String countryName, String countryCode, String countryLang, String mobileCode, boolean mobileSupport, String localName, String mobileReg) {
        this.countryName = countryName;
        this.countryCode = countryCode;
        this.countryLang = countryLang;
        this.mobileCode = mobileCode;
        this.mobileSupport = mobileSupport;
        this.localName = localName;
        this.mobileReg = mobileReg;
    }

    @Override
    public String toString() {
        return "countryName='" + countryName + '\'' +
                ", countryCode=" + countryCode +
                ", countryLang=" + countryLang +
                ", mobileCode=" + mobileCode +
                ", mobileSupport='" + mobileSupport + '\'' +
                ", localName='" + localName + '\'' +
                ", mobileReg='" + mobileReg + '\'' +
                '}';
    }
}
