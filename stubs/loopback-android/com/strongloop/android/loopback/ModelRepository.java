// Stand-in for the LoopBack Android SDK class ModelRepository: the REST collection of one model,
// doing the real HTTP work through android-async-http (via RestAdapter).
package com.strongloop.android.loopback;

import android.net.Uri;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.strongloop.android.loopback.callbacks.ListCallback;
import com.strongloop.android.loopback.callbacks.ObjectCallback;
import com.strongloop.android.remoting.adapters.Adapter;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ModelRepository<T extends Model> {

    private final String className;
    /** Path below the adapter URL; may carry a suffix ("account/count") or a query string. */
    private final String nameForRestUrl;
    private final Class<T> modelClass;
    private RestAdapter adapter;

    public ModelRepository(String name, String nameForRestUrl, Class<T> modelClass) {
        this.className = name;
        this.nameForRestUrl = nameForRestUrl == null || nameForRestUrl.length() == 0 ? name : nameForRestUrl;
        this.modelClass = modelClass;
    }

    /** A new, unsaved T filled from the map; no request is made. */
    public T createObject(Map<String, ? extends Object> params) {
        Map<String, ? extends Object> values = params == null ? Collections.<String, Object>emptyMap() : params;
        JsonElement tree = Model.GSON.toJsonTree(values);
        return attach(Model.GSON.fromJson(tree, modelClass));
    }

    /** GET the repository path; the JSON array answered becomes a list of T. */
    public void findAll(final ListCallback<T> callback) {
        requireAdapter().get(path(""), null, new Adapter.Callback() {
            @Override
            public void onSuccess(String response) {
                List<T> objects;
                try {
                    objects = parseList(response);
                } catch (RuntimeException e) {
                    callback.onError(e);
                    return;
                }
                callback.onSuccess(objects);
            }

            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }
        });
    }

    /** GET path/id; the JSON object answered becomes a T. */
    public void findById(Object id, final ObjectCallback<T> callback) {
        requireAdapter().get(path("/" + Uri.encode(String.valueOf(id))), null, new Adapter.Callback() {
            @Override
            public void onSuccess(String response) {
                T object;
                try {
                    object = parseObject(response);
                } catch (RuntimeException e) {
                    callback.onError(e);
                    return;
                }
                callback.onSuccess(object);
            }

            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }
        });
    }

    /**
     * Only "all" is known: GET the repository path with the parameters as the query, and hand the
     * raw response body to the callback.
     */
    public void invokeStaticMethod(String method, Map<String, ? extends Object> parameters,
            Adapter.Callback callback) {
        if (!"all".equals(method)) {
            callback.onError(new UnsupportedOperationException(
                    "Static method \"" + method + "\" is not supported by this stand-in SDK"));
            return;
        }
        requireAdapter().get(path(""), parameters, callback);
    }

    void setAdapter(RestAdapter adapter) {
        this.adapter = adapter;
    }

    RestAdapter getRestAdapter() {
        return adapter;
    }

    RestAdapter requireAdapter() {
        if (adapter == null) {
            throw new IllegalStateException(
                    "Repository " + className + " is not attached; make it with RestAdapter.createRepository");
        }
        return adapter;
    }

    Class<T> getModelClass() {
        return modelClass;
    }

    /** The REST path with the suffix put before any query string the path carries. */
    String path(String suffix) {
        int query = nameForRestUrl.indexOf('?');
        if (query < 0) {
            return nameForRestUrl + suffix;
        }
        return nameForRestUrl.substring(0, query) + suffix + nameForRestUrl.substring(query);
    }

    T attach(T object) {
        if (object != null) {
            object.setRepository(this);
        }
        return object;
    }

    T parseObject(String json) {
        return attach(Model.GSON.fromJson(json, modelClass));
    }

    List<T> parseList(String json) {
        @SuppressWarnings("unchecked")
        List<T> objects = (List<T>) Model.GSON.fromJson(json,
                TypeToken.getParameterized(List.class, modelClass).getType());
        if (objects == null) {
            throw new com.google.gson.JsonParseException("Empty response where a JSON array was expected");
        }
        for (T object : objects) {
            attach(object);
        }
        return objects;
    }
}
