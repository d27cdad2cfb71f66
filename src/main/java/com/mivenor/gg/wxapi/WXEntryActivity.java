package com.mivenor.gg.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.unity3d.playerididentity.WxAPIUtils;

/**
 * WeChat response callback activity for WeChat app interactions.
 * It receives the auth response from WeChat and passes it on through the
 * success or error callback of WxAPIUtils.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "PLAYERID.WX.ENTRY";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Let the WeChat API dispatch the incoming intent to onResp
        WxAPIUtils.getIwxapi().handleIntent(getIntent(), this);
        this.finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {
        //unused
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.d(TAG, "onResp: get resp");

        if (baseResp instanceof SendAuth.Resp){
            SendAuth.Resp resp = (SendAuth.Resp)baseResp;
            // Zero is the WeChat SDK success code; any other value goes to the error callback with
            // WeChat's own code and text.
            if (baseResp.errCode != BaseResp.ErrCode.ERR_OK){
                WxAPIUtils.invokeErrorCallback(baseResp.errCode, baseResp.errStr);
            }
            else{
                // A login code is passed on only when the response carries the same state as the
                // request; a mismatch is reported as error -1.
                if (WxAPIUtils.getReqState().equals(resp.state)){
                    WxAPIUtils.invokeSuccessCallback(resp.code);
                }
                else{
                    WxAPIUtils.invokeErrorCallback(BaseResp.ErrCode.ERR_COMM,"resp state does not match request state for wechat login");
                }
            }
        }
        else{
            // Non-auth responses always go to the error callback, even when their code is zero.
            WxAPIUtils.invokeErrorCallback(baseResp.errCode, baseResp.errStr);
        }
        this.finish();
    }
}
