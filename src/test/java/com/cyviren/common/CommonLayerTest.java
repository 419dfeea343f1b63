/*
 * Checks the common layer against real crypto and HTTP. It covers the encrypted, signed parameter
 * envelope opened with the matching private key, how reply codes and network failures reach
 * ResultCallback, and building the unbind service with no server property. It also covers the
 * login flag and user surviving an application restart, and the SMS countdown's text and enabled
 * state. Tests change the qinglian.server and qinglian.publicKey system properties, and restore
 * puts them back after each test.
 */
package com.cyviren.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.cyviren.common.cache.CacheManager;
import com.cyviren.common.http.ApiService;
import com.cyviren.common.http.HttpManager;
import com.cyviren.common.http.ParamSigner;
import com.cyviren.common.http.ResultCallback;
import com.cyviren.common.http.entity.UserInfoEntity;
import com.cyviren.common.mvp.BaseModel;
import com.cyviren.qinglianuser.AppTest;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CommonLayerTest extends AppTest {

    /**
     * JUnit builds a new instance for each test, so these fields hold the values from before that
     * test.
     */
    private final String server = System.getProperty("qinglian.server");
    private final String publicKey = System.getProperty("qinglian.publicKey");

    @After
    public void restore() {
        System.setProperty("qinglian.server", server);
        System.setProperty("qinglian.publicKey", publicKey);
    }

    private static UserInfo user(String token, String phone) {
        UserInfo info = new UserInfo();
        info.setApiToken(token);
        info.setPhone(phone);
        return info;
    }

    @Test
    public void envelopeOpensWithThePrivateKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // A fresh 1024-bit pair on each run; only its public half reaches the signer, through the
        // property set below.
        generator.initialize(1024);
        KeyPair keys = generator.generateKeyPair();
        System.setProperty("qinglian.publicKey", Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()));
        // The phoneNo and api_token asserted below must equal this session user's phone and token.
        UserSession.getInstance().setUserInfo(user("tok1", "13900000001"));
        Map<String, String> params = new HashMap<>();
        // A Chinese value checks that the JSON comes back unchanged through UTF-8 encryption and
        // decryption.
        params.put("nickname", "青练");
        params.put("age", "30");

        // A copy is passed so that params stays intact for comparison with the decrypted JSON.
        Map<String, String> out = ParamSigner.signParams(new HashMap<>(params));

        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, keys.getPrivate());
        String key = new String(rsa.doFinal(Base64.getDecoder().decode(out.get("secret"))), StandardCharsets.UTF_8);
        // The secret wrapped with RSA must be a 16-character lowercase hex string, which is also
        // the AES-128 key for paramContent.
        assertTrue(key, key.matches("[0-9a-f]{16}"));
        Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        String json = new String(aes.doFinal(Base64.getDecoder().decode(out.get("paramContent"))), StandardCharsets.UTF_8);
        assertEquals(params, new Gson().fromJson(json, new TypeToken<Map<String, String>>() { }.getType()));
        assertEquals("13900000001", out.get("phoneNo"));
        assertEquals("tok1", out.get("api_token"));
        // The signed text puts phone, timestamp and channel between two copies of the key.
        String signed = key + "&phoneNo=13900000001&timestamp=" + out.get("timestamp") + "&fromChannel=1&" + key;
        byte[] md5 = MessageDigest.getInstance("MD5").digest(signed.getBytes(StandardCharsets.UTF_8));
        // BigInteger with signum 1 reads the digest as positive, and %032X pads it to 32 uppercase
        // digits, so a digest that starts with a zero byte still matches.
        assertEquals(String.format("%032X", new BigInteger(1, md5)), out.get("sign"));
    }

    @Test
    public void callbackFollowsTheReplyCode() throws Exception {
        final List<String> paths = new ArrayList<>();
        // Port 0 lets the system pick a free port, which is read back below.
        HttpServer tiny = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        tiny.createContext("/", ex -> {
            paths.add(ex.getRequestURI().getPath());
            // The handler echoes the code sent in the request body as the reply code, with the
            // message m plus that code, so each call picks the outcome it tests.
            String code = new JsonParser().parse(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8))
                    .getAsJsonObject().get("code").getAsString();
            byte[] reply = ("{\"code\":" + code + ",\"message\":\"m" + code + "\"}").getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, reply.length);
            ex.getResponseBody().write(reply);
            ex.close();
        });
        tiny.start();
        try {
            System.setProperty("qinglian.server", "http://127.0.0.1:" + tiny.getAddress().getPort());
            assertEquals("onSuccess 200", unbind("200"));
            // 401 reaches onFailure with unAuth true and the server's message, while any other
            // code except 200 gives unAuth false.
            assertEquals("onFailure true m401", unbind("401"));
            assertEquals("onFailure false m500", unbind("500"));
            // The unbind call posts to unBind/unBind under the server property's URL.
            assertEquals("/unBind/unBind", paths.get(0));
        } finally {
            tiny.stop(0);
        }
        // Opening and then closing a socket gives a port with nothing listening, so the call fails
        // to connect. It reaches onFailure with a null message and shows the network failure
        // toast.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        // The first URL had no trailing slash and this one has one, so both forms are tested.
        System.setProperty("qinglian.server", "http://127.0.0.1:" + closed.getLocalPort() + "/");
        assertEquals("onFailure false null", unbind("200"));
        assertEquals("网络加载失败，请重试", ShadowToast.getTextOfLatestToast());
    }

    private String unbind(String code) {
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        // A one-slot array lets the anonymous callback hand its result back to this method.
        final String[] got = new String[1];
        HttpManager.subscribeWithCallback(HttpManager.createUnbindService(ApiService.class).unBind(params),
                new ResultCallback<BaseModel>() {
                    @Override
                    public void onSuccess(BaseModel response) {
                        got[0] = "onSuccess " + response.getCode();
                    }

                    @Override
                    public void onFailure(boolean unAuth, String s) {
                        got[0] = "onFailure " + unAuth + " " + s;
                    }
                });
        // Callbacks arrive on the main looper, so waitFor keeps running it until one of them
        // fires.
        waitFor(() -> got[0] != null);
        return got[0];
    }

    @Test
    public void unbindServiceBuildsOnItsOwnUrl() {
        // With no server property set, building the service and the call must still not throw.
        System.clearProperty("qinglian.server");
        assertNotNull(HttpManager.createUnbindService(ApiService.class).unBind(new HashMap<String, String>()));
    }

    @Test
    public void loginAndUserSurviveARestart() {
        CacheManager.getInstance().setLogin(true);
        UserSession.getInstance().setUserInfo(user("tok2", "13900000002"));

        // Calling onCreate again re-initialises the helpers, and a new UserSession must then read
        // the saved login flag and user back.
        RuntimeEnvironment.getApplication().onCreate();
        UserSession session = new UserSession();
        assertTrue(CacheManager.getInstance().isLogin());
        assertEquals("tok2", session.getUserInfo().getApiToken());
        assertEquals("13900000002", session.getPhoneNo());

        // A partial entity holding only nickname updates that field and keeps the stored token.
        session.setUserInfo(new Gson().fromJson("{\"nickname\":\"小青\"}", UserInfoEntity.class));
        assertEquals("tok2", session.getUserInfo().getApiToken());
        assertEquals("小青", session.getNickname());
    }

    @Test
    public void countdownDisablesCountsAndRestores() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        view.setText("获取验证码");
        // Expected: at the start the view is disabled and shows 3s, one second later it shows 2s,
        // and once 3000 ms of looper time have passed (0 + 1000 + 2000) it is enabled again with
        // its original text.
        new SmsCountDownTimer(3000, 1000, view).start();
        idle(0);
        assertFalse(view.isEnabled());
        assertEquals("3s", view.getText().toString());
        idle(1000);
        assertEquals("2s", view.getText().toString());
        idle(2000);
        assertTrue(view.isEnabled());
        assertEquals("获取验证码", view.getText().toString());
    }
}
