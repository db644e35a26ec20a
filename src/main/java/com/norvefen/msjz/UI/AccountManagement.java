/*
 * Shows the account screen for the current user. onCreate binds the views and, when
 * DataInteraction holds a Login result, passes its Login_M to refresh. refresh fills in the
 * avatar, nickname and phone-binding status, then wires the buttons according to the global flags
 * in Constants. Tourists get a login link, unbound accounts get a bind-phone entry, and bound
 * accounts show their number. Logout asks for confirmation, clears the "userData" preferences and
 * returns to Login, while a successful binding comes back through onActivityResult with result
 * code 1.
 */
package com.norvefen.msjz.UI;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.norvefen.msjz.Control.DataInteraction;
import com.norvefen.msjz.Control.SetStatusBar;
import com.norvefen.msjz.DataModel.Constants;
import com.norvefen.msjz.DataModel.Login_M;
import com.norvefen.msjz.DataModel.WelfareType;
import com.norvefen.msjz.Net.HttpType;
import com.norvefen.msjz.R;

//账号管理
public class AccountManagement extends AppCompatActivity {
    private Button logoutBtn, cancelBtn;    //退出，注销按钮
    private TextView nameText,nicknameText,bindingText,headNameText,headBindingText,phoneText;      //昵称，绑定手机号
    private ImageView headIconImage;        //头像
    private View bindingPhoneBtn;      //绑定手机号按钮

    private boolean threadBool;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_management);

        SetStatusBar.setStatusBarTransparent(AccountManagement.this, true);

        headIconImage = findViewById(R.id.head_icon);

        headNameText = findViewById(R.id.account_management_head_name);
        headBindingText = findViewById(R.id.account_management_head_binding);

        nicknameText = findViewById(R.id.account_management_nickname);
        phoneText = findViewById(R.id.account_management_phone);
        nameText = findViewById(R.id.account_management_name);
        bindingText = findViewById(R.id.account_management_binding);
        logoutBtn = findViewById(R.id.account_management_logout);
        cancelBtn = findViewById(R.id.account_management_cancel);

        bindingPhoneBtn = findViewById(R.id.account_management_binding_phone);

        ImageView returnBtn = findViewById(R.id.account_management_return);
        returnBtn.setOnClickListener(view -> AccountManagement.this.finish());

        // Without a Login model refresh never runs, so the views keep their layout defaults and
        // only the return button has a listener.
        if (DataInteraction.getInstance().getDataModel(HttpType.Login) != null) {
            refresh((Login_M) DataInteraction.getInstance().getDataModel(HttpType.Login).data);
        }
    }

    /**
     * Treats a null or empty isphone as "no phone bound". Behaviour also depends on
     * Constants.Tourist and Constants.welfareType, which this method reads and may reset.
     * Listeners are attached here rather than in onCreate, so without a refresh call the buttons
     * do nothing.
     */
    void refresh(Login_M login_m){
        //如果用户登录的时候能够拿到头像，则加载该头像，否则使用默认头像
        if (login_m.headerBitmap != null){
            headIconImage.setImageBitmap(login_m.headerBitmap);
        }

        headNameText.setText(login_m.nickname);

        //设置账号管理界面所有显示的信息
        if (login_m.isphone == null || login_m.isphone.equals("")){
            if (Constants.Tourist){
                headBindingText.setText("未登录，点击登录");
                bindingText.setText("");
                // For a tourist, the status text itself becomes the login link. Tourist is set to
                // false before Login starts, so the app leaves tourist mode as soon as the link is
                // tapped.
                headBindingText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(AccountManagement.this,Login.class);
                        Constants.Tourist = false;
                        startActivity(intent);
                    }
                });
            }else {
                headBindingText.setText("未绑定手机，账号存在安全风险");
                bindingPhoneBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(AccountManagement.this,BindingPhonenumb.class);
                        // Request code 1 is passed, but onActivityResult only checks the result
                        // code, not the request code.
                        startActivityForResult(intent, 1);
                    }
                });
            }

            headBindingText.setTextColor(getResources().getColor(R.color.jv_hong));

            // A pending bind-phone welfare request opens the binding screen at once and passes the
            // enum ordinal as the "welfareType" extra. The flag is then reset to None, so the
            // screen is launched only once.
            if (Constants.welfareType == WelfareType.MSJZ_BindingPhone){
                //此处要启动绑定手机号码的活动
                Intent intent = new Intent(this, BindingPhonenumb.class);
                intent.putExtra("welfareType", WelfareType.MSJZ_BindingPhone.ordinal());
                startActivityForResult(intent, 1);
                Constants.welfareType = WelfareType.None;
            }
        }else{
            // The phone is already bound, so any pending bind-phone welfare request is dropped
            // instead of acted on.
            if (Constants.welfareType == WelfareType.MSJZ_BindingPhone){
                //关闭领取福利需要绑定手机号码界面
                Constants.welfareType = WelfareType.None;
            }

            headBindingText.setText("已绑定手机，账号可在多设备登录");
            headBindingText.setTextColor(getResources().getColor(R.color.lan_lv));
            phoneText.setText(login_m.isphone);
        }

        nicknameText.setText(login_m.nickname);
        nameText.setText(login_m.nickname);

        //退出登录，清空shared预配置中的用户数据
        logoutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(AccountManagement.this);//定义一个AlertDialog.Builder对象；弹出警告对话框
                builder.setMessage("确认退出吗？");//设置对话框的显示内容
                //设置对话框的确定按钮被点击后所添加的监听事件（点击后自动关闭对话框）
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // commit writes synchronously, so the stored user data is gone before
                        // Login starts.
                        SharedPreferences sharedPreferences = getSharedPreferences("userData",MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.clear();
                        editor.commit(); //提交修改
                        // Clearing the tourist flag makes the next session start as a normal
                        // login.
                        Constants.Tourist = false;

                        Intent intent = new Intent(AccountManagement.this, Login.class);
                        startActivity(intent);
                        AccountManagement.this.finish();
                    }
                });
                builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel(); //关闭对话框
                    }
                });
                AlertDialog alert = builder.create();    //通过AlertDialog.Builder这个类来实例化我们的一个AlertDialog的对象；
                alert.show();    //最后用show方法，来显示
            }
        });

        // The deactivate-account button gets a listener only for non-tourists, so for a tourist
        // tapping it does nothing.
        if (!Constants.Tourist){
            //注销账号
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AccountManagement.this, CloseAccount.class);
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result code 1 from the binding screen means success. The displayed number is read again
        // from the shared Login model, so that model must already hold the new phone. The
        // "bindingPhoneNumb" extra is only shown in a toast.
        if (resultCode == 1){
            phoneText.setText(((Login_M)DataInteraction.getInstance().getDataModel(HttpType.Login).data).isphone);
            String numb = data.getStringExtra("bindingPhoneNumb");
            headBindingText.setText("已绑定手机，账号可在多设备登录");
            headBindingText.setTextColor(getResources().getColor(R.color.lan_lv));
            Toast.makeText(AccountManagement.this, numb, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * No refresh happens here, so changes made in other screens show up only through
     * onActivityResult or a fresh onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }
}
