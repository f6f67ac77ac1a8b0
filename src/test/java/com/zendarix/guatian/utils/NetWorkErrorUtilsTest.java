/*
 * Covers two error paths of NetWorkErrorUtils. A failing weather call must post a report to the
 * stub server's log endpoint. showToastOfNormalError must pick its toast text from the error type,
 * and for server errors from the code too. Each toast check raises one InvocationError and reads
 * Robolectric's latest toast.
 */
package com.zendarix.guatian.utils;

import android.content.Intent;

import com.zendarix.guatian.AppHost;
import com.zendarix.guatian.R;
import com.zendarix.guatian.ServerTest;
import com.zendarix.guatian.activity.GuaNiangMoreDayWeatherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import compat.http.ErrorType;
import compat.http.InvocationError;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Error reports: a failed weather call is reported to the server's log; error toasts by type. */
@RunWith(RobolectricTestRunner.class)
public class NetWorkErrorUtilsTest extends ServerTest {
    @Test
    public void failedWeatherCallLeavesItsReport() throws Exception {
        // Makes the stub weather service fail, so the 15-day weather screen's call goes through
        // the error reporter.
        server.weather.down = true;
        AppHost.launch(GuaNiangMoreDayWeatherActivity.class, new Intent());
        AppHost.waitUntil(() -> !server.logs.logs.isEmpty());
        // The first logged report's logContent is read as a map of the failing API's name and the
        // value it returned.
        Map<?, ?> report = (Map<?, ?>) server.logs.logs.get(0).get("logContent");
        assertEquals("十五天数据", report.get("apiName"));
        assertEquals("天气服务暂不可用", report.get("returnValue"));
        // lType is compared through Number because the decoded numeric type is not fixed.
        assertEquals(1, ((Number) server.logs.logs.get(0).get("lType")).intValue());
    }

    @Test
    public void errorToastFollowsTheErrorType() {
        assertToast(R.string.no_network, ErrorType.NO_CONNECTION_ERROR, 0, "x");
        assertToast(R.string.network_error, ErrorType.NETWORK_ERROR, 0, "x");
        assertToast(R.string.network_error_timeout, ErrorType.TIMEOUT_ERROR, 0, "x");
        // A server error with code 10006 shows the server's own message, while the next line shows
        // that code 0 falls back to the generic server string.
        assertToast("服务器说明", ErrorType.SERVER_ERROR, 10006, "服务器说明");
        assertToast(R.string.network_error_server, ErrorType.SERVER_ERROR, 0, "x");
        assertToast("业务说明", ErrorType.BUSINESS_ERROR, 1, "业务说明");
        // Resetting clears the toast left by the last check, so a null below can only mean the
        // auth failure showed no toast.
        ShadowToast.reset();
        NetWorkErrorUtils.showToastOfNormalError(new InvocationError(ErrorType.AUTH_FAILURE_ERROR, 401, "x", null));
        assertNull(ShadowToast.getLatestToast());
    }

    /**
     * Resolves the string resource to its text and delegates to the String overload.
     */
    private static void assertToast(int expected, ErrorType type, int code, String message) {
        assertToast(RuntimeEnvironment.getApplication().getString(expected), type, code, message);
    }

    private static void assertToast(String expected, ErrorType type, int code, String message) {
        NetWorkErrorUtils.showToastOfNormalError(new InvocationError(type, code, message, null));
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
    }
}
