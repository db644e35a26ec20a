/*
 * Receives WeChat SDK callbacks: onCreate hands the launching intent to the shared Login.api,
 * which then calls onReq or onResp here. A successful login stores the authorization code in the
 * static field code for other classes to read.
 */
package com.norvefen.msjz.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.norvefen.msjz.UI.Login;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Only set on ERR_OK, so a failed login leaves any earlier value in place.
     */
    public static String code;
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        Login.api.handleIntent(getIntent(), this);
    }

	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(BaseResp resp) {
       
		
		// Only the SendAuth command's response is a SendAuth.Resp, so the cast below is valid only
		// inside this branch.
		if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
			
			// Denied and cancelled logins show a toast, while other error codes end silently.
			if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
				SendAuth.Resp authResp = (SendAuth.Resp) resp;
				code = authResp.code;
				
			} else if (resp.errCode == BaseResp.ErrCode.ERR_AUTH_DENIED) {
				Toast.makeText(this, "用户拒绝授权", Toast.LENGTH_SHORT).show();
			} else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
				Toast.makeText(this, "用户取消授权", Toast.LENGTH_SHORT).show();	
			}	
			
		}
		// Runs for every response type and error code, so the activity closes after each response.
		finish();
			
	}
}
