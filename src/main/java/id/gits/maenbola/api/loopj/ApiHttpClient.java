package id.gits.maenbola.api.loopj;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import id.gits.maenbola.R;

import org.apache.http.HttpEntity;

/**
 * One shared client for the loopj resource classes; paths are relative to the api_url setting.
 */
public class ApiHttpClient {
    static AsyncHttpClient client = new AsyncHttpClient();

    public static void get(Context context, String path, RequestParams params, AsyncHttpResponseHandler handler) {
        client.get(context, url(context, path), params, handler);
    }

    public static void get(Context context, String path, AsyncHttpResponseHandler handler) {
        client.get(context, url(context, path), handler);
    }

    public static void post(Context context, String path, HttpEntity entity, String contentType, AsyncHttpResponseHandler handler) {
        client.post(context, url(context, path), entity, contentType, handler);
    }

    public static void put(Context context, String path, HttpEntity entity, String contentType, AsyncHttpResponseHandler handler) {
        client.put(context, url(context, path), entity, contentType, handler);
    }

    private static String url(Context context, String path) {
        return context.getString(R.string.api_url) + "/" + path;
    }
}
