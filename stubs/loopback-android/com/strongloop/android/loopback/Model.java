// Stand-in for the LoopBack Android SDK class Model: one object of a remote model, saved through
// its repository, doing the real HTTP work through android-async-http (via RestAdapter).
// Deliberately has no ORMLite annotations: ORMLite stores some of the app's subclasses.
package com.strongloop.android.loopback;

import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.strongloop.android.loopback.callbacks.VoidCallback;
import com.strongloop.android.remoting.JsonUtil;
import com.strongloop.android.remoting.adapters.Adapter;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class Model {

    /** Shared by the stand-in SDK; numbers read into Object fields (such as id) stay whole numbers. */
    static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    /** Set by the server on creation; left out of the JSON while null. */
    private Object id;

    /** Not data: transient, so Gson neither writes nor reads it. */
    private transient ModelRepository<?> repository;

    public Object getId() {
        return id;
    }

    void setId(Object id) {
        this.id = id;
    }

    void setRepository(ModelRepository<?> repository) {
        this.repository = repository;
    }

    /** All data fields (those Gson writes), as a map; whole numbers stay Integer or Long. */
    public Map<String, Object> toMap() {
        try {
            return JsonUtil.fromJson(new JSONObject(GSON.toJson(this)));
        } catch (JSONException e) {
            throw new IllegalStateException("Cannot turn " + getClass().getName() + " into a map", e);
        }
    }

    /**
     * POST the object to the repository path when it has no id yet, else PUT it to path/id; the
     * id in the server's answer becomes this object's id.
     */
    public void save(final VoidCallback callback) {
        if (repository == null || repository.getRestAdapter() == null) {
            callback.onError(new IllegalStateException(
                    getClass().getName() + " is not attached to a repository; make it with createObject"));
            return;
        }
        Adapter.Callback done = new Adapter.Callback() {
            @Override
            public void onSuccess(String response) {
                try {
                    if (response != null && response.trim().length() > 0) {
                        Object newId = new JSONObject(response).opt("id");
                        if (newId != null && newId != JSONObject.NULL) {
                            id = newId;
                        }
                    }
                } catch (JSONException e) {
                    callback.onError(e);
                    return;
                }
                callback.onSuccess();
            }

            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }
        };
        String json = GSON.toJson(this);
        RestAdapter adapter = repository.getRestAdapter();
        if (id == null) {
            adapter.post(repository.path(""), json, done);
        } else {
            adapter.put(repository.path("/" + Uri.encode(String.valueOf(id))), json, done);
        }
    }
}
