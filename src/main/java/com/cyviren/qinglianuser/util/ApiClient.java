/*
 * Sends JSON requests through Volley and reports the outcome through an ApiCallback. request turns
 * a numeric method code into an AuthJsonRequest, which adds the stored token header, and queues
 * it. A reply whose code field is "200" reaches onSuccess; other replies and network failures
 * reach onError and also show a toast.
 */
package com.cyviren.qinglianuser.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.util.LruCache;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader.ImageCache;
import com.android.volley.toolbox.Volley;

import java.util.Map;

import org.json.JSONObject;

public class ApiClient {

    public interface ApiCallback {
        /**
         * cacheType is always 1 when called from request.
         */
        void onSuccess(Object content, int cacheType);

        void onError(String code, String description);
    }

    /**
     * requestWay 0 sends GET with no body, while 1 sends POST and 2 sends PUT with param converted
     * to a JSON body; param is ignored for GET.
     */
    public static void request(final Context context, int requestWay,
                               final String url, Map param, final ApiCallback callback) {

        RequestQueue queue = Volley.newRequestQueue(context.getApplicationContext());
        AuthJsonRequest jsonRequest = null;
        // 获取数据
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {


                Log.d("接口请求返回如下：","url={"+url+"}"+"\n"+"response={" + response.toString()+"}");

                // optString turns a numeric code such as 200 into "200", and turns a missing code
                // into an empty string, which falls into the error branch.
                String code = response.optString("code");
                String description = response.optString("message");
                Object data = response.opt("data");
                if (code.equals("200")) {
                    callback.onSuccess(data, 1);

                } else {
                    if (code.equals("401")) {
                    }
                    callback.onError(code, description);
                    Toast.makeText(context, description, Toast.LENGTH_LONG).show();
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Transport failures carry no server code or message, so both arguments are empty
                // strings.
                callback.onError("", "");
                Toast.makeText(context, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();

                Log.d("接口请求返回如下=","url={"+url+"}" + "  error=" + error.toString()  );

            }
        };

        // 按请求方式创建请求
        if (requestWay == 0) {//get
            jsonRequest = new AuthJsonRequest(Request.Method.GET, url, listener,
                    errorListener);

        } else if (requestWay == 1) {//post
            JSONObject jsonObject = new JSONObject(param);
            jsonRequest = new AuthJsonRequest(Request.Method.POST,url, jsonObject, listener, errorListener);
        } else if (requestWay == 2) {//put
            JSONObject jsonObject = new JSONObject(param);
            jsonRequest = new AuthJsonRequest(Request.Method.PUT,url, jsonObject, listener, errorListener);

        }

        // Any requestWay other than 0, 1 or 2 leaves jsonRequest null, so nothing is sent and the
        // callback never fires.
        if (jsonRequest != null) {

            queue.add(jsonRequest);

        }

    }

    // 图片缓存，存放100张图片
    public static LruCache<String, Bitmap> bitmapCache = new LruCache<>(100);
    /**
     * Always reports a miss and stores nothing, so an image loader given this cache fetches every
     * image again.
     */
    public static ImageCache noOpImageCache
            = new ImageCache() {
        public Bitmap getBitmap(String url) { return null; }
        public void putBitmap(String url, Bitmap bitmap) { }
    };

}
