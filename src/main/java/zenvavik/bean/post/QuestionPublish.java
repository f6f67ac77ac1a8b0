/*
 * Carries a new community question as the body of QuestionService.publishQuestion, built with the
 * implicit constructor and filled through setters. Each field is set on its own, and nothing here
 * checks that the two picture lists agree or that the region code matches its full name.
 */
package zenvavik.bean.post;

import java.util.List;

/**
 * 发布问题。
 */
public class QuestionPublish {

    private String description;
    /**
     * Both lists are stored by reference, so later changes by the caller reach this body.
     */
    private List<String> pictures;
    private List<String> pictureFileTokens;
    private String regionCode;
    private String regionFullName;
    /**
     * Coordinates are boxed Double, so a question without a location can leave them null, whereas
     * the primitive type always holds a number, 0 when unset.
     */
    private Double longitude;
    private Double latitude;
    private int type;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<String> getPictures() {
        return pictures;
    }

    public void setPictures(List<String> pictures) {
        this.pictures = pictures;
    }

    public List<String> getPictureFileTokens() {
        return pictureFileTokens;
    }

    public void setPictureFileTokens(List<String> pictureFileTokens) {
        this.pictureFileTokens = pictureFileTokens;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public String getRegionFullName() {
        return regionFullName;
    }

    public void setRegionFullName(String regionFullName) {
        this.regionFullName = regionFullName;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
