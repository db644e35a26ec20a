/*
 * Offers two static checks on the system's usage statistics: whether this app holds the
 * usage-access op, and how much foreground time a package built up in the daily buckets of the
 * last 24 hours. The second depends on the access that the first checks.
 */
package com.pelnefen.sandbox.cpl.utils;

import android.app.AppOpsManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

public class UsageStatsUtils {
    public static boolean hasUsageStatsPermission(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // Only MODE_ALLOWED counts; MODE_DEFAULT and MODE_IGNORED both give false.
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    /** How long the package was in the foreground over the last day, in milliseconds. */
    public static long getForceUserTime(Context context, String packageName) {
        UsageStatsManager manager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        List<UsageStats> stats = manager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, now - 24 * 60 * 60 * 1000L, now);
        long total = 0;
        // A null list gives 0.
        if (stats != null) {
            for (UsageStats stat : stats) {
                // Each daily bucket for the package is added, so 40000 ms in one bucket and 25000
                // ms in the next make 65000.
                if (packageName.equals(stat.getPackageName())) total += stat.getTotalTimeInForeground();
            }
        }
        return total;
    }
}
