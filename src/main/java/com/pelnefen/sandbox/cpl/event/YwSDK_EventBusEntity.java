package com.pelnefen.sandbox.cpl.event;

import android.os.Bundle;

/** A message for the offer-wall page, with its data. */
public class YwSDK_EventBusEntity {
    public final String msg;
    public final Bundle data;

    public YwSDK_EventBusEntity(String msg, Bundle data) {
        this.msg = msg;
        this.data = data;
    }
}
