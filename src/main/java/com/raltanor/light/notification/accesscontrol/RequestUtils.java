package com.raltanor.light.notification.accesscontrol;

import com.raltanor.light.notification.util.CommonUtils;

import org.json.JSONObject;

public final class RequestUtils {

	/**
	 * The "sig" field sent beside "data": the MD5 of the data's JSON text.
	 */
	public static String createSignature(JSONObject data) {
		return CommonUtils.MD5Encode(data.toString());
	}
}
