/*
 * An abstract CountDownTimer that only forwards the duration and tick interval in milliseconds;
 * subclasses supply onTick and onFinish.
 */
package com.talmevo.shoppingguide.util;

import android.os.CountDownTimer;

/**
 * 抢购倒计时
 */
public abstract class RushCountDownTimer extends CountDownTimer {

    public RushCountDownTimer(long millisInFuture, long interval) {
        super(millisInFuture, interval);
    }
}
