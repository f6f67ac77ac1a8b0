// Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves: only what the app calls.
package com.baidu.location;

/** Address parts of a fix, read by the app as public fields. */
public class Address {
    public final String country;
    public final String province;
    public final String city;
    public final String district;
    public final String street;
    /** The full text, e.g. "中国河北省邢台市信都区中兴大街". */
    public final String address;

    public Address(String province, String city, String district, String street) {
        this.country = "中国";
        this.province = province;
        this.city = city;
        this.district = district;
        this.street = street;
        this.address = country + nz(province) + nz(city) + nz(district) + nz(street);
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }
}
