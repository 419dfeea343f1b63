package com.cyviren.qinglianuser.util;

import com.a.a.a.i;
import com.a.a.p;
import com.cyviren.qinglianuser.user.UserManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AuthJsonRequest extends i {
    public AuthJsonRequest(int method, String url, p.b_2<JSONObject> listener, p.a_2 errorListener) {
        super(method, url, listener, errorListener);

    }
    public AuthJsonRequest(int method, String url, JSONObject jsonObject, p.b_2<JSONObject> listener, p.a_2 errorListener) {
        super(method, url, jsonObject, listener, errorListener);

    }

    /**
     * The token is read each time headers are requested, not captured when the request is
     * constructed.
     */
    @Override
    public Map<String, String> i() throws com.a.a.a_2 {
        HashMap<String, String> headers = new HashMap<>();

        // 将token加入到请求头中
        String token = UserManager.getInstance().getToken();

            headers.put("api-token",token);

        return headers;

    }
}
