// Stand-in for the ad mediation SDK's environment info: location and install source sent with its requests.
package com.xinmeng.shadow.base;

public class EnvInfo {

    private final String province;
    private final String city;
    private final String position;
    private final String srcPlat;
    private final String srcQid;

    public EnvInfo(String province, String city, String position, String srcPlat, String srcQid) {
        this.province = province;
        this.city = city;
        this.position = position;
        this.srcPlat = srcPlat;
        this.srcQid = srcQid;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getPosition() {
        return position;
    }

    public String getSrcPlat() {
        return srcPlat;
    }

    public String getSrcQid() {
        return srcQid;
    }
}
