/*
 * Small helpers: building a query string, hashing text to MD5 hex, creating an alert builder, and
 * returning the signed-in user kept in StaticVariable.
 */
package id.gits.maenbola.utils;

import android.app.AlertDialog;
import android.content.Context;

import id.gits.maenbola.dao.UserDao;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

public class Utils {

	/**
	 * Turns a query map into "?k=v&k2=v2", keys and values URL-encoded, to append to a REST name.
	 */
	public static String ParamToString(Map<String, Object> map) {
		StringBuilder query = new StringBuilder();
		try {
			for (Map.Entry<String, Object> entry : map.entrySet()) {
				// The first pair gets "?" and later ones "&". For example, {a=1, b="x y"} gives
				// "?a=1&b=x+y", and an empty map gives "". Pair order follows the map's iteration
				// order.
				query.append(query.length() == 0 ? "?" : "&");
				query.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append("=")
						.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
		return query.toString();
	}

	public static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// Formatting a byte with %02x yields its unsigned value, so the 16 digest bytes
				// give 32 lowercase hex digits.
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	public static AlertDialog.Builder dialog(String message, Context context) {
		return new AlertDialog.Builder(context).setMessage(message);
	}

	public static UserDao getLoggedUser(Context context) {
		// The context is not used, and the result is null until a sign-in succeeds.
		return StaticVariable.userDao;
	}
}
