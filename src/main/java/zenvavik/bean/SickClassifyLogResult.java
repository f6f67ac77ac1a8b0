/*
 * Nearby recognition record passed between screens as a Parcelable. Parceling goes through
 * GsonParcels, so the user and pictureList travel inside the same JSON string. PictureInfo being
 * Serializable plays no part here.
 */
package zenvavik.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import zenvavik.bean.nest.AnswerLink;
import zenvavik.bean.nest.PictureInfo;
import zenvavik.bean.nest.PlantIdentification;
import zenvavik.bean.nest.User;
import zenvavik.bean.nest.Vote;

/**
 * 附近的识别记录，distance 单位为米。
 */
public class SickClassifyLogResult implements Parcelable {

    private long id;
    private long userId;
    private String title;
    private User user;
    private long creationTime;
    /**
     * An int in meters, so any fractional part is already gone when it arrives.
     */
    private int distance;
    private double latitude;
    private double longitude;
    /**
     * Null when absent; callers should check it before reading picture entries.
     */
    private List<PictureInfo> pictureList;

    public long getId() {
        return id;
    }

    public long getUserId() {
        return userId;
    }

    public String getTitle() {
        return title;
    }

    public User getUser() {
        return user;
    }

    public long getCreationTime() {
        return creationTime;
    }

    public int getDistance() {
        return distance;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public List<PictureInfo> getPictureList() {
        return pictureList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the current fields as JSON; flags and describeContents play no part in the
        // format.
        GsonParcels.write(dest, this);
    }

    /**
     * Parses the JSON back into a new SickClassifyLogResult on the receiving side.
     */
    public static final Creator<SickClassifyLogResult> CREATOR = GsonParcels.creator(SickClassifyLogResult.class);
}
