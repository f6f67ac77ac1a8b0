/*
 * Lets beans implement Parcelable by sending them through JSON. write serializes the whole object
 * to one string in the Parcel. The Creator from creator parses that string back into the given
 * class, so nested lists and objects need not be Parcelable themselves.
 */
package zenvavik.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.lang.reflect.Array;

/**
 * 以 Gson JSON 把整个 bean 写入 Parcel，读回时同样解析。
 */
public final class GsonParcels {
    /**
     * One Gson instance is used for both directions, so writing and reading always share the same
     * settings; Gson instances are thread-safe.
     */
    private static final Gson GSON = new Gson();

    private GsonParcels() {
    }

    public static void write(Parcel dest, Object bean) {
        dest.writeString(GSON.toJson(bean));
    }

    public static <T> Parcelable.Creator<T> creator(final Class<T> type) {
        return new Parcelable.Creator<T>() {
            @Override
            public T createFromParcel(Parcel source) {
                return GSON.fromJson(source.readString(), type);
            }

            @SuppressWarnings("unchecked")
            @Override
            public T[] newArray(int size) {
                // Array.newInstance builds a real T[] of the runtime class, so the unchecked cast
                // holds.
                return (T[]) Array.newInstance(type, size);
            }
        };
    }
}
