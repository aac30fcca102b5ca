/*
 * Enum singleton around the WeChat SDK that sends image or webpage share requests and handles
 * their results. The constructor creates and registers the SDK API once. shareImage and
 * shareWebpage build a message with a 150×150 thumbnail and send it, and the result comes back
 * through onResp, which routes send-message responses to onShareResponse. The pending
 * ShareCallback is a single shared field, so a later share replaces one still waiting for an
 * earlier result.
 */
package com.elteza.choice.manager;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.elteza.choice.App;
import com.elteza.choice.R;
import com.elteza.choice.util.Logger;
import com.elteza.choice.util.ShareImageUtils;
import com.elteza.choice.data.model.ShareWebpageContent;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

public enum WeChatShare {

    INSTANCE;
    /**
     * Shared Gson used only to log responses as JSON.
     */
    private static Gson converter = new Gson();
    private final IWXAPI api;
    private ShareCallback callback;

    WeChatShare() {
        api = WXAPIFactory.createWXAPI(App.getAppContext(), "YOUR_WECHAT_APP_ID", true);
        Logger.log("WxUtil", "wx init isSuccess : " + api.registerApp("YOUR_WECHAT_APP_ID"));
    }

    private String buildTransaction(String type) {
        // Ids are the type prefix followed by the current time in milliseconds; two shares of the
        // same type in the same millisecond get the same id.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Only success (ERR_OK) records the analytics event, but the callback receives every code.
     */
    private void onShareResponse(SendMessageToWX.Resp resp) {
        if (resp == null) {
            Logger.log("WxUtil", "wx shareBack : resp is null");
            return;
        }
        Logger.log("WxUtil", "wx shareBack : " + resp.errCode);
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            MobclickAgent.onEvent(App.getAppContext(), "choice_share");
        }
        // callback is set only by shareWebpage and cleared by shareImage, so only webpage share
        // results reach it.
        if (callback != null) {
            callback.onShareResult(resp.errCode);
        }
    }

    public void shareImage(Bitmap bitmap, int scene) {
        this.callback = null;
        WXImageObject mediaObject = new WXImageObject(bitmap);
        WXMediaMessage message = new WXMediaMessage();
        message.mediaObject = mediaObject;

        // 设置缩略图
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
        // The thumbnail is scaled to exactly 150×150 with no regard for aspect ratio, then
        // PNG-encoded into thumbData.
        if (thumbBmp != null) {
            message.thumbData = ShareImageUtils.bitmapToPng(thumbBmp, true);
        }
        if (bitmap != null) {
            // The caller's bitmap is recycled once the image object and thumbnail are built, so
            // the caller must not draw or reuse it afterwards.
            bitmap.recycle();
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = message;
        // scene selects the SDK's share destination and is passed through unchanged.
        req.scene = scene;

        Log.d("WxUtil", "b" + api.sendReq(req));
    }

    public void shareWebpage(ShareWebpageContent content, ShareCallback callback) {
        // Stored before sending so onShareResponse can report this share's result code.
        this.callback = callback;
        WXWebpageObject mediaObject = new WXWebpageObject();
        mediaObject.webpageUrl = content.getUrl();

        WXMediaMessage message = new WXMediaMessage(mediaObject);
        message.title = content.getTitle();
        message.description = content.getContent();

        // The app icon, not page content, supplies the thumbnail; the decoded icon is recycled
        // once its scaled copy is encoded.
        Bitmap bitmap = BitmapFactory.decodeResource(App.getAppContext().getResources(), R.drawable
                .icon);
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
        if (thumbBmp != null) {
            message.thumbData = ShareImageUtils.bitmapToPng(thumbBmp, true);
        }
        if (bitmap != null) {
            bitmap.recycle();
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = message;
        // Here the destination scene comes from the content object rather than a parameter.
        req.scene = content.getShareType();

        api.sendReq(req);
    }

    public void onReq(BaseReq baseReq) {
        Logger.log("WxUtil", "wx send msg to me : " + baseReq.transaction);
    }

    public void onResp(BaseResp baseResp) {
        Logger.log("WxUtil", "wx call back : " + converter.toJson(baseResp));
        // Only send-message responses are cast to SendMessageToWX.Resp. All others are logged and
        // ignored.
        switch (baseResp.getType()) {
            case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                onShareResponse((SendMessageToWX.Resp) baseResp);
                break;
            default:
                break;
        }
    }

    /**
     * The enum does not implement IWXAPIEventHandler itself, so whichever handler is passed here
     * must forward to onReq and onResp for share results to be processed.
     */
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        return api.handleIntent(intent, handler);
    }

    public interface ShareCallback {
        void onShareResult(int code);
    }
}
