/*
 * Sends area records to the remote service through ApiHttpClient's static post, put and get, and
 * hands results back through an ApiListener. create and update turn the model into a UTF-8 JSON
 * body with Gson, send it to the "area" path, and decode the JSON object reply back into an
 * AreaDao. queryWithSchadule sends a filtered GET and decodes the array reply into a list of
 * AreaDao. Methods return nothing; every result or error reaches the caller only through the
 * listener's callbacks. One shared instance, built from the application context, comes from
 * getInstance.
 */
package id.gits.maenbola.api.loopj;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import id.gits.maenbola.dao.AreaDao;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;
import org.json.JSONArray;
import org.json.JSONObject;

public class ApiArea extends ApiBase<AreaDao> {

    /**
     * Shared instance, set on the first getInstance call; it is public, so any code can read or
     * replace it.
     */
    public static ApiArea instance = null;
    /**
     * Context passed to every ApiHttpClient call; through getInstance it is the application
     * context, so the shared object holds no Activity.
     */
    Context context;

    public ApiArea(Context context) {
        this.context = context;
    }

    /**
     * Builds the shared instance on the first call only; later calls return the same object and
     * ignore the context they are given.
     */
    public static ApiArea getInstance(Context context) {
        if (instance == null) {
            instance = new ApiArea(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Posts the model as JSON and reports the decoded reply to the listener's onSuccess(T), so a
     * caller must override that overload to see the created record.
     */
    @Override
    public void create(AreaDao model, final ApiListener<AreaDao> listener) {
        super.create(model, listener);
        StringEntity se = null;
        try {
            // Gson writes the model's fields as the body, so the server sees the field names
            // AreaDao declares.
            String json = new Gson().toJson(model);
            se = new StringEntity(json, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // On an encoding failure no request is sent and the listener gets no callback at all,
            // so a caller waiting on it hears nothing.
            return;
        }
        // The entity is marked as JSON here, and the same content type is also given to the post
        // call below.
        se.setContentType(new BasicHeader("Content-Type",
                "application/json"));
        ApiHttpClient.post(context, "area", se,
                "application/json", new JsonHttpResponseHandler() {
                    // A plain-text success only runs the base handler; the listener is not told.
                    @Override
                    public void onSuccess(int statusCode,
                                          Header[] headers, String responseBody) {
                        super.onSuccess(statusCode, headers, responseBody);
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        super.onSuccess(statusCode, response);
                        // The JSON object reply is decoded back into an AreaDao and passed to
                        // onSuccess(T).
                        listener.onSuccess((AreaDao)
                                new Gson().fromJson(response.toString(),
                                        AreaDao.class));
                    }

                    @Override
                    public void onFailure(Throwable e, JSONObject errorResponse) {
                        super.onFailure(e, errorResponse);
                        // A JSON object or empty error body arrives here; a text body arrives in
                        // the String overload below.
                        listener.onFailure("error Json", e);
                    }

                    @Override
                    public void onFailure(Throwable e, String responseBody) {
                        super.onFailure(e, responseBody);
                        // Every failure reports the same fixed message, so callers can tell
                        // failures apart only by the throwable.
                        listener.onFailure("error Json", e);
                    }
                });

    }

    @Override
    public void update(AreaDao model, final ApiListener<AreaDao> listener) {
        super.update(model, listener);
        StringEntity se = null;
        try {
            String json = new Gson().toJson(model);
            se = new StringEntity(json, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return;
        }
        se.setContentType(new BasicHeader("Content-Type",
                "application/json"));
        // Same flow as create, sent as a PUT to the same "area" path. The id is not added to the
        // path, so the server must find the record from the body.
        ApiHttpClient.put(context, "area", se, "application/json",
                new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String responseBody) {
                        super.onSuccess(statusCode, headers, responseBody);
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        super.onSuccess(statusCode, response);
                        // Decodes the object reply into an AreaDao and, as in create, passes it to
                        // onSuccess(T).
                        listener.onSuccess(new Gson().fromJson(
                                response.toString(), AreaDao.class));
                    }

                    @Override
                    public void onFailure(Throwable e, JSONObject errorResponse) {
                        super.onFailure(e, errorResponse);
                        listener.onFailure("error Json", e);
                    }

                    @Override
                    public void onFailure(Throwable e, String responseBody) {
                        super.onFailure(e, responseBody);
                        // Text and object error bodies both end in the same fixed "error Json"
                        // message.
                        listener.onFailure("error Json", e);
                    }
                });
    }

    @Override
    public void delete(AreaDao obj, ApiListener<AreaDao> listener) {
        super.delete(obj, listener);
    }

    @Override
    public void query(RequestParams params, final ApiListener<AreaDao> listener) {
        super.query(params, listener);
    }

    @Override
    public void queryWithStatus(RequestParams params,
                                ApiListener<AreaDao> listener, int status) {
        super.queryWithStatus(params, listener, status);
    }

    /**
     * Lists the areas of one schedule with a GET on "area", filtering on id_schadule through a
     * bracketed query key such as filter[where][id_schadule]=7.
     */
    public void queryWithSchadule(String id_schadule,
                                  final ApiListener<AreaDao> listener) {
        RequestParams params = new RequestParams();
        params.put("filter[where][id_schadule]", id_schadule);
        // Sends the literal "primary" under filter[order]; the order of the returned list is
        // whatever the server applies for that key.
        params.put("filter[order]", "primary");

        ApiHttpClient.get(context, "area", params,
                new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONArray response) {
                        super.onSuccess(statusCode, response);
                        // The anonymous TypeToken subclass keeps the generic List<AreaDao> type at
                        // run time, which Gson needs to build AreaDao elements rather than plain
                        // maps.
                        Type listType = new TypeToken<List<AreaDao>>() {
                        }.getType();
                        List<AreaDao> myModelList = new Gson().fromJson(
                                response.toString(), listType);
                        // The listener gets both the raw array text and the decoded list; an empty
                        // array "[]" gives an empty list.
                        listener.onSuccess(response.toString(), myModelList);
                    }

                    @Override
                    public void onFailure(int statusCode,
                                          Throwable t,
                                          JSONArray errorResponse) {
                        super.onFailure(statusCode, t, errorResponse);
                        // An error with an array body reports only the status as text; for example
                        // 404 becomes "404".
                        listener.onFailure("" + statusCode, t);
                    }

                    @Override
                    public void onFailure(Throwable e, String responseBody) {
                        super.onFailure(e, responseBody);
                        // A text error body becomes the message; string concatenation turns a null
                        // body into "null".
                        listener.onFailure("" + responseBody, e);
                    }

                    @Override
                    public void onFailure(Throwable e, JSONObject errorResponse) {
                        super.onFailure(e, errorResponse);
                        // An object error body always reports this fixed text, whatever the real
                        // status was.
                        listener.onFailure("Internal Server Error", e);
                    }

                });
    }
}
