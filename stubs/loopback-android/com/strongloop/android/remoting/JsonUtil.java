// Stand-in for the LoopBack Android SDK class JsonUtil: turns org.json values into plain Java maps
// and lists (the HTTP work of this stand-in SDK is done through android-async-http).
package com.strongloop.android.remoting;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class JsonUtil {

    private JsonUtil() {
    }

    /** Nested objects and arrays become maps and lists; JSONObject.NULL becomes null. */
    public static Map<String, Object> fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, convert(json.opt(key)));
        }
        return map;
    }

    /** Nested objects and arrays become maps and lists; JSONObject.NULL becomes null. */
    public static List<Object> fromJson(JSONArray json) {
        if (json == null) {
            return null;
        }
        List<Object> list = new ArrayList<Object>(json.length());
        for (int i = 0; i < json.length(); i++) {
            list.add(convert(json.opt(i)));
        }
        return list;
    }

    private static Object convert(Object value) {
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        if (value instanceof JSONObject) {
            return fromJson((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            return fromJson((JSONArray) value);
        }
        return value;
    }
}
