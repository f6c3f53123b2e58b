package net.tellefen.qs.utils;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

	/**
	 * 
	 * @param json
	 *            json对象
	 * @param key
	 *            json中的某个对象的key
	 * @return 根据key获取相应的json value,需要判断是否为null，因为有可能不存在
	 * @throws JSONException
	 *             提供给外部判断
	 */
	public static String getStringOrNull(JSONObject json, String key)
			throws JSONException {
		// A null object, an empty key or an absent key returns null instead of throwing.
		if (null == json || TextUtils.isEmpty(key) || !json.has(key)) {
            return null;
        }
		return json.getString(key);

	}

}
