// Stand-in for the LoopBack Android SDK class RestAdapter: keeps the server URL and the access
// token, makes repositories, and does the real HTTP work through android-async-http.
package com.strongloop.android.loopback;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.strongloop.android.remoting.adapters.Adapter;

import org.apache.http.Header;
import org.apache.http.client.HttpResponseException;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class RestAdapter {

    private static final String JSON = "application/json";

    /** One client for every adapter; each request carries its own Authorization header. */
    private static AsyncHttpClient client;
    /**
     * Handlers still waiting for their answer. android-async-http 1.4.4 reaches a handler from
     * the main looper only through a weak reference, so without this a garbage collection
     * between the request and its answer drops the callback.
     */
    private static final Set<TextHttpResponseHandler> PENDING =
            Collections.synchronizedSet(new HashSet<TextHttpResponseHandler>());

    private final Context context;
    private final String url;
    /** Sent as the "Authorization" header while set (by UserRepository.loginUser). */
    private String accessToken;
    /** Id of the user the access token belongs to. */
    private Object currentUserId;

    public RestAdapter(Context context, String url) {
        // The application context, so a static adapter does not hold on to an Activity.
        Context app = context == null ? null : context.getApplicationContext();
        this.context = app != null ? app : context;
        String base = url == null ? "" : url;
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        this.url = base;
    }

    /** Makes a repository with its no-argument constructor and attaches it to this adapter. */
    public <R extends ModelRepository<?>> R createRepository(Class<R> type) {
        R repository;
        try {
            Constructor<R> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            repository = constructor.newInstance();
        } catch (InvocationTargetException e) {
            throw new RuntimeException("Constructor of " + type.getName() + " failed", e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(type.getName() + " needs a no-argument constructor", e);
        }
        repository.setAdapter(this);
        return repository;
    }

    String getUrl() {
        return url;
    }

    String getAccessToken() {
        return accessToken;
    }

    void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    Object getCurrentUserId() {
        return currentUserId;
    }

    void setCurrentUserId(Object currentUserId) {
        this.currentUserId = currentUserId;
    }

    /** GET url/path, with the map (when not empty) as query parameters. */
    void get(String path, Map<String, ? extends Object> query, Adapter.Callback callback) {
        String target = url + "/" + path;
        RequestParams params = null;
        if (query != null && !query.isEmpty()) {
            params = new RequestParams();
            for (Map.Entry<String, ? extends Object> entry : query.entrySet()) {
                if (entry.getValue() != null) {
                    params.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        client().get(context, target, headers(), params, handler("GET", target, callback));
    }

    /** POST url/path with a JSON body. */
    void post(String path, String json, Adapter.Callback callback) {
        String target = url + "/" + path;
        StringEntity entity = entity(json, callback);
        if (entity != null) {
            client().post(context, target, headers(), entity, JSON, handler("POST", target, callback));
        }
    }

    /** PUT url/path with a JSON body. */
    void put(String path, String json, Adapter.Callback callback) {
        String target = url + "/" + path;
        StringEntity entity = entity(json, callback);
        if (entity != null) {
            client().put(context, target, headers(), entity, JSON, handler("PUT", target, callback));
        }
    }

    private static synchronized AsyncHttpClient client() {
        if (client == null) {
            client = new AsyncHttpClient();
        }
        return client;
    }

    private Header[] headers() {
        if (accessToken == null) {
            return null;
        }
        return new Header[] {new BasicHeader("Authorization", accessToken)};
    }

    private static StringEntity entity(String json, Adapter.Callback callback) {
        try {
            return new StringEntity(json == null ? "{}" : json, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            callback.onError(e);
            return null;
        }
    }

    /**
     * Made on the calling thread, so android-async-http delivers the result on that thread's
     * looper (the main one for the app). Any status outside 2xx is reported through onError.
     */
    private static TextHttpResponseHandler handler(final String method, final String target,
            final Adapter.Callback callback) {
        TextHttpResponseHandler handler = new TextHttpResponseHandler() {
            @Override
            public void onFinish() {
                PENDING.remove(this);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String body) {
                if (statusCode < 200 || statusCode > 299) {
                    callback.onError(httpError(method, target, statusCode, body));
                    return;
                }
                callback.onSuccess(body == null ? "" : body);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String body, Throwable error) {
                if (statusCode > 0) {
                    callback.onError(httpError(method, target, statusCode, body));
                } else if (error == null || error.getMessage() == null) {
                    callback.onError(new IOException(method + " " + target + " failed: " + error, error));
                } else {
                    callback.onError(error);
                }
            }
        };
        PENDING.add(handler);
        return handler;
    }

    private static Throwable httpError(String method, String target, int statusCode, String body) {
        String message = "HTTP " + statusCode + " for " + method + " " + target;
        if (body != null && body.length() > 0) {
            message += ": " + (body.length() > 500 ? body.substring(0, 500) + "..." : body);
        }
        return new HttpResponseException(statusCode, message);
    }
}
