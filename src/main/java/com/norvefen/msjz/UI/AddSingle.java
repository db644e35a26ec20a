/*
 * Runs the form for adding one entry of the expense/income record: an amount limited to two
 * decimals, a category, a date and time picked through bounded dialogs, an optional place filled
 * from the device location, a remark and an optional picture from the camera or album. On save
 * with a picture, the bitmap is JPEG-encoded and uploaded first, and the upload's callback cbc
 * then posts the entry with the returned image value; without a picture the entry is posted at
 * once with an empty image. A successful post hands the response text back with result code 2 and
 * closes the screen, while a failure goes through callBackError, which reports it and has
 * uiHandler dismiss the loading popup. codeType and typeNumb are shared state read by the save
 * path and changed by the two tab buttons and typeSelect. Permission requests and activity results
 * are told apart by request codes 1 (camera), 2 (album) and REQUEST_CODE_PERMISSION (location).
 */
package com.norvefen.msjz.UI;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.norvefen.msjz.Control.CallBackClass;
import com.norvefen.msjz.Control.FindTypeConversion;
import com.norvefen.msjz.Control.RangeTimePickerDialog;
import com.norvefen.msjz.Control.SetStatusBar;
import com.norvefen.msjz.DataModel.DataBase_M;
import com.norvefen.msjz.Net.HttpType;
import com.norvefen.msjz.Net.LocationUtils;
import com.norvefen.msjz.Net.PermissionListener;
import com.norvefen.msjz.Net.WebHandler;
import com.norvefen.msjz.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class AddSingle extends AppCompatActivity implements CallBackClass.ICallBackError , ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * callBack receives a successful save; its handler is installed in onCreate and returns the
     * response text to the calling activity.
     */
    private CallBackClass callBack = new CallBackClass();
    /**
     * callBackError is bound to this activity in onCreate, so errors from both the upload and the
     * save request end up in callBackError at the bottom of the class.
     */
    private CallBackClass callBackError = new CallBackClass();

    private EditText moneyText;
    private ImageView typeIcon;
    private TextView typeText;
    private TextView timeText;
    private EditText siteText;
    private EditText remarkText;
    private TextView pictureText;
    private ImageButton pictureBtn;
    private ImageView pictureImage;
    private Button saveBtn;
    private View zcTypeList;
    private View srTypeList;
    private TextView expBtn;
    private ImageView expIcon;
    private TextView incBtn;
    private ImageView incIcon;
    private ImageView siteBtn;
    private PopupWindow popupWindowLoading;
    /**
     * Set by cameraShoot to the file at filePath before the camera starts; onActivityResult case 1
     * reads the photo back through it.
     */
    private Uri imageUri;
    private View fullScreenPictureView;
    //支出和收入的切换记录
    private int codeType = 1;
    /**
     * Category number sent as "type"; each tab switch resets it to 1, and typeSelect replaces it
     * with a value from FindTypeConversion for the active codeType.
     */
    private int typeNumb = 1;
    /**
     * One fixed file in the external storage root; each camera shot deletes and recreates it, so
     * it holds only the latest shot.
     */
    private final String filePath = Environment.getExternalStorageDirectory() + File.separator + "output_image.jpg";
    /**
     * Request code for location permissions, distinct from the codes 1 and 2 that camera and album
     * use, so onRequestPermissionsResult can route the answer to mPermissionListener.
     */
    private final int REQUEST_CODE_PERMISSION = 10000;
    /**
     * Stored by checkRequestPermission so the later permission answer can call back into the same
     * listener.
     */
    private PermissionListener mPermissionListener;
    /**
     * Scratch list of permissions not yet granted; cleared at the start of every
     * checkRequestPermission call, so entries never carry over between requests.
     */
    private List<String> permissionList = new ArrayList<>();

    //定位所需相关变量
    boolean locationSettingsOpened;

    //图片相关
    private PopupWindow popupWindowFullScreenPicture;
    private ImageView popFullScreenPicture;
    private RelativeLayout popFullScreenPictureSet;
    private ImageView popFullScreenPictureY;
    private ImageView popFullScreenPictureN;
    private TextView popFullScreenPictureDel;
    /**
     * The picture attached to the entry, or null when there is none; saveBtn uploads it when set,
     * and the delete action in selectPicture clears it.
     */
    private Bitmap pictureBitmap;

    @SuppressLint("MissingInflatedId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_single);
        SetStatusBar.setStatusBarTransparent(this,true);
        callBackError.setCallBackError(this);
        callBack.setCallBack(new CallBackClass.ICallBack() {
            @Override
            public void callBackFun(Object obj) {
                // Result code 2 with the response text under "addSingle" is what the caller
                // receives; finish closes the screen right after.
                Intent intent = new Intent();
                intent.putExtra("addSingle", obj.toString());
                setResult(2, intent);
                finish();
            }
        });

        // Both popups take the full display size so they cover the whole form.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        View popupViewLoading = LayoutInflater.from(this).inflate(R.layout.pop_loading,null);
        popupWindowLoading = new PopupWindow(popupViewLoading,displayMetrics.widthPixels,displayMetrics.heightPixels);
        popupWindowLoading.setFocusable(true);

        // The full-screen viewer is inflated once here and reused; selectPicture sets its image
        // and rebinds its button listeners on every show.
        fullScreenPictureView = LayoutInflater.from(this).inflate(R.layout.pop_fullscreenpicture,null);
        popupWindowFullScreenPicture = new PopupWindow(fullScreenPictureView,displayMetrics.widthPixels,displayMetrics.heightPixels);
        popupWindowFullScreenPicture.setFocusable(true);
        popFullScreenPicture = fullScreenPictureView.findViewById(R.id.pop_full_screen_picture_picture);
        popFullScreenPictureSet = fullScreenPictureView.findViewById(R.id.pop_full_screen_picture_set);
        popFullScreenPictureY = fullScreenPictureView.findViewById(R.id.pop_full_screen_picture_yes);
        popFullScreenPictureN = fullScreenPictureView.findViewById(R.id.pop_full_screen_picture_no);
        popFullScreenPictureDel = fullScreenPictureView.findViewById(R.id.pop_full_screen_picture_del);

        moneyText = findViewById(R.id.add_single_money);
        typeIcon = findViewById(R.id.add_single_type_icon);
        typeText = findViewById(R.id.add_single_type);
        timeText = findViewById(R.id.add_single_time_text);
        siteText = findViewById(R.id.add_single_site_text);
        remarkText = findViewById(R.id.add_single_remark_text);
        pictureText = findViewById(R.id.add_single_picture_text);
        pictureBtn = findViewById(R.id.add_single_picture_btn);
        pictureImage = findViewById(R.id.add_single_picture_image);
        saveBtn = findViewById(R.id.add_single_save_btn);
        zcTypeList = findViewById(R.id.add_single_zc_type_list);
        srTypeList = findViewById(R.id.add_single_sr_type_list);
        expBtn = findViewById(R.id.add_single_exp);
        expIcon = findViewById(R.id.add_single_exp_icon);
        incBtn = findViewById(R.id.add_single_inc);
        incIcon = findViewById(R.id.add_single_inc_icon);
        siteBtn = findViewById(R.id.add_single_site_btn);
        ImageView back = findViewById(R.id.add_single_return);

        //返回按钮监听并实现
        back.setOnClickListener((v)->{
            finish();
        });

        //查看原图监听并实现
        pictureImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectPicture(pictureBitmap,2);
            }
        });
        // setOnClickListener just above makes the view clickable, so clicking is turned off after
        // it; onActivityResult turns it back on once a picture has been loaded, and deleting the
        // picture turns it off again.
        pictureImage.setClickable(false);

        //通过程序控制输入框只能输入小数点后两位
        moneyText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps at most two digits after the point: "12.345" has its point at index 2 and
                // length 6, so 6-1-2 = 3 > 2 and the text is cut to subSequence(0, 5), giving
                // "12.34".
                if(s.toString().contains(".")){
                    if(s.length() - 1 - s.toString().indexOf(".") > 2){
                        //截取0~当前小数点下标+3个字符作为输入框显示内容
                        s = s.toString().subSequence(0,s.toString().indexOf(".")+3);
                        moneyText.setText(s);
                        moneyText.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0." with the cursor after the point, so the save path never
                // parses a bare point.
                if(s.toString().trim().substring(0).equals(".")){
                    s="0"+s;
                    moneyText.setText(s);
                    moneyText.setSelection(2);
                }

                // A leading zero may only be followed by a point: typing "05" leaves just "0",
                // while "0.5" is kept.
                if(s.toString().startsWith("0") && s.toString().trim().length()>1){
                    if(!s.toString().substring(1,2).equals(".")){
                        moneyText.setText(s.subSequence(0,1));
                        moneyText.setSelection(1);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //监听支出按钮
        expBtn.setOnClickListener((v)->{
            // Acts only when codeType is 2, so pressing the tab that is already active does
            // nothing; switching resets the category to the first expense entry (typeNumb 1 with
            // its label and icon) and shows the expense list.
            if (codeType == 2){
                typeText.setText("餐饮买菜");
                typeNumb =1;
                srTypeList.setVisibility(View.GONE);
                zcTypeList.setVisibility(View.VISIBLE);
                incIcon.setVisibility(View.INVISIBLE);
                incBtn.setTextColor(getResources().getColor(R.color.hui));
                expIcon.setVisibility(View.VISIBLE);
                expBtn.setTextColor(getResources().getColor(R.color.jv));
                typeIcon.setImageResource(R.drawable.canyinmaicai);
                codeType = 1;
            }
        });

        //监听收入按钮
        incBtn.setOnClickListener((v)->{
            // Mirror of the expense tab: only acts when codeType is 1, then resets to the first
            // income entry, "工资" with typeNumb 1, and shows the income list.
            if (codeType == 1){
                typeText.setText("工资");
                typeNumb = 1;
                zcTypeList.setVisibility(View.GONE);
                srTypeList.setVisibility(View.VISIBLE);
                expIcon.setVisibility(View.INVISIBLE);
                expBtn.setTextColor(getResources().getColor(R.color.hui));
                incIcon.setVisibility(View.VISIBLE);
                incBtn.setTextColor(getResources().getColor(R.color.jv));
                typeIcon.setImageResource(R.drawable.gongzi);
                codeType =2;
            }
        });

        //监听时间并实现
        //默认显示当前时间
        Calendar c = Calendar.getInstance();
        String monthString;
        // Calendar months are zero-based, so MONTH is shifted by one and padded to two digits,
        // e.g. index 2 becomes "03"; day, hour and minute are written without padding, so 7
        // minutes shows as "7".
        if(c.get(Calendar.MONTH)+1<10){
            monthString = "0" + (c.get(Calendar.MONTH)+1) ;
        }else{
            monthString = "" + (c.get(Calendar.MONTH)+1) ;
        }
        timeText.setText(c.get(Calendar.YEAR) + "-" + monthString + "-" + c.get(Calendar.DAY_OF_MONTH) + " " + c.get(Calendar.HOUR_OF_DAY) + ":" + c.get(Calendar.MINUTE) );
        //默认记录当前时间，设置年月日监听
        timeText.setOnClickListener((v) -> {
            //弹出日期选择对话框
            final DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                    // Once a date is chosen, the time dialog opens at c's hour and minute in
                    // 24-hour mode.
                    RangeTimePickerDialog timePickerDialog = new RangeTimePickerDialog(AddSingle.this,
                            new TimePickerDialog.OnTimeSetListener() {
                                @Override
                                public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                                    String monthString;
                                    // Same month formatting as the default text; the resulting
                                    // string replaces timeText, which the save path sends as
                                    // "timer" without parsing it.
                                    if(month+1<10){
                                        monthString = "0" + (month+1) ;
                                    }else{
                                        monthString = "" + (month+1) ;

                                    }
                                    timeText.setText( year + "-" + monthString + "-" + dayOfMonth + " " + hourOfDay + ":" + minute);
                                }
                            },
                            c.get(Calendar.HOUR_OF_DAY),
                            c.get(Calendar.MINUTE),
                            true);
                    //选择的是今天时，最大时间限制为当前时间
                    if(c.get(Calendar.YEAR) == year && c.get(Calendar.MONTH) == month && c.get(Calendar.DAY_OF_MONTH) == dayOfMonth){
                        timePickerDialog.setMax(c.get(Calendar.HOUR_OF_DAY),c.get(Calendar.MINUTE));
                    }else {
                        // Earlier days get 24 and 60, values above the largest hour 23 and minute
                        // 59 a day has.
                        timePickerDialog.setMax(24, 60);
                    }
                    timePickerDialog.show();
                }
            }, c.get(Calendar.YEAR), c.get(Calendar.MONTH),c.get(Calendar.DAY_OF_MONTH));
            //添加选择日期范围,最大日期设定为当前时间
            datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
            datePickerDialog.show();
        });

        //监听上传图片
        pictureText.setOnClickListener((v)->{
            showMultiBtnDialog();
        });
        pictureBtn.setOnClickListener((v)->{
            showMultiBtnDialog();
        });


        //监听保存按钮并实现
        CallBackClass cbc = new CallBackClass();
        cbc.setCallBack((rb)->{
            // Same fields as the no-picture branch of saveBtn; "money", "timer", "place" and
            // "remarks" are the raw field texts, "type" and "code" are ints.
            Map<String,Object> map = new HashMap<>();
            map.put("money", moneyText.getText() + "");
            map.put("type", typeNumb);
            map.put("timer", timeText.getText() + "");
            map.put("place", siteText.getText() + "");
            map.put("remarks", remarkText.getText() + "");
            map.put("image", rb.toString());
            map.put("code", codeType);

            // An exception thrown by the post call itself is shown as a Toast; failures WebHandler
            // reports through callBackError take the other path.
            try {
                WebHandler.post(this, "https://api.example/api/", "edit", map, HttpType.AddOrSetSingle, callBack, callBackError, DataBase_M.class);
            }catch (Exception e){
                Toast.makeText(this,e.toString(),Toast.LENGTH_SHORT).show();
            }
        });
        saveBtn.setOnClickListener((v) -> {
            String money = moneyText.getText().toString();
            // An empty field is rejected here, before Float.parseFloat, which throws on an empty
            // string.
            if (money == null || money.equals("")) {
                Toast.makeText(this,"请输入金额",Toast.LENGTH_SHORT).show();
            }else {
                // Input such as "0" or "0.00" parses to 0 and falls through to the "must be
                // greater than 0" toast.
                if(Float.parseFloat(moneyText.getText() +"") > 0) {
                    if (this.pictureBitmap != null) {
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // The bitmap is encoded as JPEG at quality 100 and the bytes are uploaded;
                        // cbc saves the entry only after the upload returns.
                        pictureBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                        byte[] bytes = baos.toByteArray();
                        Map<String, Object> map = new HashMap<>();
                        map.put("file", bytes);
                        //先上传图片，上传成功后由cbc带入图片地址保存
                        WebHandler.upImage(this, "https://images.example/get_img", bytes, HttpType.UpLoadingImage, cbc, callBackError, DataBase_M.class);
                        // The loading popup stays up until a failure dismisses it through
                        // uiHandler message 1 or the activity finishes after a successful save.
                        popupWindowLoading.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    } else {
                        Map<String, Object> map = new HashMap<>();
                        map.put("money", moneyText.getText() + "");
                        map.put("type", typeNumb);
                        map.put("timer", timeText.getText() + "");
                        map.put("place", siteText.getText() + "");
                        map.put("remarks", remarkText.getText() + "");
                        // Without a picture the entry is posted directly with an empty image
                        // value.
                        map.put("image", "");
                        map.put("code", codeType);

                        try {
                            WebHandler.post(this, "https://api.example/api/", "edit", map, HttpType.AddOrSetSingle, callBack, callBackError, DataBase_M.class);
                        } catch (Exception e) {
                            Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
                        }
                        popupWindowLoading.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    }
                }else{
                    Toast.makeText(this,"金额需大于0",Toast.LENGTH_SHORT).show();
                }
            }

        });

        //监听定位并实现
        siteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fine and coarse location are both checked; the success branch runs only when
                // every missing one has been granted.
                String[] needPermissions = {
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                };
                checkDevicePermission(AddSingle.this, needPermissions, new PermissionListener() {
                    @Override
                    public void permissionSuccess() {
                        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                        // getProviders(true) lists enabled providers only; if neither GPS nor
                        // network is among them, the system location settings screen opens and no
                        // location is requested on this click.
                        List<String> providers = locationManager.getProviders(true);
                        boolean hasLocationSource = providers.contains(LocationManager.GPS_PROVIDER) || providers
                                .contains(LocationManager.NETWORK_PROVIDER);
                        if (!hasLocationSource) {
                            locationSettingsOpened = true;
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivity(intent);
                        }else {
                            // Only onGetAddress does any work here; its text goes to uiHandler
                            // with what = 2 instead of being set on the field directly.
                            LocationUtils instance = LocationUtils.getInstance(AddSingle.this);
                            instance.setAddressCallback(new LocationUtils.AddressCallback() {
                                @Override
                                public void onGetLocation(double latitude, double longitude) {
                                }

                                @Override
                                public void onGetAddress(Address address) {
                                    String country = address.getCountryName();
                                    String province = address.getAdminArea();
                                    String city = address.getLocality();
                                    String xian = address.getSubLocality();
                                    String feature = address.getFeatureName();
                                    Message message = new Message();
                                    //忽略国家信息
                                    message.obj = Stream.of(province, city, xian, feature).filter(Objects::nonNull).collect(Collectors.joining());
                                    message.what = 2;
                                    uiHandler.sendMessage(message);
                                }
                            });
                        }
                    }

                    // A denied location permission leaves the place field unchanged.
                    @Override
                    public void permissionFail() {

                    }
                });

            }
        });

    }

    /**
     * Item 0 starts the camera and item 1 the album; each of those methods first asks for its
     * permissions if they are missing.
     */
    private void showMultiBtnDialog() {
        String[] items = {"拍摄上传","相册上传"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which){
                    case 0:
                        cameraShoot();
                        break;
                    case 1:
                        photoAlbum();
                        break;
                }
            }
        });
        builder.show();
    }

    @SuppressLint("HandlerLeak")
    private Handler uiHandler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what){
                case 1:
                    // The isShowing check turns a failure that arrives with no popup shown into a
                    // no-op.
                    if(popupWindowLoading.isShowing()){
                        popupWindowLoading.dismiss();
                    }
                    break;
                case 2:
                    siteText.setText(msg.obj.toString());
                    break;
            }
        }
    };

    /**
     * 检查是否开启权限
     *
     * @param mContext 上下文
     * @param needPermissions 需要的权限
     */
    public void checkDevicePermission(Context mContext, String[] needPermissions, PermissionListener mPermissionListener){

        // Before Android 6.0 permissions are granted at install time, so the listener succeeds at
        // once without a dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0以后动态申请
           checkRequestPermission(mContext,needPermissions, mPermissionListener);
        }else {
            mPermissionListener.permissionSuccess();
        }

    }

    /**
     * 请求权限
     *
     */
    public void checkRequestPermission(Context mContext ,String[] permissions, PermissionListener mPermissionListener) {
        // Stored before any request so that onRequestPermissionsResult reaches the same listener
        // when the user answers.
        this.mPermissionListener = mPermissionListener;
        // A null or empty permission array does nothing at all, calling neither permissionSuccess
        // nor permissionFail.
        if (permissions != null && permissions.length > 0) {
            permissionList.clear();
            for (String p : permissions) {
                if (ContextCompat.checkSelfPermission(mContext, p) !=
                        PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(p);
                }
            }
            // Only the permissions still missing are requested, under REQUEST_CODE_PERMISSION; if
            // all are already granted, the listener succeeds without a dialog.
            if (!permissionList.isEmpty()) {//有未授予的权限则申请，为空表示都授予了
                ActivityCompat.requestPermissions((Activity) mContext,
                        permissionList.toArray(new String[permissionList.size()]),
                        REQUEST_CODE_PERMISSION);
            } else {
                this.mPermissionListener.permissionSuccess();
            }

        }
    }

    /**
     * 启动摄像头拍摄获取图片
     */
    private void cameraShoot() {
        //先判断是否有权限，如果没有权限就去申请（需要写存储权限和摄像头权限）
        if (ContextCompat.checkSelfPermission(AddSingle.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(AddSingle.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            //首先创建一个用来存储摄像头拍摄成功后的图片的文件，并对其进行一些初始化工作
            File outputImage = new File(filePath);
            // The old file is deleted and a new one created so the camera writes into an empty
            // file at filePath; an IOException here is shown as a toast and the camera does not
            // open.
            try {
                //判断文件的父目录是否存在
                if (!outputImage.getParentFile().exists()) {
                    //不存在就创建
                    outputImage.getParentFile().mkdirs();
                }
                //判断文件是否存在（上次拍摄的图片）
                if (outputImage.exists()) {
                    //存在就删除
                    outputImage.delete();
                }
                //创建一个文件
                outputImage.createNewFile();
                //判断sdk版本是否大于等于24
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    //获取img的Uri形式（手机提供Uri暴露权限的方式）
                    imageUri = FileProvider.getUriForFile(this, "com.example.mypro.fileprovider", outputImage);
                } else {
                    //该方式可以直接访问图片
                    imageUri = Uri.fromFile(outputImage);
                }
                //启动相机的意图
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                //启动相机的Activity并设置返回值,将图片存入文件
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                // EXTRA_OUTPUT has the camera write the full photo to imageUri rather than return
                // it in the result data; code 1 routes the result to the first case of
                // onActivityResult.
                startActivityForResult(intent, 1);
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
            }

        } else {//没有就申请权限
            // The request code 1 comes back through onRequestPermissionsResult, which retries
            // cameraShoot when both permissions are granted.
            ActivityCompat.requestPermissions(AddSingle.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    /**
     * 从手机相册中获取图片
     */
    private void photoAlbum() {
        //先判断是否有权限，没有权限就去申请
        if (ContextCompat.checkSelfPermission(AddSingle.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Opening the album checks only storage here; the request under code 2 asks for camera
            // and storage together, and onRequestPermissionsResult reopens the album once both are
            // granted.
            ActivityCompat.requestPermissions(AddSingle.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
        } else {//有权限就直接打开相册
            //获取一个图片选择的意图
            Intent intent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            //启动意图并获取返回值
            startActivityForResult(intent, 2);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //如果请求得到响应(一定是用户点击了)
        if (grantResults != null && grantResults.length != 0) {
            // For the camera (1) and album (2) requests, both results must be granted, or the retry
            // would ask again. For REQUEST_CODE_PERMISSION, every result must be granted. If the
            // first result is denied, no branch runs and no listener is called.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {//只判断第一个权限是否授予
                switch (requestCode) {
                    case 1:
                        //开启相机
                        if (grantResults[1] == PackageManager.PERMISSION_GRANTED) cameraShoot();
                        break;
                    case 2:
                        //启动相册
                        if (grantResults[1] == PackageManager.PERMISSION_GRANTED) photoAlbum();
                        break;
                    case REQUEST_CODE_PERMISSION:
                        // Any denied result calls permissionFail and returns before
                        // permissionSuccess, so exactly one listener method runs.
                        for (int grantResult : grantResults) {
                            if(grantResult != PackageManager.PERMISSION_GRANTED) {//如果有一个没有授权，则失败
                                mPermissionListener.permissionFail();
                                return;
                            }
                        }
                        mPermissionListener.permissionSuccess();
                        break;
                    default:
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 1 and 2 match the startActivityForResult calls in cameraShoot and photoAlbum; a
        // cancelled result leaves the current picture unchanged.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    // The photo is read from imageUri and not from data, because EXTRA_OUTPUT told
                    // the camera where to write; try-with-resources closes the stream.
                    try (InputStream in = getContentResolver().openInputStream(imageUri)) {
                        //将拍摄的图片展示显示在imageview上
                        Bitmap bitmap = BitmapFactory.decodeStream(in);
                        this.pictureBitmap = bitmap;

                        this.pictureImage.setImageBitmap(pictureBitmap);
                        // Enabling clicks lets the thumbnail open selectPicture in viewing mode
                        // (code 2).
                        this.pictureImage.setClickable(true);
                        this.pictureImage.setVisibility(View.VISIBLE);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 2:
                if(resultCode == RESULT_OK) {
                    //获取相册中选择的图片的uri
                    Uri uri = data.getData();
                    try {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);

                        this.pictureBitmap = bitmap;
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
                        // On a read failure the break skips the view update, and pictureBitmap was
                        // never reassigned, so any earlier picture stays attached.
                        break;
                    }
                    //将图片展示在imageView上
                    this.pictureImage.setImageBitmap(pictureBitmap);
                    this.pictureImage.setClickable(true);
                    this.pictureImage.setVisibility(View.VISIBLE);
                }
                break;
            case REQUEST_CODE_PERMISSION:
                break;

            default:
                break;
        }
    }

    /**
     * Shows bitmap in the full-screen popup and rebinds its buttons on each call, so they act on
     * this bitmap. With code 1, Y adopts bitmap as the entry's picture and N reopens the album;
     * with code 2, Y asks to delete the current picture and N only closes the popup. In both modes
     * tapping the image toggles popFullScreenPictureSet, and popFullScreenPictureDel stays hidden.
     */
    private void selectPicture(Bitmap bitmap,int code) {
        this.popFullScreenPicture.setImageBitmap(bitmap);
        switch (code){
            case 1:
                this.popFullScreenPictureDel.setVisibility(View.INVISIBLE);
                this.popFullScreenPicture.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(popFullScreenPictureSet.getVisibility() == View.VISIBLE){
                            popFullScreenPictureSet.setVisibility(View.INVISIBLE);
                        }else {
                            popFullScreenPictureSet.setVisibility(View.VISIBLE);
                        }

                    }
                });
                this.popFullScreenPictureY.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pictureBitmap = bitmap;
                        pictureImage.setImageBitmap(pictureBitmap);
                        popupWindowFullScreenPicture.dismiss();
                    }
                });
                this.popFullScreenPictureN.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        photoAlbum();
                        popupWindowFullScreenPicture.dismiss();
                    }
                });
                popupWindowFullScreenPicture.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER,0,0);
                break;
            case 2:
                this.popFullScreenPictureDel.setVisibility(View.INVISIBLE);
                this.popFullScreenPicture.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(popFullScreenPictureSet.getVisibility() == View.VISIBLE){
                            popFullScreenPictureSet.setVisibility(View.INVISIBLE);
                        }else {
                            popFullScreenPictureSet.setVisibility(View.VISIBLE);
                        }

                    }
                });
                this.popFullScreenPictureY.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(AddSingle.this);
                        builder.setTitle("确认删除照片吗？");

                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Clearing pictureBitmap makes the next save post an empty image;
                                // the thumbnail is hidden and unclickable until a new picture is
                                // loaded.
                                pictureBitmap = null;
                                pictureImage.setImageBitmap(pictureBitmap);
                                pictureImage.setClickable(false);
                                pictureImage.setVisibility(View.GONE);
                                popupWindowFullScreenPicture.dismiss();
                            }
                        });
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                            }
                        });
                        builder.show();
                    }
                });
                this.popFullScreenPictureN.setOnClickListener((view)->{

                        popupWindowFullScreenPicture.dismiss();

                });
                popupWindowFullScreenPicture.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER,0,0);
                break;
        }
    }

    /**
     * 选择收支类型
     * @param view 被点击的类型项
     */
    public void typeSelect(View view) {
        // view must be a LinearLayout whose first child is an ImageView, whose drawable becomes
        // the header icon; typeNumb and the label come from FindTypeConversion for the active
        // codeType and the clicked view's id.
        LinearLayout layout = (LinearLayout)view;
        this.typeNumb = FindTypeConversion.getTypeInt(codeType, view.getId());
        this.typeText.setText(FindTypeConversion.getTypeString(codeType,view.getId()));
        this.typeIcon.setImageDrawable(((ImageView)layout.getChildAt(0)).getDrawable());
    }

    /**
     * Reached from both WebHandler calls, since callBackError is passed to each; the shared
     * CallBackError handler reports o first, then message 1 closes the loading popup so the form
     * can be edited and saved again.
     */
    @Override
    public void callBackError(Object o,Context context) {
        // Arrives on the request's worker thread, so the Toast and closing the loading popup go to
        // the main thread.
        new CallBackClass.CallBackError().callBackError(o, context);
        uiHandler.sendEmptyMessage(1);

    }
}
