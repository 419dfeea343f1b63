/*
 * Wraps request parameters for the server. The caller's map is serialized to JSON and
 * AES-encrypted under a fresh 16-character key. The map is then refilled with that ciphertext plus
 * fixed version and channel fields, the session phone number and token, a timestamp and the device
 * id. The key travels RSA-encrypted and Base64-encoded as secret, and an uppercase MD5 sign covers
 * the key, phone number, timestamp and channel. The two public methods do the same for String and
 * Object maps and must be kept in step.
 */
package com.cyviren.common.http;

import android.util.Log;

import com.google.gson.Gson;
import com.cyviren.common.DeviceUtil;
import com.cyviren.common.UserSession;
import com.cyviren.common.UserInfo;
import com.cyviren.common.util.AesUtil;
import com.cyviren.common.util.Base64Util;
import com.cyviren.common.util.Md5Util;
import com.cyviren.common.util.RsaUtil;

import java.security.SecureRandom;
import java.util.Map;

public class ParamSigner {

	/**
	 * This is the default key text handed to RsaUtil; when the qinglian.publicKey system property
	 * is set, it is used instead.
	 */
	private static String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCC+AIkvhBSnMADSm78i5qxuaygWoVo08fUJ0QyfRGDBxmpffMY2DvTm2eK2TsEQKk+QRpZQlEVBPohNXAo0dLXwmAuzoEWz2BmMhjFXq1J9k5wGS7DIuK14m6bIJoM0AJeGXXL2w2iymZ6/f7pMbL/GmAZiBshdVvd6MOgFbNcWQIDAQAB";;

	private static final SecureRandom RANDOM = new SecureRandom();

	/**
	 * Eight random bytes, each masked to 0..255 and printed as two lowercase hex digits, give
	 * exactly 16 characters; the zero padding turns byte 0x0a into "0a".
	 */
	private static String newKey() {
		byte[] bytes = new byte[8];
		RANDOM.nextBytes(bytes);
		StringBuilder sb = new StringBuilder(16);
		for (byte b : bytes) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}

	public static Map<String,String> signParams(Map<String,String> maps) {
		// per-request key: 16 random hex characters
		String key = newKey();
		Gson gson = new Gson();
		String paramJson = gson.toJson(maps);

		// The JSON is taken first because the same map instance is cleared and refilled. The
		// caller's original entries are gone afterwards, and the returned map is that same object.
		if (maps.size() > 0) {
			maps.clear();
		}

		maps.put("paramContent", AesUtil.encrypt(key, paramJson));
		maps.put("appVersion", "1");
		maps.put("fromChannel", "1");

		String phoneNo = UserSession.getInstance().getPhoneNo();
		maps.put("phoneNo", phoneNo);
		UserInfo userInfo = UserSession.getInstance().getUserInfo();
		maps.put("api_token", userInfo == null?"":userInfo.getApiToken());
		String timestamp = System.currentTimeMillis() + "";
		maps.put("timestamp", timestamp);
		maps.put("deviceId", DeviceUtil.getDeviceId());

		// the key is sent RSA-encrypted with the server's public key
		String secret = "";
		// If RSA encryption fails, the exception is printed and secret stays empty, but the
		// request is still built and signed.
		try {
			secret = Base64Util.encode(RsaUtil.encryptByPublicKey(key.getBytes(), System.getProperty("qinglian.publicKey", publicKey)));
		} catch (Exception e) {
			e.printStackTrace();
		}

		maps.put("secret", secret);

		// For key k, phone p and time t, the signed text reads
		// "k&phoneNo=p&timestamp=t&fromChannel=1&k". The literal 1 must match the fromChannel
		// value put into the map above.
		StringBuilder signKey = new StringBuilder();
		signKey.append(key);
		signKey.append("&");
		signKey.append("phoneNo");
		signKey.append("=");
		signKey.append(phoneNo);
		signKey.append("&");
		signKey.append("timestamp");
		signKey.append("=");
		signKey.append(timestamp);
		signKey.append("&");
		signKey.append("fromChannel");
		signKey.append("=");
		signKey.append("1");
		signKey.append("&");
		signKey.append(key);
		String signKeyString ="";
		try {
			signKeyString = new String(signKey.toString().getBytes(),"UTF-8");
		}catch (Exception e) {

		}

		maps.put("sign",Md5Util.md5(signKeyString).toUpperCase());

		return maps;
	}


	/**
	 * Logs the incoming map, then follows signParams step by step for Object values.
	 */
	public static Map<String,Object> signObjectParams(Map<String,Object> maps) {
		Log.e("ParamSigner","map="+maps.toString());
		String key = newKey();
		String paramJson = new Gson().toJson(maps);

		if (maps.size() > 0) {
			maps.clear();
		}

		maps.put("paramContent", AesUtil.encrypt(key, paramJson));
		maps.put("appVersion", "1");
		maps.put("fromChannel", "1");

		String phoneNo = UserSession.getInstance().getPhoneNo();
		maps.put("phoneNo", phoneNo);
		UserInfo userInfo = UserSession.getInstance().getUserInfo();
		maps.put("api_token", userInfo == null?"":userInfo.getApiToken());
		String timestamp = System.currentTimeMillis() + "";
		maps.put("timestamp", timestamp);
		maps.put("deviceId", DeviceUtil.getDeviceId());

		String secret = "";
		try {
			secret = Base64Util.encode(RsaUtil.encryptByPublicKey(key.getBytes(), System.getProperty("qinglian.publicKey", publicKey)));
		} catch (Exception e) {
			e.printStackTrace();
		}

		maps.put("secret", secret);

		StringBuilder signKey = new StringBuilder();
		signKey.append(key);
		signKey.append("&");
		signKey.append("phoneNo");
		signKey.append("=");
		signKey.append(phoneNo);
		signKey.append("&");
		signKey.append("timestamp");
		signKey.append("=");
		signKey.append(timestamp);
		signKey.append("&");
		signKey.append("fromChannel");
		signKey.append("=");
		signKey.append("1");
		signKey.append("&");
		signKey.append(key);
		String signKeyString ="";
		try {
			signKeyString = new String(signKey.toString().getBytes(),"UTF-8");
		}catch (Exception e) {

		}

		maps.put("sign",Md5Util.md5(signKeyString).toUpperCase());

		return maps;
	}


}
