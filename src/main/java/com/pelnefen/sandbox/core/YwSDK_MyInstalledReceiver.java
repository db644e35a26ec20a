/*
 * Turns package added and removed broadcasts into EventBus messages for the offer-wall page. The
 * package name goes under "add_package" in both cases, and other actions post nothing.
 */
package com.pelnefen.sandbox.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pelnefen.sandbox.cpl.event.YwSDK_EventBusEntity;

import org.greenrobot.eventbus.EventBus;

/**
 * Tells the offer-wall page that a package was added or removed.
 */
public class YwSDK_MyInstalledReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getData() == null) return;
        Bundle data = new Bundle();
        // A package broadcast's data is a package: URI, so its scheme-specific part is the bare
        // package name.
        data.putString("add_package", intent.getData().getSchemeSpecificPart());
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
            EventBus.getDefault().post(new YwSDK_EventBusEntity("package_added", data));
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
            EventBus.getDefault().post(new YwSDK_EventBusEntity("package_remove", data));
        }
    }
}
