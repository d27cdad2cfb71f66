/*
 * Tests the WeChat entry activity under Robolectric by sending it WeChat SDK responses and
 * checking which WxAPIUtils callback receives them. answer() sets the shared static WxAPIUtils
 * state, sends the response through MMessageActV2 to the app's own package, then builds the
 * activity from the intent Robolectric recorded. Each test reads the code, errCode and errStr
 * fields that the stub's callbacks wrote.
 */
package com.mivenor.gg.wxapi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.*;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unity3d.playerididentity.WxAPIUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    // Plays WeChat: sends the answer, then starts the entry with the intent it made.
    private static WXEntryActivity answer(BaseResp resp) {
        var app = RuntimeEnvironment.getApplication();
        WxAPIUtils.iwxapi = WXAPIFactory.createWXAPI(app, "wx1");
        // Login responses must carry this state to reach the success callback.
        WxAPIUtils.reqState = "s1";
        var args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        MMessageActV2.send(app, args);
        // create() runs onCreate, where the activity handles the intent.
        return Robolectric.buildActivity(WXEntryActivity.class, shadowOf(app).getNextStartedActivity()
            .putExtra("wx_token_key", "com.tencent.mm.openapi.token")).create().get();
    }

    private static WXEntryActivity login(int errCode, String state) {
        var resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.errStr = "denied";
        resp.state = state;
        resp.code = "c1";
        return answer(resp);
    }

    @Test
    public void loginCodeIsPassedOnWhenStateMatches() {
        // A handled response also makes the activity finish itself.
        assertTrue(login(0, "s1").isFinishing());
        assertEquals("c1", WxAPIUtils.code);
    }

    @Test
    public void errorsGoToTheErrorCallback() {
        // State s2 differs from s1, so even errCode 0 is reported as error -1.
        login(0, "s2");
        assertEquals(-1, WxAPIUtils.errCode);
        assertEquals("resp state does not match request state for wechat login", WxAPIUtils.errStr);
        login(-4, "s1");
        assertEquals(-4, WxAPIUtils.errCode);
        assertEquals("denied", WxAPIUtils.errStr);
        // A non-login response goes to the error callback even with errCode left at 0.
        var resp = new SendMessageToWX.Resp();
        resp.errStr = "sent";
        answer(resp);
        assertEquals(0, WxAPIUtils.errCode);
        assertEquals("sent", WxAPIUtils.errStr);
    }
}
