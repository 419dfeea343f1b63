/*
 * Shares a web page or an image to WeChat through its open SDK, and prepares images for sharing.
 * Each share method creates an API object for the given appId and stops with a toast if the app is
 * not installed. It then builds a WXMediaMessage and sends it to a chat or to the moments feed,
 * depending on toSession. shareImage builds its thumbnail through bitmapToThumbBytes,
 * flattenOnWhite composites a bitmap over white pixel by pixel, and openWeChat launches the app
 * directly.
 */
package com.cyviren.qinglianuser.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.Toast;

import com.cyviren.common.util.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

public class WeChatShare {

    /**
     * 分享网页到微信
     *
     * @param context
     * @param appId
     * @param webpageUrl
     * @param title
     * @param description
     * @param thumb
     * @param toSession  true发送给好友，false分享到朋友圈
     */
    public static void shareWebpage(Context context, String appId,
                                    String webpageUrl, String title, String description, Bitmap thumb,
                                    boolean toSession) {

        IWXAPI weChatAPI = WXAPIFactory.createWXAPI(context, appId);
        if (!weChatAPI.isWXAppInstalled()) {
            Toast.makeText(context, "您还没有安装微信", Toast.LENGTH_SHORT).show();
            return;
        }

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webpageUrl;

        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        // The thumb bitmap is passed as is; unlike shareImage, no resizing happens here.
        msg.setThumbImage(thumb);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage";
        req.message = msg;
        req.scene = toSession ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;

        weChatAPI.sendReq(req);
    }

    /**
     * 分享图片到微信
     *
     * @param context
     * @param bmp
     * @param appId
     * @param toSession  true发送给好友，false分享到朋友圈
     */
    public static void shareImage(Context context, Bitmap bmp, String appId,
                                  boolean toSession) {

        IWXAPI weChatAPI = WXAPIFactory.createWXAPI(context, appId);
        if (!weChatAPI.isWXAppInstalled()) {
            Toast.makeText(context, "您还没有安装微信", Toast.LENGTH_SHORT).show();
            return;
        }

        // The full bitmap goes into the image object. A separate 112×153 copy, stretched
        // regardless of aspect ratio, supplies the thumbnail bytes.
        WXImageObject imgObj = new WXImageObject(bmp);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 112, 153, true);
        // Passing true recycles thumbBmp once its bytes are taken.
        msg.thumbData = bitmapToThumbBytes(thumbBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "img";
        req.message = msg;
        req.scene = toSession ? SendMessageToWX.Req.WXSceneSession
                : SendMessageToWX.Req.WXSceneTimeline;

        weChatAPI.sendReq(req);
    }

    /**
     * 将bitmap转为  Bytes
     *
     * @param bmp
     * @param needRecycle
     * @return
     */
    private static byte[] bitmapToThumbBytes(Bitmap bmp, boolean needRecycle) {
        // Encodes as PNG, which ignores the quality argument. Recycling before toByteArray is
        // harmless because compress has already written every byte into output.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 合成的Bitmap透明背景处理
     *
     * @param src
     * @return
     */
    public static Bitmap flattenOnWhite(Bitmap src) {
        // Returns an ARGB_8888 copy in which every pixel has been blended over white.
        if (src == null) {
            return null;
        }
        int width = src.getWidth();
        int height = src.getHeight();

        int[] rgb = new int[width * height];
        int i = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                rgb[i] = blendPixelWithWhite(src.getPixel(x, y));
                i++;
            }
        }

        return Bitmap.createBitmap(rgb, width, height, Bitmap.Config.ARGB_8888);

    }


    // a combination of pixels
    private static int blendPixelWithWhite(int pixel) {
        // Color.rgb sets alpha to 255, so the blended color replaces the original transparency.
        int alpha = Color.alpha(pixel);
        int r = Color.red(pixel);
        int g = Color.green(pixel);
        int b = Color.blue(pixel);

        int r3 = blendChannel(r, alpha);
        int g3 = blendChannel(g, alpha);
        int b3 = blendChannel(b, alpha);

        return Color.rgb(r3, g3, b3);
    }

    /**
     * With color 100 and alpha 128, integer division gives 100 * 128 / 255 = 50, and adding 255 -
     * 128 = 127 gives 177. Alpha 0 gives 255 (white), and alpha 255 keeps the color.
     */
    private static int blendChannel(int color, int alpha) {
        // blend onto white [rgb=255]
        int result = color * alpha / 255 + 255 - alpha;
        // restrict result to at most 255
        return result <= 255 ? result : 255;
    }
    public static void openWeChat(Context context){
        try {
            // 未安装微信时启动会抛出异常
            Intent intent=new Intent();
            // Targets WeChat's launcher activity by explicit component name;
            // FLAG_ACTIVITY_NEW_TASK lets the start work from a context that is not an Activity.
            ComponentName cmp=new ComponentName("com.tencent.mm","com.tencent.mm.ui.LauncherUI");
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtil.showToast("您还未安装微信，请安装");
        }

    }

}
