/*
 * Holds three strings sent as the body of both WeatherService.shareRadar and
 * WeatherService.shareTemp; all three are null until set.
 */
package zenvavik.bean.post;

/**
 * 雷达图/温度图分享的请求体。
 */
public class ShareMap {

    private String locId;
    private String city;
    private String imageUrl;

    public String getLocId() {
        return locId;
    }

    public void setLocId(String locId) {
        this.locId = locId;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
