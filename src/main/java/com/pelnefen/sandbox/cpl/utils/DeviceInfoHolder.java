/*
 * Gathers device identifiers and hardware details into JSON for the offer wall. All lookups go
 * through one shared DeviceInfoUtils. The identity is the IMEI when READ_PHONE_STATE is granted
 * and the phone service allows it, else the Android id, else a random UUID made once per process
 * and never stored. buildAppInfo wraps the chosen identity, the equipment details and the caller's
 * ids and sign into one report.
 */
package com.pelnefen.sandbox.cpl.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * The device's identity for the offer wall, each value read from the device, with a stable
 * fallback where Android refuses it.
 */
public class DeviceInfoHolder {
    public static final DeviceInfoUtils deviceInfoUtils = new DeviceInfoUtils();

    /** The IMEI where Android gives it, else the Android id. */
    public static String getDeviceId(Context context) {
        String imei = deviceInfoUtils.getImei(context);
        // An empty IMEI, whether refused or missing, falls back to the Android id.
        return TextUtils.isEmpty(imei) ? deviceInfoUtils.getAndroidId(context) : imei;
    }

    /** The identity the page's parameters are signed with: the device id, else this install's UUID. */
    public static String getDeviceIdentity(Context context) {
        String id = getDeviceId(context);
        // The UUID is used only when both the IMEI and the Android id are empty.
        return TextUtils.isEmpty(id) ? deviceInfoUtils.getUuid() : id;
    }

    /** The app-info report: the ids, the device and the sign. */
    public static String buildAppInfo(Context context, String mediaUserId, String appId, String sign) {
        try {
            JSONObject body = new JSONObject();
            body.put("mediaUserId", mediaUserId);
            body.put("appId", appId);
            body.put("deviceIdentity", getDeviceIdentity(context));
            body.put("device", deviceInfoUtils.getEquipmentInfo(context));
            body.put("sign", sign);
            return body.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static class DeviceInfoUtils {
        /**
         * Made when the shared instance is created, so it stays the same within one process but
         * changes after a restart.
         */
        private final String uuid = UUID.randomUUID().toString();

        public String getUuid() {
            return uuid;
        }

        private static boolean mayReadPhone(Context context) {
            return context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
        }

        @SuppressLint({"MissingPermission", "HardwareIds"})
        private static String imei(Context context, int slot) {
            // Without the permission the phone service is never asked, and the empty result sends
            // callers to their fallback.
            if (!mayReadPhone(context)) return "";
            try {
                TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // A negative slot asks for the default IMEI, a slot number for that SIM slot's
                // IMEI.
                String imei = slot < 0 ? telephony.getImei() : telephony.getImei(slot);
                return imei == null ? "" : imei;
            } catch (SecurityException e) {
                return "";
            }
        }

        public String getImei(Context context) {
            return imei(context, -1);
        }

        /** The IMEI of every SIM slot, joined by commas. */
        public String getImeiAll(Context context) {
            if (!mayReadPhone(context)) return "";
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            StringBuilder all = new StringBuilder();
            for (int slot = 0; slot < telephony.getPhoneCount(); slot++) {
                String imei = imei(context, slot);
                // Empty slots are skipped and commas go only between values, so if only slot 1
                // answers the result is just its IMEI.
                if (imei.isEmpty()) continue;
                if (all.length() > 0) all.append(',');
                all.append(imei);
            }
            return all.toString();
        }

        @SuppressLint("HardwareIds")
        public String getAndroidId(Context context) {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // A null from the settings store is returned as an empty string.
            return id == null ? "" : id;
        }

        public JSONObject getEquipmentInfo(Context context) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            try {
                JSONObject info = new JSONObject();
                info.put("brand", Build.BRAND);
                info.put("model", Build.MODEL);
                info.put("osVersion", Build.VERSION.RELEASE);
                info.put("sdkInt", Build.VERSION.SDK_INT);
                // Width and height in pixels, e.g. "1080x2340".
                info.put("screen", metrics.widthPixels + "x" + metrics.heightPixels);
                return info;
            } catch (JSONException e) {
                // put fails only on a null name or a non-finite number, and none of these values
                // can be either.
                throw new IllegalStateException(e);
            }
        }

        /**
         * Adds the raw identifiers to the equipment details, unlike buildAppInfo, which sends only
         * the chosen identity.
         */
        public String getDevicesInfo(Context context) {
            JSONObject info = getEquipmentInfo(context);
            try {
                info.put("androidId", getAndroidId(context));
                info.put("imei", getImei(context));
                info.put("uuid", getUuid());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            return info.toString();
        }
    }
}
