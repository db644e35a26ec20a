/* Stand-in for the ad service SDK (com.bytedance.sdk.openadsdk), which is not rebuilt: a load answers with one plain placeholder express ad view so the app's own ad code (render, show, dislike) runs. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TTNativeExpressAd {
    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);
        void onAdShow(View view, int type);
        void onRenderFail(View view, String msg, int code);
        void onRenderSuccess(View view, float width, float height);
    }

    /** The dislike reasons, by the position the callback gets. */
    public static final String[] DISLIKE_REASONS = {"不感兴趣", "换一个", "关闭广告", "反馈问题"};

    private final AdSlot slot;
    private final LinearLayout view;
    private Activity dislikeActivity;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.slot = slot;
        float density = context.getResources().getDisplayMetrics().density;
        view = new LinearLayout(context);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setBackgroundColor(Color.rgb(0xFF, 0xF8, 0xE1));
        // The view is a fixed local placeholder sized from the slot; the real SDK's express view
        // shows an ad creative it has fetched.
        view.setLayoutParams(new ViewGroup.LayoutParams((int) (slot.widthDp * density), (int) (slot.heightDp * density)));
        TextView label = new TextView(context);
        label.setText("广告");
        label.setTextColor(Color.DKGRAY);
        label.setPadding(24, 0, 24, 0);
        view.addView(label, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView close = new TextView(context);
        close.setText("×");
        close.setTextColor(Color.DKGRAY);
        close.setPadding(24, 0, 24, 0);
        close.setOnClickListener(v -> showDislike());
        view.addView(close);
        view.setOnClickListener(v -> {
            if (listener != null) listener.onAdClicked(v, 1);
        });
    }

    public View getExpressAdView() {
        return view;
    }

    public void render() {
        // Here render always reports success and then a show on the next main-looper turn, and
        // does nothing if no listener is set yet; the real SDK renders the creative and can report
        // onRenderFail.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            listener.onRenderSuccess(view, slot.widthDp, slot.heightDp);
            listener.onAdShow(view, 1);
        });
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeActivity = activity;
        dislikeCallback = callback;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    private void showDislike() {
        if (dislikeCallback == null) return;
        dislikeCallback.onShow();
        new AlertDialog.Builder(dislikeActivity)
                .setItems(DISLIKE_REASONS, (dialog, which) -> dislikeCallback.onSelected(which, DISLIKE_REASONS[which], false))
                .setOnCancelListener(dialog -> dislikeCallback.onCancel())
                .show();
    }
}
