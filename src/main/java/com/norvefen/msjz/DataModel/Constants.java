/*
 * Holds app-wide static state: the welfare code, which defaults to None, and a tourist flag. It
 * also builds the update prompt from the stored Update answer.
 */
package com.norvefen.msjz.DataModel;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norvefen.msjz.Control.DataInteraction;
import com.norvefen.msjz.Net.HttpType;
import com.norvefen.msjz.R;

public class Constants {
    public static WelfareType welfareType = WelfareType.None;
    public static boolean Tourist;

    /** Shows the update prompt of the stored Update model over the activity. */
    public static void update(Activity activity) {
        // An Update answer whose data is an Update_M must already be stored. Otherwise this line
        // throws.
        Update_M update = (Update_M) DataInteraction.getInstance().getDataModel(HttpType.Update).data;
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_update_tip, null);
        // The popup is as large as the whole display, so it covers the screen.
        PopupWindow popup = new PopupWindow(view, activity.getResources().getDisplayMetrics().widthPixels,
                activity.getResources().getDisplayMetrics().heightPixels);
        ((TextView) view.findViewById(R.id.tv_update_title)).setText(update.title);
        ((TextView) view.findViewById(R.id.tv_update_content)).setText(update.content);
        // The sure button opens the url in a viewer and does not dismiss the popup.
        view.findViewById(R.id.btn_update_sure).setOnClickListener(v ->
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(update.url))));
        View cancel = view.findViewById(R.id.btn_update_cancel);
        // When is_strong is 2, the cancel button is hidden and the sure button is the only control
        // left.
        cancel.setVisibility(update.is_strong == 2 ? View.GONE : View.VISIBLE);
        cancel.setOnClickListener(v -> popup.dismiss());
        View decor = activity.getWindow().getDecorView();
        // The show is posted to the decor view so that it runs after the view's pending work.
        // showAtLocation needs the window to be attached.
        decor.post(() -> popup.showAtLocation(decor, Gravity.CENTER, 0, 0));
    }
}
