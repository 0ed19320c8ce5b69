/*
 * Acts as the WeChat SDK callback target for payment results, and turns SDK responses into an
 * app-local broadcast. onCreate builds the IWXAPI handle and passes the starting intent to it, and
 * onNewIntent does the same for intents delivered while the activity is still alive. The SDK then
 * calls onResp, which sends ACTION_WECHAT_PAY_RESULT with an int code for payment and mini-program
 * launch responses and finishes the activity in all cases. onReq only logs.
 */
package cn.veldevia.yuyue.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lanrinex.lib_base.utils.LogUtils;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
    /**
     * Receivers filter on this action and read the result from this extra key; the mini-program
     * branch reuses both.
     */
    public static final String ACTION_WECHAT_PAY_RESULT = "ACTION_WECHAT_PAY_RESULT";
    public static final String PARAM_WECHAT_PAY_RESULT_CODE = "PARAM_WECHAT_PAY_RESULT_CODE";
    private static String TAG = "MicroMsg.WXEntryActivity";

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);

        // handleIntent needs the api created on the line above, so this order must stay; a failure
        // is only printed and leaves no broadcast.
        try{
            Intent intent = getIntent();
            api.handleIntent(intent, this);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents arriving while the activity is still alive are routed through the same handler
        // as the first one.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        Log.e(TAG, "微信支付-------------》》》》onReq");
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.e(TAG, "微信支付-------------》》》》onResp");
        LogUtils.e("微信支付-------------》》》》"+resp.errCode+"  "+resp.transaction+"  "+resp.errStr);
        if(resp.getType() == ConstantsAPI.COMMAND_SENDAUTH){
            String code = ((SendAuth.Resp)resp).code;
        }else if(resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX){
            LogUtils.e("微信支付-------------》》》》onResp");
            Intent intent = new Intent();
            intent.setAction(ACTION_WECHAT_PAY_RESULT);
            // setPackage keeps the result broadcast inside this app.
            intent.setPackage(getPackageName());
            Bundle bundle = new Bundle();
            // For a payment the SDK's errCode is forwarded unchanged, whereas the mini-program
            // branch below first maps extMsg into ERR_OK or ERR_USER_CANCEL.
            bundle.putInt(PARAM_WECHAT_PAY_RESULT_CODE,resp.errCode);
            intent.putExtras(bundle);
            sendBroadcast(intent);
        }else if(resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX){
        }else if(resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM){
            //启动微信后的回调
            int errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
            // Maps the launch result: extMsg "0000" gives ERR_OK, anything else or null gives ERR_USER_CANCEL.
            if("0000".equals(((WXLaunchMiniProgram.Resp) resp).extMsg)){
                errCode = BaseResp.ErrCode.ERR_OK;
            }
            Intent intent = new Intent();
            intent.setAction(ACTION_WECHAT_PAY_RESULT);
            intent.setPackage(getPackageName());
            Bundle bundle = new Bundle();
            bundle.putInt(PARAM_WECHAT_PAY_RESULT_CODE,errCode);
            intent.putExtras(bundle);
            sendBroadcast(intent);
        }
        // finish() runs after every branch, so the activity closes once any response has been
        // handled.
        finish();
    }
}
