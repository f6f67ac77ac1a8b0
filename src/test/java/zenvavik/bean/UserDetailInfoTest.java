/*
 * Writes a UserDetailInfo with only an id and nickname set into a Parcel and reads it back through
 * CREATOR. It checks that the nickname survives and that the sent and received objects collapse to
 * one entry in a HashSet, so equals and hashCode agree.
 */
package zenvavik.bean;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;

/** A profile without a login type goes through a parcel, and comes back equal, hashing alike. */
@RunWith(RobolectricTestRunner.class)
public class UserDetailInfoTest {
    @Test
    public void profileWithoutLoginTypeParcelsAndHashesByItsId() {
        UserDetailInfo sent = new UserDetailInfo();
        sent.setId(5L);
        sent.setNickname("观云");
        Parcel parcel = Parcel.obtain();
        sent.writeToParcel(parcel, 0);
        // Reading starts at the current position, which is the end after writing, so the parcel is
        // rewound to 0 first.
        parcel.setDataPosition(0);
        UserDetailInfo got = UserDetailInfo.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals("观云", got.getNickname());
        // A set size of 1 means the two objects hash alike and compare equal.
        assertEquals(1, new HashSet<>(Arrays.asList(sent, got)).size());
    }
}
