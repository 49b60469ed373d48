/*
 * Sends GET, POST and PUT requests through one shared AsyncHttpClient. Each public method builds
 * the full URL from the api_url string resource and passes the caller's handler through hold. hold
 * keeps a strong reference to the handler in PENDING and returns a proxy that forwards every call
 * to it. The handler leaves PENDING only after its request's finish message has been handled.
 */
package id.gits.maenbola.api.loopj;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import id.gits.maenbola.R;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashSet;
import java.util.Set;

import org.apache.http.HttpEntity;

/**
 * One shared client for the loopj resource classes; paths are relative to the api_url setting.
 */
public class ApiHttpClient {
    static AsyncHttpClient client = new AsyncHttpClient();
    /**
     * Handlers whose answer is not yet delivered: once a request ends, android-async-http 1.4.4
     * reaches its handler from the main looper only through a weak reference.
     */
    private static final Set<AsyncHttpResponseHandler> PENDING = new HashSet<AsyncHttpResponseHandler>();

    public static void get(Context context, String path, RequestParams params, AsyncHttpResponseHandler handler) {
        client.get(context, url(context, path), params, hold(handler));
    }

    public static void get(Context context, String path, AsyncHttpResponseHandler handler) {
        client.get(context, url(context, path), hold(handler));
    }

    public static void post(Context context, String path, HttpEntity entity, String contentType, AsyncHttpResponseHandler handler) {
        client.post(context, url(context, path), entity, contentType, hold(handler));
    }

    public static void put(Context context, String path, HttpEntity entity, String contentType, AsyncHttpResponseHandler handler) {
        client.put(context, url(context, path), entity, contentType, hold(handler));
    }

    /**
     * Always inserts a slash between the setting and the path, so "account" becomes the api_url
     * value followed by "/account".
     */
    private static String url(Context context, String path) {
        return context.getString(R.string.api_url) + "/" + path;
    }

    /** Keeps the handler until the main looper has run the messages its request posted. */
    private static ResponseHandlerInterface hold(final AsyncHttpResponseHandler handler) {
        PENDING.add(handler);
        // The proxy implements only ResponseHandlerInterface, so the client sees just that
        // interface while each call still reaches the wrapped handler.
        return (ResponseHandlerInterface) Proxy.newProxyInstance(ApiHttpClient.class.getClassLoader(),
                new Class<?>[] {ResponseHandlerInterface.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        try {
                            return method.invoke(handler, args);
                        } catch (InvocationTargetException e) {
                            // Unwraps the reflection wrapper, so the caller sees the handler's own
                            // exception.
                            throw e.getCause();
                        } finally {
                            if (method.getName().equals("sendFinishMessage")) {
                                // The removal is posted to the main looper, which runs posts in
                                // order, so messages already queued for the handler run while it
                                // is still referenced.
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        PENDING.remove(handler);
                                    }
                                });
                            }
                        }
                    }
                });
    }
}
