/*
 * Main screen activity that shows the user's header (nickname, rounded avatar, days of
 * bookkeeping) and asset totals, links to the other screens, loads a banner ad and reacts to a
 * welfare code found on the clipboard. Display updates go through the handler: message 1 carries a
 * Bitmap in obj (the handler is passed to WebHandler.getImage), message 2 is posted by the capital
 * success callback, and message 3 is posted when an added bill comes back. Login and capital data
 * are read from the shared DataInteraction singleton, not kept in this class. The callback fields
 * are set in onCreate before the first get_capital post, because WebHandler.post takes them as
 * arguments.
 */
package com.norvefen.msjz.UI;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.pelnefen.game.base.easypermissions.EasyPermissions;
import com.norvefen.msjz.Control.CallBackClass;
import com.norvefen.msjz.Control.CheckPermissionUtils;
import com.norvefen.msjz.Control.DataInteraction;
import com.norvefen.msjz.Control.SetStatusBar;
import com.norvefen.msjz.DataModel.Capital_M;
import com.norvefen.msjz.DataModel.Constants;
import com.norvefen.msjz.DataModel.Login_M;
import com.norvefen.msjz.DataModel.WelfareType;
import com.norvefen.msjz.Net.HttpType;
import com.norvefen.msjz.Net.WebHandler;
import com.norvefen.msjz.R;

import java.math.BigDecimal;
import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the EasyPermissions callbacks so that the result forwarded from
 * onRequestPermissionsResult reaches onPermissionsGranted or onPermissionsDenied here.
 */
public class Index extends AppCompatActivity implements EasyPermissions.PermissionCallbacks
{
    /**
     * Popup sized to the full display in pixels in onCreate.
     */
    private PopupWindow popupWindowLoading;
    private TextView moneyText;
    private TextView zcText;
    private TextView srText;
    private TextView hintText;
    private View viewUpdate;
    private PopupWindow popupWindowUpdate;
    private TextView headNameText;
    private TextView headNumbText;
    private ImageView headImage;
    private FrameLayout advertising;
    private long firstTime;
    CallBackClass callBackClass;//资产数据回调类
    CallBackClass errorCallback;//资产数据错误回调
    /**
     * Built in a field initializer while the activity is created on the main thread, so it is
     * bound to that thread's looper and the view updates below run on the UI thread even when the
     * callbacks come from network code. Returning false passes each message on to
     * Handler.handleMessage, which does nothing by default.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    ((Login_M) DataInteraction.getInstance().getDataModel(HttpType.Login).data).headerBitmap = toRoundCorner((Bitmap) msg.obj, 0);
                    refresh(((Login_M) DataInteraction.getInstance().getDataModel(HttpType.Login).data));
                    break;
                case 2://资产数据获取成功后刷新显示
                    Capital_M data = ((Capital_M) DataInteraction.getInstance().getDataModel(HttpType.GetCapital).data);
                    headNumbText.setText("已坚持记账" + data.num + "天");
                    // setScale(2, ROUND_HALF_UP) fixes two decimals: 12.345 is shown as 12.35 and
                    // 7 as 7.00. assets goes straight into BigDecimal, while is_hua and is_shou go
                    // through String.valueOf first.
                    moneyText.setText("" + new BigDecimal(data.assets).setScale(2, BigDecimal.ROUND_HALF_UP));
                    zcText.setText("" + new BigDecimal(String.valueOf(data.is_hua)).setScale(2, BigDecimal.ROUND_HALF_UP));
                    srText.setText("" + new BigDecimal(String.valueOf(data.is_shou)).setScale(2, BigDecimal.ROUND_HALF_UP));
                    break;
                case 3:
                    // Posted after a bill is added. The server is asked again only when the shared
                    // refresh flag is set; otherwise the cached capital model is redrawn, the same
                    // choice onCreate makes.
                    if (DataInteraction.getInstance().isCapitalRefresh()) {
                        try {
                            WebHandler.post(Index.this, "https://api.bookkeeping.example/api/", "get_capital", new HashMap<String, String>(), HttpType.GetCapital,callBackClass,errorCallback, Capital_M.class);
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // This branch reads the GetCapital model with no null check, so that model
                        // must already hold data whenever the refresh flag is off.
                        Capital_M capital = ((Capital_M) DataInteraction.getInstance().getDataModel(HttpType.GetCapital).data);
                        headNumbText.setText("已坚持记账" + capital.num + "天");
                        moneyText.setText("" + new BigDecimal(capital.assets).setScale(2, BigDecimal.ROUND_HALF_UP));
                        zcText.setText("" + new BigDecimal(String.valueOf(capital.is_hua)).setScale(2, BigDecimal.ROUND_HALF_UP));
                        srText.setText("" + new BigDecimal(String.valueOf(capital.is_shou)).setScale(2, BigDecimal.ROUND_HALF_UP));
                    }
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);

        // welfareType can still hold a value from an earlier clipboard read in
        // onWindowFocusChanged; the phone-binding case opens account management on top of this
        // screen.
        if (Constants.welfareType== WelfareType.MSJZ_BindingPhone) {
            Intent mobile = new Intent(Index.this, AccountManagement.class);
            startActivity(mobile);
        }

        //状态栏透明
        SetStatusBar.setStatusBarTransparent(this, false);

        (findViewById(R.id.account_book_menu)).setOnClickListener(onClick -> {
            startActivity(new Intent(Index.this, AccountBook.class));
            overridePendingTransition(0, 0);
            finish();
        });

        advertising=findViewById(R.id.index_gg);
        AddAdvertisingBanner();

        (findViewById(R.id.recreation_menu)).setOnClickListener(onClick -> initPermission());

        (findViewById(R.id.statistics_menu)).setOnClickListener(onClick -> {
            startActivity(new Intent(Index.this, Statistics.class));
            overridePendingTransition(0, 0);
            finish();
        });

        //loading
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        View popUpView = LayoutInflater.from(this).inflate(R.layout.pop_loading, null);
        popupWindowLoading = new PopupWindow(popUpView, dm.widthPixels, dm.heightPixels);
        popupWindowLoading.setFocusable(true);

        moneyText = this.findViewById(R.id.index_money);
        zcText = this.findViewById(R.id.index_zc);
        srText = this.findViewById(R.id.index_sr);
        hintText = this.findViewById(R.id.index_update_hint);

        Button btnUserManagement = this.findViewById(R.id.index_user_management);
        headImage = this.findViewById(R.id.index_head);
        headNameText = this.findViewById(R.id.index_head_name);
        headNumbText = this.findViewById(R.id.index_head_numb);
        View viewAdvies = findViewById(R.id.index_idea);
        View viewUpdate = findViewById(R.id.index_update);
        View viewAgreement = findViewById(R.id.index_agreement);
        View viewUserAgreement=findViewById(R.id.index_user_agreement);
        View viewUs = findViewById(R.id.index_with_me);

        //刷新
        CallBackClass callBackClass = new CallBackClass();
        callBackClass.setCallBack((value) -> {
            handler.sendEmptyMessage(4);
        });


        btnUserManagement.setOnClickListener((view) -> {
            startActivity(new Intent(this, AccountManagement.class));
        });
        // Request code 1. onActivityResult picks its toast by resultCode, not by this request
        // code.
        viewAdvies.setOnClickListener((view) -> {
            startActivityForResult(new Intent(this, Feedback.class), 1);
        });

        // Without an update, the hint keeps its layout text.
        if (DataInteraction.getInstance().isUpdate()) {
            hintText.setText("有可用更新");
        }

        viewUpdate.setOnClickListener((view) -> updateYes());

        viewAgreement.setOnClickListener((view) -> {
            startActivity(new Intent(this, PrivacyPolicy.class));
        });
        viewUserAgreement.setOnClickListener((view) -> {
            startActivity(new Intent(this, UserAgreement.class));
        });
        viewUs.setOnClickListener((view) -> {
            startActivity(new Intent(this, InRegardTo.class));
        });

        // Field callbacks used by both get_capital posts in this class. Success only posts message
        // 2, so the text views are changed through the handler.
        this.callBackClass = new CallBackClass();

        this.errorCallback = new CallBackClass();
        this.errorCallback.setCallBackError(new CallBackClass.CallBackError());

        this.callBackClass.setCallBack(new CallBackClass.ICallBack()
        {
            @Override
            public void callBackFun(Object value)
            {
                handler.sendEmptyMessage(2);
            }
        });


        //添加账单
        findViewById(R.id.index_btn_add_single).setOnClickListener((v) -> {
            // Request code 2. A result code of 2 shows the returned text and posts message 3 to
            // refresh the capital figures.
            startActivityForResult(new Intent(this, AddSingle.class), 2);
        });
        // With login data present, the avatar source is chosen in order: a cached headerBitmap is
        // shown at once, a non-empty header_img URL is downloaded and comes back as message 1, and
        // otherwise only the nickname is set.
        if (DataInteraction.getInstance().getDataModel(HttpType.Login) != null)
        {
            Login_M userData = (Login_M) DataInteraction.getInstance().getDataModel(HttpType.Login).data;
            if (((Login_M) DataInteraction.getInstance().getDataModel(HttpType.Login).data).headerBitmap != null) {
                refresh(userData);
            } else if (userData.header_img != null && !userData.header_img.equals("")) {
                WebHandler.getImage(userData.header_img, handler);
            } else {
                refresh(userData);
            }

            // Same refetch-or-cache choice as message 3 in the handler.
            if (DataInteraction.getInstance().isCapitalRefresh())
            {
                try {
                    WebHandler.post(this, "https://api.bookkeeping.example/api/", "get_capital", new HashMap<String, String>(), HttpType.GetCapital, this.callBackClass, this.errorCallback, Capital_M.class);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
            } else {
                Capital_M capital = (Capital_M) DataInteraction.getInstance().getDataModel(HttpType.GetCapital).data;
                headNumbText.setText("已坚持记账" + capital.num + "天");
                moneyText.setText("" + new BigDecimal(capital.assets).setScale(2, BigDecimal.ROUND_HALF_UP));
                zcText.setText("" + new BigDecimal(String.valueOf(capital.is_hua)).setScale(2, BigDecimal.ROUND_HALF_UP));
                srText.setText("" + new BigDecimal(String.valueOf(capital.is_shou)).setScale(2, BigDecimal.ROUND_HALF_UP));
            }
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs each time the window regains focus, for example on returning from another app, so
        // text copied outside the app is seen here.
        if (hasFocus) {

            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = cmb.getPrimaryClip();
            if (clipData != null && clipData.getItemCount() > 0) {
                ClipData.Item item = clipData.getItemAt(0);

                if (item != null && item.getText() != null) {
                    try {
                        // The first clipboard item's text must equal a WelfareType constant name
                        // exactly; any other text, ordinary copied text included, makes valueOf
                        // throw and resets the type to None.
                        Constants.welfareType = WelfareType.valueOf(item.getText().toString());
                    } catch (Exception e) {
                        Constants.welfareType = WelfareType.None;
                    }

                    // A welfare code is cleared after reading, so the same text is not applied
                    // again on the next focus change.
                    ClipData mClipData = ClipData.newPlainText(null, null);
                    // Only a recognised code clears the clipboard; unrelated text the user copied
                    // is left in place.
                    if (Constants.welfareType != WelfareType.None) cmb.setPrimaryClip(mClipData);

                    // Of the WelfareType values, only MSJZ_BindingPhone leads to an action here.
                    switch (Constants.welfareType) {
                        case MSJZ_BindingPhone:
                            Intent mobile = new Intent(Index.this, AccountManagement.class);
                            startActivity(mobile);
                            break;
                    }
                }
            }
        }
    }

    /**
     * Uses the same DataInteraction update flag that decides the hint text in onCreate; with it
     * set, Constants.update does the update work.
     */
    private void updateYes()
    {
        if (DataInteraction.getInstance().isUpdate())
        {
            Constants.update(this);
        } else
        {
            Toast.makeText(Index.this, "已是最新版本", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * checkPermission returns the permissions still missing. An empty array starts the game at
     * once; otherwise they are requested with code 100 and the outcome comes back through
     * onRequestPermissionsResult.
     */
    private void initPermission() {
        String[] permissionArray = CheckPermissionUtils.checkPermission(this);
        if (permissionArray.length == 0) {
            //执行下一步操作
            startGame();
        } else {
            ActivityCompat.requestPermissions(this, permissionArray, 100);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the raw result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // The game starts from this callback without looking at requestCode or at which
        // permissions were granted.
        startGame();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The user stays on this screen and can tap the game entry again to repeat the check.
        Toast.makeText(this, "没有权限, 无法正常运行游戏", Toast.LENGTH_SHORT).show();
    }

    /**
     * Finishes this activity after starting the game, like the other tab switches.
     */
    private void startGame() {
        startActivity(new Intent(this, Recreation.class));
        overridePendingTransition(0, 0);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back moves the whole task to the background instead of finishing this activity, so its
        // state survives; returning true consumes the key.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            moveTaskToBack(true);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * A nickname takes priority; without one, tourist mode shows its label and otherwise the name
     * is blanked. The image is replaced only when a bitmap exists, so otherwise the view keeps
     * whatever it already shows.
     */
    private void refresh(Login_M loginData) {
        if (loginData.nickname != null) {
            headNameText.setText(loginData.nickname);
        } else {
            if (Constants.Tourist)
                headNameText.setText("游客模式");
            else headNameText.setText("");
        }
        if (loginData.headerBitmap != null)
            headImage.setImageBitmap(loginData.headerBitmap);
    }

    /**
     * @param bitmap 原图
     * @param pixels 未使用，圆角半径取图片高度的一半
     * @return 圆角图
     */
    public static Bitmap toRoundCorner(Bitmap bitmap, int pixels) {
        if (bitmap == null) {
            return null;
        }
        // Draws an opaque rounded rectangle as a mask into a new ARGB_8888 bitmap, then draws the
        // source over it with SRC_IN so only pixels inside the mask remain. With the radius at
        // half the height, a 100x100 image becomes a circle and a 200x100 one a pill shape. A null
        // bitmap returns null, which the message-1 branch then stores as headerBitmap.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        // The integer division happens before the float conversion: a height of 101 gives a radius
        // of 50, not 50.5.
        final float roundPx = bitmap.getHeight() / 2;

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        // SRC_IN keeps source pixels only where the mask is opaque, so the mask colour itself
        // never shows in the result.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Chooses by resultCode, not requestCode, and reads data without a null check, so result
        // codes 1 and 2 must come back with an Intent.
        switch (resultCode) {
            case 1:
                Toast.makeText(this, data.getStringExtra("feedback"), Toast.LENGTH_SHORT).show();
                break;
            case 2:
                Toast.makeText(this, data.getStringExtra("addSingle"), Toast.LENGTH_SHORT).show();
                handler.sendEmptyMessage(3);
                break;
        }
    }

    private void AddAdvertisingBanner(){
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Clears any earlier banner first, since this method also runs again from the dislike
        // callback.
        advertising.removeAllViews();
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        //创建TTAdNative对象,用于调用广告请求接口
        TTAdNative mTTAdNative=ttAdManager.createAdNative(this);
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder() .setCodeId("YOUR_AD_CODE_ID")//模板广告位ID
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量
                .setExpressViewAcceptedSize(dm.widthPixels / dm.density, 65)
                .build();
        //请求Banner模板广告，加载到广告后进行渲染
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
            }


            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // Only the first ad is used; a null or empty list leaves the container as it was.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                TTNativeExpressAd mTTAd = ads.get(0);
                //此时广告已经请求成功，调用render进行渲染
                mTTAd.render();
                // Cases 0 and 2 remove and hide the banner; cases 1 and 3 load a new one, case 3
                // after a toast. Other values do nothing.
                mTTAd.setDislikeCallback(Index.this, new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int i,String s, boolean enforce) {
                        //根据用户的选择移除广告或重新加载
                        switch (i){
                            case 0:
                                advertising.removeAllViews();
                                advertising.setVisibility(View.GONE);
                                break;
                            case 1:
                                AddAdvertisingBanner();
                                break;
                            case 2:
                                advertising.removeAllViews();
                                advertising.setVisibility(View.GONE);
                                break;
                            case 3:
                                Toast.makeText(Index.this,"反馈成功",Toast.LENGTH_SHORT).show();
                                AddAdvertisingBanner();
                        }
                    }

                    @Override
                    public void onCancel() {
                    }



                    @Override
                    public void onShow() {
                    }
                });
                mTTAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override

                    public void onAdClicked(View view, int type) {

                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    @Override

                    public void onRenderFail(View view, String msg, int code) {
                    }

                    // The ad view is added only after rendering succeeds, so a failed render
                    // leaves the cleared container empty; it is made visible again in case an
                    // earlier dislike hid it.
                    @Override

                    public void onRenderSuccess(View view, float width, float height) {
                        //返回view的宽高 单位 dp
                        advertising.removeAllViews();
                        advertising.setVisibility(View.VISIBLE);
                        advertising.addView(view);
                    }
                });
            }

        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
