/*
 * Reports which of a fixed set of three runtime permissions the activity has not been granted yet.
 */
package com.norvefen.msjz.Control;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class CheckPermissionUtils {
    /** The permissions the game tab needs. */
    private static final String[] NEEDED = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /** The needed permissions not yet granted; empty when all are. */
    public static String[] checkPermission(Activity activity) {
        List<String> missing = new ArrayList<>();
        for (String permission : NEEDED) {
            // A permission that is denied and one that was never asked for both count as missing,
            // because either way the check does not return PERMISSION_GRANTED.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // The missing permissions keep the order they have in NEEDED. When all three are granted,
        // the result is an empty array, not null.
        return missing.toArray(new String[0]);
    }
}
