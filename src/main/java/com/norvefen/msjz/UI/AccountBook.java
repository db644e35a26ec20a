/*
 * Shows one month of bookkeeping entries grouped by day, with month totals, a month picker, menu
 * navigation and two ad slots. The static y and m choose the month: homePageListRefresh posts them
 * to the server, the activity's own callBackFun passes the reply to uiHandler, and refresh then
 * reads the HomePageList model from DataInteraction to fill the totals and the outer Dailybills
 * adapter. Each Dailybills row builds a nested Dailybills_project list for that day's entries and
 * sizes it to full height. The top banner is a cached home-page image, a downloaded one, or an SDK
 * banner, while a second ad view is reused inside the day lists.
 */
package com.norvefen.msjz.UI;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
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
import com.norvefen.msjz.Control.FindTypeConversion;
import com.norvefen.msjz.Control.SetStatusBar;
import com.norvefen.msjz.DataModel.Advertising_M;
import com.norvefen.msjz.DataModel.Constants;
import com.norvefen.msjz.DataModel.HomePageList;
import com.norvefen.msjz.DataModel.Login_M;
import com.norvefen.msjz.DataModel.Update_M;
import com.norvefen.msjz.DataModel.WelfareType;
import com.norvefen.msjz.Net.HttpType;
import com.norvefen.msjz.Net.WebHandler;
import com.norvefen.msjz.R;

import java.math.BigDecimal;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the reply callback for list requests (callBackFun) and as the EasyPermissions callback
 * for the recreation button's permission request.
 */
public class AccountBook extends AppCompatActivity implements CallBackClass.ICallBack, EasyPermissions.PermissionCallbacks {
    private ListView mListView;
    private Advertising_M advertising_ms;
    private Dailybills dailybills;
    private long firstTime;
    /**
     * Receives the home-page ad image that onCreate asks WebHandler.getImage to fetch; msg.obj is
     * the Bitmap or null. A non-null bitmap is stored on advertising_ms.home_page, so the next
     * onCreate finds imageBitmap set and shows it without downloading again.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            Bitmap bmp = (Bitmap) msg.obj;
            if (bmp != null) {
                advertisingHD.setVisibility(View.VISIBLE);
                advertising_ms.home_page.imageBitmap = bmp;
                advertisingHD.setImageBitmap(bmp);
            }
            // The click-through is attached even when no bitmap arrived; it opens the ad URL in
            // whichever app handles ACTION_VIEW for it.
            if (advertising_ms.home_page.url != null && !advertising_ms.home_page.url.equals("")) {
                advertisingHD.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent it = new Intent(Intent.ACTION_VIEW);
                        it.setData(Uri.parse(advertising_ms.home_page.url));
                        startActivity(it);
                    }
                });
            }
            return true;
        }
    });

    /**
     * Static, so every instance shares the chosen month and year; onCreate resets them to today,
     * and the picker's confirm button overwrites them before each list request reads them.
     */
    public static int m;//当前月
    public static int y;//当前年
    private PopupWindow popupWindowDatePicker;//下拉选择月份弹窗
    private FrameLayout advertising;
    private ImageView advertisingHD;
    private RelativeLayout advertisingFive;
    DisplayMetrics dm;
    private LinearLayout spinner;
    /**
     * Month labels built in onCreate from 1 up to the current month and wrapped by adapter.
     */
    private List<String> list = new ArrayList<String>();
    private ArrayAdapter<String> adapter;
    /**
     * Points list replies at this activity's callBackFun; callBackError carries the error handler
     * for the same request.
     */
    private CallBackClass callBack = new CallBackClass();//网络异步回调
    private CallBackClass callBackError = new CallBackClass();//错误信息网络异步回调
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_book);
        SetStatusBar.setStatusBarTransparent(this,false);
        /*设置年、月*/
        y = Calendar.getInstance().get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, hence the +1: in March it returns 2, so m becomes 3 and
        // the loop adds the labels for months 1, 2 and 3.
        m = Calendar.getInstance().get(Calendar.MONTH) + 1 ;
        for (int i = 1; i <= m; i++) {
            list.add(i + "月收支");
        }

        dm = getResources().getDisplayMetrics();

        advertisingFive = (RelativeLayout) getLayoutInflater().inflate(R.layout.advertising_five,null);
        spinner = findViewById(R.id.account_book_spinner);
        TextView head = findViewById(R.id.account_head);
        TextView sanjiao = findViewById(R.id.account_head_sanjiao);
        head.setText(m+"月收支");
        View popupWindowDate = LayoutInflater.from(this).inflate(R.layout.pop_custom_date_picker, null);
        // The picker popup covers the whole screen in pixels and is focusable, so it takes touches
        // and the back key while open.
        popupWindowDatePicker =   new PopupWindow(popupWindowDate,  dm.widthPixels, dm.heightPixels);//创建PopupWindow对象
        popupWindowDatePicker.setFocusable(true);//使弹窗可获得焦点
        final NumberPicker date_picker_year = popupWindowDate.findViewById(R.id.date_picker_year);
        final NumberPicker date_picker_month = popupWindowDate.findViewById(R.id.date_picker_month);
        TextView date_picker_cancel = popupWindowDate.findViewById(R.id.data_picker_cancel);
        TextView date_picker_yes = popupWindowDate.findViewById(R.id.data_picker_yes);
        // Years can be picked from 2000 up to the current year; months always span 1 to 12 and
        // start at the current month.
        date_picker_year.setMaxValue(y);//设置最大值
        date_picker_year.setMinValue(2000);//设置最小值
        date_picker_year.setValue(y);//设置当前选中值（即默认选中值是多少）
        date_picker_month.setMaxValue(12);//设置最大值
        date_picker_month.setMinValue(1);//设置最小值
        date_picker_month.setValue(m);//设置当前选中值（即默认选中值是多少）
        date_picker_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow text shows ▲ while the picker is open and ▼ once it closes by either
                // button.
                sanjiao.setText("▼");
                popupWindowDatePicker.dismiss();
            }
        });
        date_picker_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picked year and month must be written into y and m before
                // homePageListRefresh runs, because that method reads the static fields to build
                // its request; in the other order the old month would be fetched.
                y = date_picker_year.getValue();
                m = date_picker_month.getValue();
                homePageListRefresh();

                sanjiao.setText("▼");
                head.setText(m + "月收支");
                popupWindowDatePicker.dismiss();
            }
        });


        /*初始化广告位置控件*/
        advertising = findViewById(R.id.account_book_gg);
        advertisingHD = findViewById(R.id.account_book_hd);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;  // 屏幕宽（像素）
        // The banner keeps a 4:1 ratio: a 1080 px wide screen gives a 270 px tall image, matching
        // the quarter-width size AddAdvertisingBanner requests from the SDK.
        int screenHeight = screenWidth / 4;

        advertisingHD.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, screenHeight));

        //将可选内容与ArrayAdapter连接起来
        adapter = new ArrayAdapter<String>(this, R.layout.account_book_item_select, list);
        //设置下拉列表的风格
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        //为spinner设置事件监听
        spinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { //选择item的选择点击监听事件
                sanjiao.setText("▲");
                popupWindowDatePicker.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            }
        });

        // Menu switches replace this screen: the transition animation is turned off and finish
        // keeps the back stack from growing.
        findViewById(R.id.statistics_menu).setOnClickListener(view -> {
            startActivity(new Intent(this, Statistics.class));
            overridePendingTransition(0, 0);
            finish();
        });

        //娱乐按钮
        findViewById(R.id.recreation_menu).setOnClickListener(view -> {
            // The recreation screen opens only after the permission check in initPermission passes
            // or is granted.
            initPermission();
        });


        /*判断是启动广告还是主页加载广告*/
        advertising_ms = (Advertising_M) DataInteraction.getInstance().getDataModel(HttpType.Advertising).data;
        // Three cases: a cached bitmap is shown at once; otherwise a non-empty image URL is
        // downloaded and handled by handler; otherwise an SDK banner is loaded instead.
        if(advertising_ms.home_page != null && advertising_ms.home_page.imageBitmap != null){
            advertisingHD.setVisibility(View.VISIBLE);
            advertisingHD.setImageBitmap(advertising_ms.home_page.imageBitmap);
            if (advertising_ms.home_page != null && advertising_ms.home_page.url != null && !advertising_ms.home_page.url.equals("")) {
                advertisingHD.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent it = new Intent(Intent.ACTION_VIEW);
                        it.setData(Uri.parse(advertising_ms.home_page.url));
                        startActivity(it);
                    }
                });
            }
        } else if (advertising_ms.home_page != null && advertising_ms.home_page.image != null && !advertising_ms.home_page.image.equals("")) {
            WebHandler.getImage(advertising_ms.home_page.image, handler);
        } else {
            AddAdvertisingBanner();
        }


        //账户按钮

        findViewById(R.id.index_menu).setOnClickListener(view -> {
            // Tourists are sent to Login and this screen stays underneath; signed-in users switch
            // to Index and this screen finishes.
            if (Constants.Tourist) {
                Intent intent = new Intent(this, Login.class);
                startActivity(intent);
            } else {
                startActivity(new Intent(this, Index.class));
                overridePendingTransition(0, 0);
                finish();
            }

        });
        findViewById(R.id.account_btn_add_single).setOnClickListener(view -> {//添加按钮
            // Request code 2, but onActivityResult switches on the result code only.
            startActivityForResult(new Intent(this, AddSingle.class), 2);
        });

        TextView sync = findViewById(R.id.account_book_sync);
        // The sync button is shown only to tourists and leads to Login; signed-in users do not see
        // it.
        if (Constants.Tourist) {
            sync.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(AccountBook.this, Login.class);
                    startActivity(intent);


                }
            });
        } else {
            sync.setVisibility(View.GONE);
        }



        mListView = findViewById(R.id.account_book_ListView);
        // cc is used only for the login request below, so when the login reply arrives the month
        // list is fetched, keeping the list request after login.
        CallBackClass cc = new CallBackClass();
        cc.setCallBack(new CallBackClass.ICallBack() {

            @Override
            public void callBackFun(Object obj) {
                homePageListRefresh();
            }
        });
        // The list is fetched at once when DataInteraction's refresh flag is set or a login model
        // is already stored; otherwise everything saved in the "userData" preferences is sent as
        // the login body first, and cc fetches the list afterwards.
        if (DataInteraction.getInstance().isHomePageListRefresh()) {
            //刷新列表
            homePageListRefresh();
        }else if(DataInteraction.getInstance().isContainsKey(HttpType.Login) == true){
            homePageListRefresh();
        }else{
            Map map = AccountBook.this.getSharedPreferences("userData", Context.MODE_PRIVATE).getAll();
            try {
                WebHandler.post(AccountBook.this, "https://n1.server.example/api/","userlogin",map, HttpType.Login, cc, null, Login_M.class);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }

        // An update with is_pop 2 shows the prompt through Constants.update; setting is_pop to 1
        // stops this check from prompting again while the same model stays in DataInteraction.
        if(DataInteraction.getInstance().isUpdate())
        {
            Update_M update_m = (Update_M) DataInteraction.getInstance().getDataModel(HttpType.Update).data;
            if(update_m.is_pop == 2){
                Constants.update(this);
                update_m.is_pop = 1;
                update_m.is_strong = 1;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to this screen refetches only when DataInteraction's refresh flag is set.
        if (DataInteraction.getInstance().isHomePageListRefresh()) {
            //刷新列表
            homePageListRefresh();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The clipboard is read each time the window gains focus, including on return from another
        // app.
        if (hasFocus == true) {//文件获得焦点的时候读取剪切板
            ClipboardManager cmb = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);//从系统服务中获取剪切板
            ClipData clip = cmb.getPrimaryClip();//获取剪切板上的内容
            if (clip != null && clip.getItemCount() > 0) {
                ClipData.Item item = clip.getItemAt(0);//默认取第一条数据
                if (item != null && item.getText() != null) {
                    try {
                        // valueOf accepts only the exact constant name, so text
                        // "MSJZ_BindingPhone" matches, while any other text throws and falls back
                        // to None.
                        Constants.welfareType = WelfareType.valueOf(item.getText().toString());
                    } catch (Exception e) {
                        Constants.welfareType = WelfareType.None;
                    }
                    // A welfare code is cleared after reading, so the same text does not trigger
                    // the action again the next time the window gains focus.
                    if (Constants.welfareType != WelfareType.None) cmb.setPrimaryClip(ClipData.newPlainText(null, null));


                    // Only MSJZ_BindingPhone acts here, opening Index; other recognised values
                    // were still cleared from the clipboard above.
                    switch (Constants.welfareType) {
                        case MSJZ_BindingPhone:
                            Intent intent = new Intent(this, Index.class);
                            startActivity(intent);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * Loads one SDK banner into advertisingFive, the view Dailybills_project returns for an entry
     * whose id is -100. It runs after each list load from refresh and again after dislike choice 1
     * or 3.
     */
    public void AddAdvertisingC() {//每日账单广告
        TTAdManager mTTAdManager = TTAdSdk.getAdManager();
        // The request asks for a single ad sized in dp: screen width in dp minus 32 by 56, so 1080
        // px at density 3 gives 328 by 56.
        TTAdNative mTTAdNative = mTTAdManager.createAdNative(this);

        //创建广告请求参数AdSlot,具体参数含义参考文档
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_DAILY_AD_CODE_ID")
                //模板广告需要设置期望个性化模板广告的大小,单位dp,代码位是否属于个性化模板广告，请在穿山甲平台查看
                .setSupportDeepLink(true)
                .setAdCount(1) //请求1条广告
                .setExpressViewAcceptedSize(dm.widthPixels / dm.density - 32, 56)
                .build();
        //请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
//                空白，不显示广告
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // Only the first ad is used, which matches the count of one in the request.
                TTNativeExpressAd mTTAd = ads.get(0);
                mTTAd.render();
                mTTAd.setDislikeCallback(AccountBook.this, new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int position, String value, boolean enforce) {
                        // Dislike position 3 shows a toast and then falls through to 1, which
                        // requests a fresh ad; 0 and 2 empty the container and redraw the list;
                        // any other position does nothing.
                        switch (position) {
                            case 3:
                                Toast.makeText(AccountBook.this, "反馈成功", Toast.LENGTH_SHORT).show();
                            case 1:
                                AddAdvertisingC();
                                break;
                            case 0:
                            case 2:
                                advertisingFive.removeAllViews();
                                dailybills.notifyDataSetChanged();
                                break;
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
//                      空白，不显示广告
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // The current HomePageList's refresh() runs before the rendered view goes
                        // into advertisingFive, and the adapter is then pointed at that same model
                        // and redrawn.
                        HomePageList homePageList = (HomePageList) DataInteraction.getInstance().getDataModel(HttpType.HomePageList).data;
                        homePageList.refresh();
                        advertisingFive.removeAllViews();
                        advertisingFive.addView(view);
                        dailybills.homePageList = homePageList;
                        dailybills.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    /**
     * Loads the top banner when no home-page image is set; the container is emptied first so
     * repeated calls after a dislike never stack views.
     */
    private void AddAdvertisingBanner() {
//        删除广告
        advertising.removeAllViews();
        // The size is full width by a quarter of it in dp; 1080 px at density 3 gives 360 by 90.
        // The quarter uses integer division before the density, so 1081 px still gives 270 px.
        TTAdManager mTTAdManager = TTAdSdk.getAdManager();
        TTAdNative mTTAdNative = mTTAdManager.createAdNative(this);

        //创建广告请求参数AdSlot,具体参数含义参考文档
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_BANNER_AD_CODE_ID")
                .setSupportDeepLink(true)
                .setAdCount(1) //请求1条广告
                .setExpressViewAcceptedSize(dm.widthPixels / dm.density, (dm.widthPixels / 4) / dm.density)
                .build();

        //请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int code, String s) {
//                  空白，不显示广告
                Log.d("ad", code + s);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                TTNativeExpressAd mTTAd = ads.get(0);

                mTTAd.render();
                mTTAd.setDislikeCallback(AccountBook.this, new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int position, String value, boolean enforce) {
                        switch (position) {
                            // Same handling as the in-list ad, except choices 0 and 2 also set the
                            // frame to GONE so it takes no space.
                            case 3:
                                Toast.makeText(AccountBook.this, "反馈成功", Toast.LENGTH_SHORT).show();
                            case 1:
                                AddAdvertisingBanner();
                                break;
                            case 0:
                            case 2:
                                advertising.removeAllViews();
                                advertising.setVisibility(View.GONE);
                                break;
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
//                    空白，不显示广告
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // Removing first keeps exactly one rendered ad in the frame when a reload
                        // renders again.
                        advertising.removeAllViews();
                        advertising.setVisibility(View.VISIBLE);
                        advertising.addView(view);
                    }
                });

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with an empty fragment back stack sends the whole task to the background instead of
        // finishing, so this screen and its state remain; otherwise default handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (this.getFragmentManager().getBackStackEntryCount() == 0) {
                moveTaskToBack(true);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds the request body from the static m and y, points callBack at this activity so the
     * reply reaches callBackFun, and attaches a fresh CallBackError on each call. Exceptions
     * thrown while posting appear as a toast.
     */
    private void homePageListRefresh() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("m", m);
        map.put("y", y);
        callBack.setCallBack(AccountBook.this);
        callBackError.setCallBackError(new CallBackClass.CallBackError());
        try {
            WebHandler.post(this, "https://n1.server.example/api/","get_list",map, HttpType.HomePageList, callBack, callBackError, HomePageList.class);
        } catch (Exception ex) {
            Toast.makeText(getApplicationContext(), ex.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Created in a field initializer, so it binds to the looper of the thread constructing the
     * activity, the main thread, and refresh runs there whichever thread calls callBackFun.
     */
    private Handler uiHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            refresh();
            return true;
        }
    });

    @Override
    public void callBackFun(Object obj) {
        // Only a signal is sent; obj is ignored and refresh reads the reply from DataInteraction.
        uiHandler.sendEmptyMessage(0);
    }

    private void refresh() {
        // Each list load also requests a fresh in-list ad.
        AddAdvertisingC();
        TextView income = findViewById(R.id.account_book_by_byjy_jy);
        TextView expenditure = findViewById(R.id.account_book_by_zc_zc);
        TextView earnings = findViewById(R.id.account_book_by_sr_sr);
        // Totals are rounded half-up to two places, so 3.456 shows as ¥3.46; the balance below has
        // no ¥ sign.
        earnings.setText("¥" + new BigDecimal(((HomePageList) DataInteraction.getInstance().getDataModel(HttpType.HomePageList).data).res.shouru).setScale(2, BigDecimal.ROUND_HALF_UP));
        expenditure.setText("¥" + new BigDecimal(((HomePageList) DataInteraction.getInstance().getDataModel(HttpType.HomePageList).data).res.zhichu).setScale(2, BigDecimal.ROUND_HALF_UP));
        income.setText("" + new BigDecimal(((HomePageList) DataInteraction.getInstance().getDataModel(HttpType.HomePageList).data).res.jieyu).setScale(2, BigDecimal.ROUND_HALF_UP));
        // The adapter is created on the first reply and reused afterwards, pointed at the newest
        // model before redrawing.
        if (dailybills == null) {
            dailybills = new Dailybills(AccountBook.this, (HomePageList) DataInteraction.getInstance().getDataModel(HttpType.HomePageList).data);
            mListView.setAdapter(dailybills);
        } else {
            dailybills.homePageList = (HomePageList) DataInteraction.getInstance().getDataModel(HttpType.HomePageList).data;
            dailybills.notifyDataSetChanged();
        }
    }


    private void initPermission() {
        // checkPermission returns the permissions still missing; an empty array means the game
        // starts at once.
        String[] finPermissions = CheckPermissionUtils.checkPermission(this);
        if (finPermissions.length == 0) {
            startGame();
        } else {
            // Request code 100; onRequestPermissionsResult forwards the answer through
            // EasyPermissions to onPermissionsGranted or onPermissionsDenied.
            ActivityCompat.requestPermissions( this, finPermissions, 100 );
        }
    }

    @Override
    public void onRequestPermissionsResult( int requestCode, String[] permissions, int[] grantResults ) {
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this );
    }

    @Override
    public void onPermissionsGranted( int requestCode, List<String> list ) {
        // Starts the game for any request code, without looking at which permissions are in the
        // list.
        startGame();
    }

    @Override
    public void onPermissionsDenied( int requestCode, List<String> list ) {
        Toast.makeText(this, "没有权限, 无法正常运行游戏", Toast.LENGTH_SHORT).show();
    }

    /**
     * Replaces this screen like the other menu switches, with no animation.
     */
    private void startGame() {
        startActivity(new Intent(this, Recreation.class));
        overridePendingTransition(0, 0);
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /*
        返回码为1表示从详情页面返回，为2表示从添加页面返回
         */
        switch (resultCode) {
            // Result code 1 comes back from the detail screen and 2 from the add screen; the
            // returned text extra is shown as a toast.
            case 1:
                String name = data.getStringExtra("singleDetail");
                Toast.makeText(AccountBook.this, name, Toast.LENGTH_SHORT).show();
                break;
            case 2:
                String addSingle = data.getStringExtra("addSingle");
                Toast.makeText(AccountBook.this, addSingle, Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Lists one day's entries; mList is the day's own list from HomePageList, not a copy made
     * here.
     */
    class Dailybills_project extends BaseAdapter {
        private LayoutInflater mInflater;
        private List<HomePageList.ArrBean.ListBean> mList;

        public Dailybills_project(Context context, List<HomePageList.ArrBean.ListBean> list) {
            this.mList = list;
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View mView, ViewGroup parent) {
            // An entry with id -100 is drawn as the shared advertisingFive view, the same instance
            // each time, instead of a normal row.
            if (mList.get(position).id == -100 && advertisingFive != null) {
                return advertisingFive;
            }
            // Every call inflates a new row; the recycled mView is never reused.
            View view = mInflater.inflate(R.layout.dailybills_project, null);
            ImageView dailybills_date_texture = view.findViewById(R.id.dailybills_date_texture);
            TextView dailybills_date_type = view.findViewById(R.id.dailybills_date_type);
            TextView dailybills_date_name = view.findViewById(R.id.dailybills_date_name);
            TextView dailybills_date_money = view.findViewById(R.id.dailybills_date_money);
            final HomePageList.ArrBean.ListBean bean = mList.get(position);
            view.setId(bean.id);
            // Tapping a row opens SingleDetail with the entry serialized into a bundle under
            // "bundle", using request code 1.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AccountBook.this, SingleDetail.class);

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("singleDetail", bean);
                    intent.putExtra("bundle", bundle);
                    startActivityForResult(intent, 1);
                }
            });
            // Icon and type label both come from FindTypeConversion using the entry's codeX and
            // type.
            dailybills_date_texture.setImageResource(FindTypeConversion.getDrawableId(mList.get(position).codeX, mList.get(position).type));
            dailybills_date_type.setText(FindTypeConversion.getDrawableStr(mList.get(position).codeX, mList.get(position).type));
            // The remark line is hidden when the remark is null or empty.
            if (mList.get(position).remarks == null || mList.get(position).remarks.equals("")) {
                dailybills_date_name.setVisibility(View.GONE);
            } else {
                dailybills_date_name.setVisibility(View.VISIBLE);
                dailybills_date_name.setText(mList.get(position).remarks);
            }
            // codeX 1 marks an expense shown with a minus sign, e.g. money 25.5 shows "-25.50";
            // every other code is income with a plus sign and a different color.
            if (mList.get(position).codeX == 1) {
                dailybills_date_money.setText("-" + BigDecimal.valueOf(mList.get(position).money.doubleValue()).setScale(2, BigDecimal.ROUND_HALF_UP));
                dailybills_date_money.setTextColor(getResources().getColor(R.color.hei222222));
            } else {
                dailybills_date_money.setText("+" + BigDecimal.valueOf(mList.get(position).money.doubleValue()).setScale(2, BigDecimal.ROUND_HALF_UP));
                dailybills_date_money.setTextColor(getResources().getColor(R.color.lv));
            }


            return view;
        }
    }

    /**
     * Outer adapter with one row per day in homePageList.arr; homePageList is public so
     * AccountBook can swap in a new model before notifyDataSetChanged.
     */
    class Dailybills extends BaseAdapter {
        private LayoutInflater mInflater;
        public HomePageList homePageList;

        /**
         * Sums a day's entries by codeX, as in the rows: amounts 10 and 5.5 with codeX 1 plus 100
         * with another code give "支出 15.50  收入 100.00".
         */
        String dailyTotal(List<HomePageList.ArrBean.ListBean> list) {
            BigDecimal payOut = new BigDecimal(0).setScale(2, BigDecimal.ROUND_HALF_UP);
            BigDecimal income = new BigDecimal(0).setScale(2, BigDecimal.ROUND_HALF_UP);
            for (int i = 0; i < list.size(); i++
            ) {
                if (list.get(i).codeX == 1) {
                    // new BigDecimal(double) keeps each amount's exact binary value, so rounding
                    // happens once at the end: 0.1 and 0.2 added this way still print 0.30.
                    payOut = payOut.add(new BigDecimal(list.get(i).money.doubleValue()));
                } else {
                    income = income.add(new BigDecimal(list.get(i).money.doubleValue()));
                }
            }
            return "支出 " + payOut.setScale(2, BigDecimal.ROUND_HALF_UP) + "  收入 " + income.setScale(2, BigDecimal.ROUND_HALF_UP);
        }

        public Dailybills(Context context, HomePageList list) {
            this.homePageList = list;
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return homePageList.arr.size();
        }

        @Override
        public Object getItem(int position) {
            return homePageList.arr.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View mView, ViewGroup parent) {
            // Every call inflates a new day row with its own nested ListView; mView is never
            // reused.
            View view = mInflater.inflate(R.layout.dailybills, null);
            TextView dailybills_date = view.findViewById(R.id.dailybills_date);
            TextView dailybills_week = view.findViewById(R.id.dailybills_week);
            TextView dailybills_incomeAndExpenses = view.findViewById(R.id.dailybills_incomeAndExpenses);
            ListView mListView = view.findViewById(R.id.dailybills_ListView);
            final HomePageList.ArrBean model = (HomePageList.ArrBean) homePageList.arr.get(position);

            dailybills_date.setText(model.day + "日");
            dailybills_week.setText("星期" + model.week);
            dailybills_incomeAndExpenses.setText(dailyTotal(model.list));
            // The nested adapter wraps this day's entry list, including any -100 ad entry.
            Dailybills_project mAdapter = new Dailybills_project(view.getContext(), homePageList.arr.get(position).list);
            mListView.setAdapter(mAdapter);
            // 计算子列表的总高度，使其在外层列表中完整显示
            ListAdapter ListAdapter = mListView.getAdapter();
            if (ListAdapter == null) {
                return view;
            }
            // Worked case: three rows measuring 120 px each with a 2 px divider give 360 + 2 × 2 =
            // 364 px for the nested list.
            int totalHeight = 0;
            for (int i = 0; i < ListAdapter.getCount(); i++) {
                View listItem = ListAdapter.getView(i, null, mListView);
                // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height
                // with no limit from the parent.
                listItem.measure(0, 0); //这是Item的高度
                totalHeight += listItem.getMeasuredHeight();
            }
            ViewGroup.LayoutParams layoutParams = mListView.getLayoutParams(); //listview的布局参数
            layoutParams.height = totalHeight + (mListView.getDividerHeight() * (ListAdapter.getCount() - 1)); //ListView的总的高度
            mListView.setLayoutParams(layoutParams);
            return view;
        }
    }

}
