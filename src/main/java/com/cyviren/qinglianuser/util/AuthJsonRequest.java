/*
 * Volley JSON request that sends the token held by UserManager in an api-token header. One
 * constructor sends no body and the other a JSON body; both pass straight to JsonObjectRequest.
 */
package com.cyviren.qinglianuser.util;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.cyviren.qinglianuser.user.UserManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AuthJsonRequest extends JsonObjectRequest {
    public AuthJsonRequest(int method, String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);

    }
    public AuthJsonRequest(int method, String url, JSONObject jsonObject, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonObject, listener, errorListener);

    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        HashMap<String, String> headers = new HashMap<>();

        // 将token加入到请求头中
        String token = UserManager.getInstance().getToken();

            headers.put("api-token",token);

        return headers;

    }
}
