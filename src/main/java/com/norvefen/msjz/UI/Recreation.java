/*
 * Hosts a game-center screen inside the app's bottom-tab navigation. In onPostCreate it sets the
 * layout, wires the tab and add-entry buttons, syncs the cached Login_M user to the game SDK,
 * registers SDK listeners for play time, coin minting and rewarded video, and then puts a
 * GameCenterHomeFragment into its container. The user data is read from DataInteraction, so a
 * Login response must already be stored there when this activity starts. Focus changes read the
 * clipboard into the shared Constants.welfareType, and Back sends the whole task to the background
 * instead of closing the screen.
 */
package com.norvefen.msjz.UI;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.ledong.lib.leto.Leto;
import com.ledong.lib.minigame.GameCenterHomeFragment;
import com.pelnefen.sandbox.core.LetoSandBoxCPL;
import com.mgc.leto.game.base.LetoEvents;
import com.mgc.leto.game.base.MgcAccountManager;
import com.mgc.leto.game.base.bean.LoginResultBean;
import com.mgc.leto.game.base.listener.ILetoAdRewardListener;
import com.mgc.leto.game.base.listener.ILetoPlayedDurationListener;
import com.mgc.leto.game.base.listener.SyncUserInfoListener;
import com.mgc.leto.game.base.mgc.thirdparty.IMintage;
import com.mgc.leto.game.base.mgc.thirdparty.MintageRequest;
import com.mgc.leto.game.base.mgc.thirdparty.MintageResult;
import com.mgc.leto.game.base.sdk.LetoAdInfo;
import com.norvefen.msjz.Control.DataInteraction;
import com.norvefen.msjz.Control.SetStatusBar;
import com.norvefen.msjz.DataModel.Constants;
import com.norvefen.msjz.DataModel.Login_M;
import com.norvefen.msjz.DataModel.WelfareType;
import com.norvefen.msjz.Net.HttpType;
import com.norvefen.msjz.R;

public class Recreation extends AppCompatActivity {
    /**
     * Kept in a field so the null check before the transaction reuses an existing fragment instead
     * of building a new one.
     */
    GameCenterHomeFragment gameCenterHomeFragment;

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The layout is set in onPostCreate rather than onCreate, so every findViewById below must
        // come after this call.
        setContentView(R.layout.activity_recreation);
        SetStatusBar.setStatusBarTransparent(this,true);
        findViewById(R.id.account_book_menu).setOnClickListener(view -> {
            startActivity(new Intent(Recreation.this, AccountBook.class));
            // A zero transition makes the tab swap look instant, and finish() drops this tab so
            // switching tabs does not pile up activities.
            overridePendingTransition(0, 0);
            finish();
        });
        findViewById(R.id.statistics_menu).setOnClickListener(view -> {
            startActivity(new Intent(Recreation.this, Statistics.class));
            overridePendingTransition(0, 0);
            finish();
        });

        findViewById(R.id.index_menu).setOnClickListener(view -> {
            // In tourist mode the index tab opens Login without finishing this screen, so coming
            // back from Login lands here again.
            if (Constants.Tourist) {
                startActivity(new Intent(Recreation.this, Login.class));

            } else {
                startActivity(new Intent(Recreation.this, Index.class));
                overridePendingTransition(0, 0);
                finish();
            }

        });
        findViewById(R.id.recreation_btn_add_single).setOnClickListener(view -> {
            Intent intent = new Intent(Recreation.this, AddSingle.class);
            // Request code 2 is never compared; onActivityResult acts on the result code alone.
            startActivityForResult(intent, 2);
        });
        // The cast and the id, nickname and header_img reads below all rely on a Login response of
        // type Login_M already cached under HttpType.Login.
        Login_M login_m = (Login_M) DataInteraction.getInstance().getDataModel(HttpType.Login).data;
        // The account is synced under the user's id, and the same id is set as the media user id
        // on success.
        MgcAccountManager.syncAccount(this, login_m.id, "",login_m.nickname, login_m.header_img, false, new SyncUserInfoListener() {
            @Override
            public void onSuccess(LoginResultBean loginResultBean) {
                LetoSandBoxCPL.setMediaUserId(login_m.id);
            }

            @Override
            public void onFail(String code, String msg) {
            }
        });

        LetoEvents.setLetoPlayedDurationListener(new ILetoPlayedDurationListener() {
            @Override
            public void getPlayedDurations(String appId, long duration) {
                // Play time is only logged, per mini-game appId.
                Log.i("LetoTest", "输出时长：" + duration);
            }
        });  //监听小游戏的时长
        LetoEvents.setThirdpartyMintage(new IMintage() {
            @Override
            public void requestMintage(Context context,final MintageRequest mintageRequest) {
                // Each mint request is answered at once with the same coin count and error code 0,
                // with no other checks; the SDK gets the result through notifyMintageResult.
                final int coin = mintageRequest.getCoin();
                MintageResult result = new MintageResult();
                result.setCoin(coin);
                result.setErrCode(0); //成功
                mintageRequest.notifyMintageResult(result);
            }
        });
        // These rewarded-video callbacks only write to the log.
        LetoEvents.setLetoAdRewardListener(new ILetoAdRewardListener() {
            @Override
            public void onVideoAdStart(LetoAdInfo videoAdInfo, String appId) {
                Log.d("LetoTest", videoAdInfo.getAdAppId());
            }

            @Override
            public void onVideoAdComplete(LetoAdInfo videoAdInfo, String appId) {
                Log.i("LetoTest", "激励视频播放完成：" + videoAdInfo.getAdPlatform());
            }


            @Override
            public void onVideoAdClick(LetoAdInfo videoAdInfo, String appId) {
                Log.i("LetoTest", "激励视频广告点击：" + videoAdInfo.getAdPlatform());
            }

        });
        Leto.getInstance();
        Log.i("LetoTest", "输出输出输出：" + Leto.getRecentApps(this));


//        The below code belongs to the container
        if(gameCenterHomeFragment == null) {
            gameCenterHomeFragment = new GameCenterHomeFragment();
        }
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        // replace() swaps out whatever fragment the container already holds, so running this again
        // shows one game center, not two.
        beginTransaction.replace(R.id.recreation_game_center, gameCenterHomeFragment);
        beginTransaction.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 2 from AddSingle is expected to carry an "addSingle" string, which is shown
        // as a toast.
        if (resultCode == 2) {
            Toast.makeText(this, data.getStringExtra("addSingle"), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs on every focus gain. Clipboard text that exactly names a WelfareType constant sets
        // it and is then cleared so one copy acts only once; any other text sets None and stays.
        if (hasFocus) {
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData cd = cmb.getPrimaryClip();
            if (cd != null && cd.getItemCount() > 0) {
                //获取粘贴内容
                ClipData.Item item = cd.getItemAt(0);
                if (item != null && item.getText() != null) {
                    try {
                        // valueOf needs the exact, case-sensitive constant name; other text, even
                        // with extra spaces, throws and is caught below.
                        Constants.welfareType = WelfareType.valueOf(item.getText().toString());
                    } catch (Exception e) {
                        Constants.welfareType = WelfareType.None;
                    }

                    //清空剪切板
                    if (Constants.welfareType != WelfareType.None) cmb.setPrimaryClip(ClipData.newPlainText(null, null));
                    // Only MSJZ_BindingPhone leads anywhere: it opens Index, and other matched
                    // types just update the shared field.
                    switch (Constants.welfareType) {
                        case MSJZ_BindingPhone:
                            startActivity(new Intent(Recreation.this, Index.class));
                            break;
                    }
                }
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with an empty back stack moves the whole task to the background, so this tab is
        // kept instead of destroyed; returning true consumes the key.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (getFragmentManager().getBackStackEntryCount() == 0) {
                moveTaskToBack(true);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
