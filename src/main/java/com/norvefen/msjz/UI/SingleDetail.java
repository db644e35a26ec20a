/*
 * Shows one bill passed in through the intent and lets the user change the amount, place, remark
 * and photo. It then either saves the bill through the edit endpoint under its id, or removes it
 * through delete_single after a confirmation popup. A newly picked photo is uploaded first, and
 * the upload's answer becomes the saved image value; without one the bill's current image is kept.
 * Both requests share callBack, which runs done, and callBackError.
 */
package com.norvefen.msjz.UI;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.norvefen.msjz.Control.CallBackClass;
import com.norvefen.msjz.Control.FindTypeConversion;
import com.norvefen.msjz.Control.SetStatusBar;
import com.norvefen.msjz.DataModel.DataBase_M;
import com.norvefen.msjz.DataModel.HomePageList;
import com.norvefen.msjz.Net.HttpType;
import com.norvefen.msjz.Net.WebHandler;
import com.norvefen.msjz.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.Map;

/**
 * One bill: shown, edited and saved with its id, or deleted. Both end with result 1 and the
 * server's message under "singleDetail".
 */
public class SingleDetail extends AppCompatActivity {
    /**
     * Read once from the intent. Type and code are sent back unchanged on save, so only money,
     * time text, place, remarks and image can differ.
     */
    private HomePageList.ArrBean.ListBean bill;
    private ImageView pictureImage;
    /**
     * Null until a photo is picked in onActivityResult; non-null means a new photo must be
     * uploaded before saving.
     */
    private Bitmap pictureBitmap;
    private final CallBackClass callBackError = new CallBackClass();
    /**
     * Shows the stored photo once it arrives; when msg.obj is null the view is left as it was.
     */
    private final Handler pictureHandler = new Handler(Looper.getMainLooper(), msg -> {
        if (msg.obj != null) {
            pictureImage.setImageBitmap((Bitmap) msg.obj);
            pictureImage.setVisibility(View.VISIBLE);
        }
        return true;
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_detail);
        SetStatusBar.setStatusBarTransparent(this, true);
        // The starting intent must hold a bundle under "bundle" with the bill serialized as
        // "singleDetail"; otherwise this line fails.
        bill = (HomePageList.ArrBean.ListBean) getIntent().getBundleExtra("bundle").getSerializable("singleDetail");
        callBackError.setCallBackError(new CallBackClass.CallBackError());

        ((ImageView) findViewById(R.id.single_detail_type_image)).setImageResource(FindTypeConversion.getDrawableId(bill.codeX, bill.type));
        ((TextView) findViewById(R.id.single_detail_type_text)).setText(FindTypeConversion.getDrawableStr(bill.codeX, bill.type));
        ((TextView) findViewById(R.id.single_detail_code_text)).setText(bill.codeX == 1 ? "支出" : "收入");
        EditText moneyText = findViewById(R.id.single_detail_money);
        moneyText.setText(String.valueOf(bill.money));
        TextView timeText = findViewById(R.id.single_detail_time_text);
        timeText.setText(bill.timer);
        EditText siteText = findViewById(R.id.single_detail_site_text);
        siteText.setText(bill.place);
        EditText remarkText = findViewById(R.id.single_detail_remark_text);
        remarkText.setText(bill.remarks);
        pictureImage = findViewById(R.id.single_detail_picture_image);
        if (bill.image != null && !bill.image.equals("")) {
            WebHandler.getImage(bill.image, pictureHandler);
        }

        CallBackClass callBack = new CallBackClass();
        callBack.setCallBack(this::done);
        findViewById(R.id.single_detail_return).setOnClickListener(view -> finish());
        findViewById(R.id.single_detail_xiangji_btn).setOnClickListener(view ->
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 2));
        findViewById(R.id.single_detail_save_btn).setOnClickListener(
                new SingleDetailRefreshClickListener(this, moneyText, callBack, timeText, siteText, remarkText));
        findViewById(R.id.single_detail_delete).setOnClickListener(view -> askDelete(callBack));
    }

    /** Saves the changed bill under its id, uploading a new photo first. */
    void onRefreshClick(EditText money, CallBackClass callBack, TextView time, EditText site, EditText remark, View v) {
        String amount = money.getText().toString();
        if (amount.equals("")) {
            Toast.makeText(this, "请输入金额", Toast.LENGTH_SHORT).show();
            return;
        }
        // An empty field is rejected first, then any amount not above zero: "0" and "-3" are
        // refused. "12.5" passes and is sent as typed, not as the parsed float.
        if (Float.parseFloat(amount) <= 0) {
            Toast.makeText(this, "金额需大于0", Toast.LENGTH_SHORT).show();
            return;
        }
        CallBackClass save = new CallBackClass();
        // Runs with the image value to store: the upload's answer when a new photo was sent,
        // otherwise the bill's current image.
        save.setCallBack(image -> {
            Map<String, Object> map = new HashMap<>();
            map.put("id", bill.id);
            map.put("money", amount);
            map.put("type", bill.type);
            map.put("code", bill.codeX);
            map.put("timer", time.getText() + "");
            map.put("place", site.getText() + "");
            map.put("remarks", remark.getText() + "");
            // A null image, such as a bill that never had one, is sent as an empty string.
            map.put("image", image == null ? "" : image.toString());
            try {
                WebHandler.post(this, "https://api.example/api/", "edit", map, HttpType.AddOrSetSingle, callBack, callBackError, DataBase_M.class);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        });
        if (pictureBitmap != null) {
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            // The picked bitmap is re-encoded as JPEG at quality 100 and the bytes are uploaded;
            // the edit request waits until save runs after the upload succeeds.
            pictureBitmap.compress(Bitmap.CompressFormat.JPEG, 100, jpeg);
            WebHandler.upImage(this, "https://images.example/get_img", jpeg.toByteArray(), HttpType.UpLoadingImage, save, callBackError, DataBase_M.class);
        } else {
            // Without a new photo the edit is sent at once, with the image the bill already had.
            save.callBackFun(bill.image);
        }
    }

    private void askDelete(CallBackClass callBack) {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_isdelete, null);
        // Sized to the whole display and focusable, so the popup covers the screen and takes input
        // until a button dismisses it.
        PopupWindow popup = new PopupWindow(view, getResources().getDisplayMetrics().widthPixels,
                getResources().getDisplayMetrics().heightPixels);
        popup.setFocusable(true);
        view.findViewById(R.id.is_delete_no).setOnClickListener(v -> popup.dismiss());
        view.findViewById(R.id.is_delete_yes).setOnClickListener(v -> {
            // The popup closes before the request, so its yes button cannot be tapped a second
            // time.
            popup.dismiss();
            Map<String, Object> map = new HashMap<>();
            map.put("id", bill.id);
            try {
                WebHandler.post(this, "https://api.example/api/", "delete_single", map, HttpType.DeleteSingle, callBack, callBackError, DataBase_M.class);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        });
        popup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    private void done(Object message) {
        Intent intent = new Intent();
        intent.putExtra("singleDetail", message.toString());
        setResult(1, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 matches the gallery pick started by the camera button; a cancelled pick
        // or missing data is ignored.
        if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
            Uri uri = data.getData();
            try {
                pictureBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                pictureImage.setImageBitmap(pictureBitmap);
                pictureImage.setVisibility(View.VISIBLE);
            } catch (IOException e) {
                // A read failure leaves pictureBitmap as it was, so a later save keeps the
                // previous choice.
                e.printStackTrace();
            }
        }
    }
}
