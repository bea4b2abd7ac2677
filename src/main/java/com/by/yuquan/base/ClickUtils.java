package com.by.yuquan.base;

public class ClickUtils {
    private static final long MIN_DELAY_TIME = 500;
    private static long lastClickTime;

    /**
     * True when a click may go ahead: the first one, or one at least MIN_DELAY_TIME after the last
     * one that went ahead.
     */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < MIN_DELAY_TIME) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
