/*
 * Tracks every live activity in one static list so that all open screens can be finished together.
 * BaseActivity and BaseIndexActivity add themselves during onCreate and remove themselves in
 * onDestroy.
 */
package com.talmevo.shoppingguide.ui.activity.base;

import android.app.Activity;

import com.talmevo.shoppingguide.ui.activity.IndexActivity;
import com.talmevo.shoppingguide.util.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class ActivityCollector
{
    public static List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity)
    {
        activities.add(activity);
        LogUtil.logWithTag("ActivityCollector_ADD_AC", activity + "");
    }

    public static void removeActivity(Activity activity)
    {
        activities.remove(activity);
        LogUtil.logWithTag("ActivityCollector_RE_AC", activity + "");
    }

    public static void finishAll()
    {
        for (Activity activity : activities)
        {
            if (!activity.isFinishing())
            {
                LogUtil.logWithTag("ActivityCollector_FI_ALL_AC", activity + "");
                // IndexActivity instances are left running, so finishAll closes every other screen
                // and leaves the index screen open.
                if (!(activity instanceof IndexActivity))
                {
                    activity.finish();
                }
            }
        }
    }
}
