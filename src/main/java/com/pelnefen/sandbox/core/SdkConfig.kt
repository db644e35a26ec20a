/*
 * Holds SDK-wide state in a companion object that every caller shares. init stores the context,
 * credentials, media user id and an optional OAID, chooses a download directory, and reports app
 * info on a background thread. buildParams derives the request query and its sign from whatever
 * identity values are current at the time of the call. Because of this, init must have run first.
 * The refresh methods replace those values in place. refreshMediaUserId also repeats the report
 * while refreshCount is at most 2.
 */
package com.pelnefen.sandbox.core

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.READ_PHONE_STATE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.Context
import android.content.pm.PackageManager
import android.os.Environment
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.pelnefen.sandbox.cpl.api.ApiUrls
import com.pelnefen.sandbox.cpl.network.BaseCallback
import com.pelnefen.sandbox.cpl.network.MyOkHttpUtils
import com.pelnefen.sandbox.cpl.utils.DeviceInfoHolder
import com.pelnefen.sandbox.cpl.utils.LogUtils
import com.pelnefen.sandbox.cpl.utils.MD5Utils
import com.pelnefen.sandbox.cpl.view.web.YwSDK_WebActivity
import com.mgc.leto.game.base.trace.LetoTrace

/**
 * SDK 全局配置：保存初始化参数，生成请求参数并上报应用信息。
 */
class SdkConfig {

    companion object {
        /**
         * Assigned only by init; it is lateinit, so reading it earlier throws
         * UninitializedPropertyAccessException.
         */
        lateinit var context: Context

        /** 平台标识，参与签名与请求参数。 */
        private var platform = "1"
        lateinit var downloadPath: String
        lateinit var mAppSecret: String
        lateinit var mAppId: String
        lateinit var mNativeSecret: String
        lateinit var mDeviceIdentity: String
        lateinit var mMediaUserId: String

        /** 广告标识符（OAID）。 */
        var oaid: String = ""

        /** updateAppInfo 成功次数，超过 2 次后刷新 mediaUserId 不再重新请求。 */
        var refreshCount = 0

        var directClose = false

        /**
         * Checks only what init assigns; mDeviceIdentity and mNativeSecret are filled later by
         * updateNativeSecret.
         */
        val isReady : Boolean
            get() = ::context.isInitialized && ::mAppSecret.isInitialized && ::mAppId.isInitialized && ::mMediaUserId.isInitialized

        /**
         * Any one of the three denied makes this false; requestAppInfo then falls back to
         * hasIdentity.
         */
        private val hasPermissions: Boolean
            get() = ContextCompat.checkSelfPermission(
                context,
                READ_PHONE_STATE
            ) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(
                        context, WRITE_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(
                        context, READ_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED

        /**
         * True if an OAID was supplied or the device id is non-empty; TextUtils.isEmpty counts
         * null as empty.
         */
        private fun hasIdentity():Boolean {
            return !TextUtils.isEmpty(oaid) || !TextUtils.isEmpty(
                DeviceInfoHolder.getDeviceId(
                    context
                )
            )
        }


        private fun updateNativeSecret()
        {
            // Without a context both fields keep their previous values.
            if(::context.isInitialized)
            {
                mDeviceIdentity = DeviceInfoHolder.getDeviceIdentity(context)
                // Six values are joined with no separator in a fixed order: secret, appId,
                // deviceIdentity, mediaUserId, oaid, platform.
                mNativeSecret = MD5Utils.md5("$mAppSecret$mAppId$mDeviceIdentity$mMediaUserId$oaid$platform")
            }

        }

        /**
         * The sign is recomputed on every call, so values changed by the refresh methods take
         * effect on the next call. Values are appended as they are.
         */
        fun buildParams():String {

            updateNativeSecret()
            //platform=1&deviceIdentity=XXXX&appId=XXXX&mediaUserId=XXXX&sign=XXXX
            return "platform="+ platform + "&deviceIdentity="+ mDeviceIdentity + "&appId="+ mAppId +
                    "&mediaUserId=" + mMediaUserId +
                    "&sign="+ mNativeSecret + "&oaid=" + oaid
        }

        @JvmStatic
        fun release()
        {
            LogUtils.release()
        }

        private fun requestAppInfo()
        {
            // Returns silently when not ready, or when neither the permissions nor an identity are
            // present.
            if (isReady){
                if (hasPermissions || hasIdentity())
                {
                    LetoTrace.i("mMediaUserId:$mMediaUserId")
                    LetoTrace.i("mAppId:$mAppId")
                    // This sign uses a different order from the native sign: secret, mediaUserId,
                    // appId.
                    val appSign = MD5Utils.md5("$mAppSecret$mMediaUserId$mAppId")
                    val url = ApiUrls.getAppInfoUrl()
                    // The report is built for each request, so it follows a replaced mMediaUserId,
                    // mAppId or mAppSecret.
                    val appInfo = DeviceInfoHolder.buildAppInfo(context, mMediaUserId, mAppId, appSign)
                    // Only a success increments refreshCount; a failure is logged and not retried.
                    MyOkHttpUtils.requestCode(url, appInfo, object : BaseCallback {
                        override fun getDataSuccess(data:Any?){
                            LetoTrace.d("updateAppInfo 成功")
                            refreshCount++
                        }

                        override fun getDataFail(errMsg:String, code: Int){
                            LetoTrace.d("updateAppInfo 失败， msg = $errMsg")
                        }
                    })

                }
            }
        }

        @JvmStatic
        fun init(
            application: Context,
            appSecret: String,
            appId: String,
            mediaUserId: String,
            oaid: String
        )
        {
            LetoTrace.d("init sdk = $application")
            context = application
            // getExternalFilesDir can return null when shared storage is unavailable; the fallback
            // path is then built under the external storage root.
            val externalFilesDir = application.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
            YwSDK_WebActivity.downloadPath =
                if (externalFilesDir != null && externalFilesDir.exists()) {
                    externalFilesDir.absolutePath
                } else {
                    "${Environment.getExternalStorageDirectory().absolutePath}/Android/data/ywsdk"
                }
            mAppSecret = appSecret
            mAppId = appId
            mMediaUserId = mediaUserId
            // An empty argument keeps any OAID already set, for example by an earlier refreshOaid.
            if (!TextUtils.isEmpty(oaid))
            {
                // The qualifier is needed because the parameter shadows the field.
                Companion.oaid = oaid
            }

            // The report runs off the caller's thread and reads the shared fields whenever it
            // runs.
            Thread { requestAppInfo() }.start()

        }

        @JvmStatic
        fun refreshOaid(oaid: String){
            LetoTrace.d("refreshOaid  $oaid")
            // No new report is sent; the new OAID reaches the server through the next buildParams.
            if (!TextUtils.isEmpty(oaid)){
                this.oaid = oaid
            } else {
                throw IllegalArgumentException("oaid 不能为空")
            }
        }

        fun updateDirectClose(directClose: Boolean)
        {
            this.directClose = directClose
        }

        @JvmStatic
        fun refreshMediaUserId(mediaUserId: String) {
            LetoTrace.d("refreshMediaUserId  $mediaUserId")
            if (!TextUtils.isEmpty(mediaUserId)){
                this.mMediaUserId = mediaUserId
                // Counts 0, 1 and 2 allow a report; after the third success the count is 3 and
                // reports stop. Failed requests never raise the count. Here requestAppInfo is
                // called on the caller's thread.
                if (refreshCount <= 2)
                {
                    requestAppInfo()
                }
            } else {
                throw IllegalArgumentException("mediaUserId 不能为空")
            }
        }

        @JvmStatic
        fun refreshAppSecret(appSecret: String, appId: String) {
            LetoTrace.d("refreshAppSecret  " + "  ,  appId = " + appId)
            // When either value is empty, the call throws before anything is assigned, so the pair
            // is never half-replaced. No report is sent.
            if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appSecret)) {
                this.mAppSecret = appSecret
                this.mAppId = appId
            } else {
                throw IllegalArgumentException("appId 和 appSecret 都不能为空")
            }
        }
    }


}
