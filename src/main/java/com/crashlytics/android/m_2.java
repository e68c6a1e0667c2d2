/*
 * aU callback that returns true when there is no current activity, the activity is finishing, or
 * crashlytics.j() is false. Otherwise it returns whatever Crashlytics.access$2100 yields for that
 * activity and info.c.
 */
package com.crashlytics.android;

import android.app.Activity;

import com.crashlytics.android.internal.aU;
import com.crashlytics.android.internal.aX;

final class m_2 implements aU {
    private Crashlytics crashlytics;

    m_2(Crashlytics crashlytics) {
        this.crashlytics = crashlytics;
    }

    @Override
    public final Object a(aX info) {
        Activity currentActivity = com.crashlytics.android.internal.v.a().e();
        if (currentActivity == null || currentActivity.isFinishing() || !this.crashlytics.j()) {
            return true;
        }
        return Crashlytics.access$2100(this.crashlytics, currentActivity, info.c);
    }
}
