/*
 * Checks that MapUtils.processNearby shifts the second of two points with identical coordinates by
 * less than 0.001 degree, inside a bounding box. The first of the pair and a distant point must
 * keep their coordinates exactly. The `at` helper builds a Question holding only a latitude and
 * longitude.
 */
package com.zendarix.guatian.utils;

import com.zendarix.guatian.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import zenvavik.bean.Question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** MapUtils.processNearby moves the later of two coincident points and leaves distant ones alone. */
@RunWith(RobolectricTestRunner.class)
public class MapUtilsTest extends ServerTest {
    @Test
    public void pushesApartCoincidentPointsOnly() {
        Question a = at(39.9, 116.3);
        Question b = at(39.9, 116.3);
        Question far = at(39.95, 116.35);
        List<Question> logs = Arrays.asList(a, b, far);
        // The four bounds enclose all three points: latitudes 39.8 to 40.0 and longitudes 116.2 to
        // 116.4.
        MapUtils.processNearby(logs, 40.0, 39.8, 116.4, 116.2);
        // A delta of 0 demands the first point be left exactly as it was.
        assertEquals(39.9, a.getLatitude(), 0);
        assertEquals(116.3, a.getLongitude(), 0);
        assertNotEquals(116.3, b.getLongitude(), 0);
        // b must move off 116.3 in longitude, yet stay within 0.001 degree of the shared spot on
        // both axes.
        assertTrue(Math.abs(b.getLatitude() - 39.9) < 0.001 && Math.abs(b.getLongitude() - 116.3) < 0.001);
        assertEquals(39.95, far.getLatitude(), 0);
        assertEquals(116.35, far.getLongitude(), 0);
    }

    private static Question at(double lat, double lon) {
        Question q = new Question();
        q.setLatitude(lat);
        q.setLongitude(lon);
        return q;
    }
}
