/*
 * Detects rapid repeated clicks by comparing the current time with the last recorded click, inside
 * a 250 ms window that includes its end point. All three methods read and overwrite the same
 * lastClickTime, so calls to one method shift the window seen by the others. They are synchronized
 * so that each read and update of the shared fields happens as one step.
 */
package com.zendarix.guatian.utils;

import android.view.View;

public class NoDoubleClickUtils {

	private static final int SPACE_TIME = 250;
	private static long lastClickTime;
	private static int clickTimes = 0;
	private static View lastClickedView = null;

	public synchronized static boolean isDoubleClick() {
		long currentTime = System.currentTimeMillis();
		// lastClickTime starts at 0, so the first call ever returns false.
		boolean isContinuously = (currentTime - lastClickTime) <= SPACE_TIME;
		lastClickTime = currentTime;
		return isContinuously;
	}

	/**
	 * @return 连续点击次数 如果时间>SPACE_TIME 返回0， 否则返回连续点击次数
	 */
	public synchronized static int timesOfClick() {
		long currentTime = System.currentTimeMillis();
		boolean isContinuously = (currentTime - lastClickTime) <= SPACE_TIME;
		lastClickTime = currentTime;
		// Example: after a long pause, clicks at 0, 100 and 200 ms return 0, 1 and 2; a gap over
		// 250 ms resets the count to 0.
		if (isContinuously) {
			clickTimes++;
		} else {
			clickTimes = 0;
		}
		return clickTimes;
	}

	public synchronized static boolean isDoubleClick(View v) {
		long currentTime = System.currentTimeMillis();
		boolean isContinuously = false;
		// A null view, or a different view, never counts as a double click and becomes the new
		// reference view.
		if ((lastClickedView != null) && (v != null)) {
			if (v == lastClickedView) {
				if ((currentTime - lastClickTime) <= SPACE_TIME) {
					isContinuously = true;
				} else {
					isContinuously = false;
				}
			}
		}
		lastClickedView = v;
		lastClickTime = currentTime;
		return isContinuously;
	}
}
