/*
 * Pairs an optional success reaction with an optional error reaction. Each forwarding method does
 * nothing when its reaction is unset, so a caller can set only the one it needs.
 */
package com.norvefen.msjz.Control;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Carries a request's success and error reactions to the thread that answers it.
 */
public class CallBackClass {
    public interface ICallBack {
        void callBackFun(Object obj);
    }

    public interface ICallBackError {
        void callBackError(Object obj, Context context);
    }

    /** The default error reaction: shows the message on the main thread. */
    public static class CallBackError implements ICallBackError {
        @Override
        public void callBackError(Object obj, Context context) {
            // Callers may report from a background thread, such as a request thread in WebHandler,
            // and a Toast has to be shown from a looper thread, so the toast is posted to the main
            // looper.
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, obj.toString(), Toast.LENGTH_SHORT).show());
        }
    }

    private ICallBack callBack;
    private ICallBackError callBackError;

    public void setCallBack(ICallBack callBack) {
        this.callBack = callBack;
    }

    public void setCallBackError(ICallBackError callBackError) {
        this.callBackError = callBackError;
    }

    /**
     * An unset callBack means the result is dropped without any notice.
     */
    public void callBackFun(Object obj) {
        if (callBack != null) {
            callBack.callBackFun(obj);
        }
    }

    /**
     * An unset callBackError means the failure is dropped silently. Use CallBackError to have it
     * shown to the user.
     */
    public void callBackError(Object obj, Context context) {
        if (callBackError != null) {
            callBackError.callBackError(obj, context);
        }
    }
}
