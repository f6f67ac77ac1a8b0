/*
 * Expert title and introduction text, made Parcelable by writing itself as one JSON string through
 * GsonParcels. The CREATOR parses that string back into a new instance.
 */
package zenvavik.bean.nest;

import android.os.Parcel;
import android.os.Parcelable;

import zenvavik.bean.GsonParcels;

/**
 * 专家介绍，随 UserDetailInfo 一起 Parcel。
 */
public class UserInfoIntroduce implements Parcelable {

    private String title;
    private String introduce;

    public String getTitle() {
        return title;
    }

    public String getIntroduce() {
        return introduce;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes both strings inside the JSON; flags is ignored.
        GsonParcels.write(dest, this);
    }

    public static final Creator<UserInfoIntroduce> CREATOR = GsonParcels.creator(UserInfoIntroduce.class);
}
