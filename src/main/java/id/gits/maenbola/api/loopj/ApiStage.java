/*
 * Creates, lists and marks for deletion the stage entries kept on the server's "match" resource,
 * exchanging JSON with Gson through ApiHttpClient. create stamps the model with the schedule id
 * held in StaticVariable.idSchadule before posting, so that static must be set first. queryStage
 * reads back the stage entries of one schedule as a list. deleteUpdate sends a record again by PUT
 * with its type switched to delete_stage. Results and errors go to the caller's ApiListener from
 * the HTTP handler callbacks.
 */
package id.gits.maenbola.api.loopj;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import id.gits.maenbola.dao.StageDao;
import id.gits.maenbola.utils.StaticVariable;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;
import org.json.JSONArray;
import org.json.JSONObject;

public class ApiStage extends ApiBase<StageDao> {
    /**
     * Application context when the object is built through getInstance; every request in this
     * class passes it to ApiHttpClient.
     */
    Context context;
    public static ApiStage instance = null;

    /**
     * Builds the shared instance on the first call; later calls ignore their context argument.
     */
    public static ApiStage getInstance(Context context) {
        if (instance == null) {
            instance = new ApiStage(context.getApplicationContext());
        }
        return instance;
    }
    public ApiStage(Context context) {
        this.context = context;
    }

    @Override
    public void create(StageDao model, final ApiListener<StageDao> listener) {
        super.create(model, listener);
        // This replaces any id_schadule the caller set with the shared StaticVariable.idSchadule,
        // and it changes the caller's own object. It must run before toJson, or the body would
        // carry the old value.
        model.setId_schadule(StaticVariable.idSchadule);
        StringEntity se = null;
        try {
            Gson gson = new Gson();
            String json = gson.toJson(model);
            se = new StringEntity(json, "UTF-8");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // Returning here skips the post and leaves the listener uncalled.
            return;
        }

        se.setContentType(new BasicHeader("Content-Type", "application/json"));
        // New stages are posted to match, the same resource that queryStage reads and deleteUpdate
        // writes.
        ApiHttpClient.post(context, "match", se, "application/json", new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                super.onSuccess(statusCode, response);

                // The reply object is parsed into a StageDao for the listener.
                listener.onSuccess(new Gson().fromJson(response.toString(), StageDao.class));
            }

            @Override
            public void onFailure(Throwable e, JSONObject errorResponse) {
                super.onFailure(e, errorResponse);

                listener.onFailure("error Json", e);
            }

            @Override
            public void onFailure(Throwable e, String responseBody) {
                super.onFailure(e, responseBody);
                listener.onFailure("error Json", e);
            }
        });

    }

    @Override
    public void update(StageDao model, ApiListener<StageDao> listener) {
        super.update(model, listener);
    }

    @Override
    public void delete(StageDao model, ApiListener<StageDao> listener) {
        super.delete(model, listener);
    }

    @Override
    public void query(RequestParams params, ApiListener<StageDao> listener) {
        super.query(params, listener);

    }

    @Override
    public void queryWithStatus(RequestParams params, ApiListener<StageDao> listener, int status) {
        super.queryWithStatus(params, listener, status);
    }

    public void queryStage(String id_schadule, final ApiListener<StageDao> listener) {
        RequestParams params = new RequestParams();
        // Both where-filters are sent together: entries whose type is stage and whose id_schadule
        // equals the argument, e.g. type=stage and id_schadule=7.
        params.put("filter[where][type]", "stage");
        params.put("filter[where][id_schadule]", id_schadule);

        ApiHttpClient.get(context, "match", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(JSONArray response) {
                super.onSuccess(response);
                // The anonymous TypeToken subclass keeps the List<StageDao> element type, which a
                // plain class literal cannot express, so Gson builds StageDao items rather than
                // generic maps.
                Type listType = new TypeToken<List<StageDao>>(){}.getType();
                List<StageDao> posts = new Gson().fromJson(response.toString(), listType);
                // The listener gets both the raw array text and the parsed list; a reply of []
                // yields an empty list.
                listener.onSuccess(response.toString(),posts);
            }

            @Override
            public void onFailure(int statusCode, Throwable e, JSONArray errorResponse) {
                super.onFailure(statusCode, e, errorResponse);
                listener.onFailure("failure",e);
            }

            @Override
            public void onFailure(int statusCode, Throwable e, JSONObject errorResponse) {
                super.onFailure(statusCode, e, errorResponse);
                listener.onFailure("failure",e);
            }

            @Override
            public void onFailure(int statusCode, Throwable e, String responseBody) {
                super.onFailure(statusCode, e, responseBody);
                listener.onFailure("failure",e);
            }
        });
    }

    public void deleteUpdate(StageDao model, final ApiListener<StageDao> listener) {

        StringEntity se = null;
        try {
            // Starts from the model's map form rather than serializing the object, so the two keys
            // below can be added or replaced before the JSON is built.
            Map<String, Object> maps = model.toMap();
            // Map.put replaces any type or id the map already held, so the body carries type
            // delete_stage and the id as text, e.g. an id of 12 is sent as "12". model.getId()
            // must not be null.
            maps.put("type","delete_stage");
            maps.put("id", model.getId().toString());
            Gson gson = new GsonBuilder().create();
            String json = gson.toJson(maps);
            se = new StringEntity(json, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return;
        }

        se.setContentType(new BasicHeader("Content-Type", "application/json"));
        // The change is sent by PUT to match rather than through delete(), and the reply is parsed
        // back into a StageDao.
        ApiHttpClient.put(context, "match", se, "application/json", new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                super.onSuccess(statusCode, response);

                listener.onSuccess(new Gson().fromJson(response.toString(), StageDao.class));
            }

            @Override
            public void onFailure(Throwable e, JSONObject errorResponse) {
                super.onFailure(e, errorResponse);

                listener.onFailure("error Json", e);
            }

            @Override
            public void onFailure(Throwable e, String responseBody) {
                super.onFailure(e, responseBody);
                listener.onFailure("error Json", e);
            }
        });
    }
}
