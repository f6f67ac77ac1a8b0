package zenvavik.bean.nest;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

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

    /**
     * 整个对象以 Gson JSON 写入 Parcel，读回时同样解析。
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<UserInfoIntroduce> CREATOR = new Creator<UserInfoIntroduce>() {
        @Override
        public UserInfoIntroduce createFromParcel(Parcel source) {
            return new Gson().fromJson(source.readString(), UserInfoIntroduce.class);
        }

        @Override
        public UserInfoIntroduce[] newArray(int size) {
            return new UserInfoIntroduce[size];
        }
    };
}
