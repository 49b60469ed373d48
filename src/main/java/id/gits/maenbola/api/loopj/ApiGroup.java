/*
 * Sends group records to the remote service and returns results through an ApiListener, using the
 * same "match" path that matches use. create and update send Gson's JSON of the model as a POST or
 * PUT and decode the object reply into a GroupDao. The three query methods send filtered GETs that
 * always include type "group" and one schedule, and decode array replies into lists. deleteUpdate
 * sends a PUT built from the model's own map, with type set to "delete_group" and the id added.
 * One shared instance comes from getInstance with the application context, and every result or
 * error reaches the caller only through the listener.
 */
package id.gits.maenbola.api.loopj;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import id.gits.maenbola.dao.GroupDao;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;
import org.json.JSONArray;
import org.json.JSONObject;

public class ApiGroup extends ApiBase<GroupDao> {

    /**
     * Shared instance, set on the first getInstance call; being public, any code can read or
     * replace it.
     */
    public static ApiGroup instance = null;
    /**
     * Context given to every ApiHttpClient call; via getInstance it is the application context,
     * not an Activity.
     */
    Context context;

    public ApiGroup(Context context) {
        this.context = context;
    }

    /**
     * Creates the instance only on the first call; after that the same object is returned and the
     * argument is ignored.
     */
    public static ApiGroup getInstance(Context context) {
        if (instance == null) {
            instance = new ApiGroup(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Posts the model to "match"; the type field is sent only as far as the model itself carries
     * it, since nothing here adds "group".
     */
    @Override
    public void create(GroupDao model, final ApiListener<GroupDao> listener) {
        super.create(model, listener);
        StringEntity se = null;
        try {
            // Gson serializes the model's declared fields directly, so the body uses GroupDao's
            // field names.
            String json = new Gson().toJson(model);
            se = new StringEntity(json, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // If encoding fails no request goes out and the listener is never called.
            return;
        }
        // The entity is tagged as JSON, and the post call below is also given "application/json".
        se.setContentType(new BasicHeader("Content-Type",
                "application/json"));
        ApiHttpClient.post(context, "match", se,
                "application/json", new JsonHttpResponseHandler() {
                    // Plain-text success only runs the base handler; the listener hears nothing
                    // from it.
                    @Override
                    public void onSuccess(int statusCode,
                                          Header[] headers, String responseBody) {
                        super.onSuccess(statusCode, headers, responseBody);
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        super.onSuccess(statusCode, response);
                        // The JSON object reply is decoded into a GroupDao and delivered through
                        // onSuccess(T).
                        listener.onSuccess((GroupDao)
                                new Gson().fromJson(response.toString(),
                                        GroupDao.class));
                    }

                    @Override
                    public void onFailure(Throwable e, JSONObject errorResponse) {
                        super.onFailure(e, errorResponse);
                        // A text error body arrives in the String overload below instead.
                        listener.onFailure("error Json", e);
                    }

                    @Override
                    public void onFailure(Throwable e, String responseBody) {
                        super.onFailure(e, responseBody);
                        // Both failure overloads report the fixed "error Json", so only the
                        // throwable tells causes apart.
                        listener.onFailure("error Json", e);
                    }
                });

    }

    /**
     * Sends the model as a PUT to "match" with no id in the path, so the record has to be
     * identified from the body.
     */
    @Override
    public void update(GroupDao model, final ApiListener<GroupDao> listener) {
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
        // Same body, headers and reply handling as create, but with put instead of post.
        ApiHttpClient.put(context, "match", se, "application/json",
                new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String responseBody) {
                        super.onSuccess(statusCode, headers, responseBody);
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        super.onSuccess(statusCode, response);
                        // The object reply is decoded into a GroupDao and given to onSuccess(T).
                        listener.onSuccess(new Gson().fromJson(
                                response.toString(), GroupDao.class));
                    }

                    @Override
                    public void onFailure(Throwable e, JSONObject errorResponse) {
                        super.onFailure(e, errorResponse);
                        // Every update failure reports "error Json" with the throwable.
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
    public void delete(GroupDao obj, ApiListener<GroupDao> listener) {
        super.delete(obj, listener);
    }

    @Override
    public void query(RequestParams params, final ApiListener<GroupDao> listener) {
        super.query(params, listener);
    }

    @Override
    public void queryWithStatus(RequestParams params,
                                ApiListener<GroupDao> listener, int status) {
        super.queryWithStatus(params, listener, status);
    }

    /**
     * Lists the group records of one schedule that also match one code_area; the three filters are
     * sent as bracketed query keys on a GET to "match".
     */
    public void queryWithSchaduleCode(String id_schadule, String code_area,
                                      final ApiListener<GroupDao> listener) {
        RequestParams params = new RequestParams();
        params.put("filter[where][code_area]", code_area);
        // The type filter keeps match records, which share this path, out of the group list.
        params.put("filter[where][type]", "group");
        params.put("filter[where][id_schadule]", id_schadule);

        ApiHttpClient.get(context, "match", params,
                new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONArray response) {
                        super.onSuccess(statusCode, response);
                        // The TypeToken subclass keeps List<GroupDao> at run time so Gson builds
                        // GroupDao elements instead of maps.
                        Type listType = new TypeToken<List<GroupDao>>() {
                        }.getType();
                        List<GroupDao> myModelList = new Gson().fromJson(
                                response.toString(), listType);
                        // The listener receives the raw array text and the decoded list through
                        // onSuccess(String, List); "[]" gives an empty list.
                        listener.onSuccess(response.toString(), myModelList);
                    }

                    @Override
                    public void onFailure(int statusCode,
                                          Throwable t, JSONArray errorResponse) {
                        super.onFailure(statusCode, t, errorResponse);
                        // An array error body reports the status as text, for example 500 becomes
                        // "500".
                        listener.onFailure("" + statusCode, t);
                    }

                    @Override
                    public void onFailure(Throwable e, String responseBody) {
                        super.onFailure(e, responseBody);
                        // A text error body is used as the message; a null body becomes "null"
                        // through string concatenation.
                        listener.onFailure("" + responseBody, e);
                    }

                    @Override
                    public void onFailure(Throwable e, JSONObject errorResponse) {
                        super.onFailure(e, errorResponse);
                        // An object error body always gives this fixed text, whatever the status.
                        listener.onFailure("Internal Server Error", e);
                    }

                });
    }

    /**
     * Same as queryWithSchaduleCode but without the code_area filter, so every group record of the
     * schedule is returned.
     */
    public void queryWithSchadule(String id_schadule,
                                  final ApiListener<GroupDao> listener) {
        RequestParams params = new RequestParams();
        params.put("filter[where][type]", "group");
        params.put("filter[where][id_schadule]", id_schadule);

        ApiHttpClient.get(context, "match", params,
                new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONArray response) {
                        super.onSuccess(statusCode, response);
                        // Gson needs this captured generic type to decode the array into GroupDao
                        // elements.
                        Type listType = new TypeToken<List<GroupDao>>() {
                        }.getType();
                        List<GroupDao> myModelList = new Gson().fromJson(
                                response.toString(), listType);
                        listener.onSuccess(response.toString(), myModelList);
                    }

                    @Override
                    public void onFailure(int statusCode,
                                          Throwable t, JSONArray errorResponse) {
                        super.onFailure(statusCode, t, errorResponse);
                        // Array error bodies give the status code as the message text.
                        listener.onFailure("" + statusCode, t);
                    }

                    @Override
                    public void onFailure(Throwable e, String responseBody) {
                        super.onFailure(e, responseBody);
                        listener.onFailure("" + responseBody, e);
                    }

                    @Override
                    public void onFailure(Throwable e, JSONObject errorResponse) {
                        super.onFailure(e, errorResponse);
                        listener.onFailure("Internal Server Error", e);
                    }

                });
    }

    /**
     * Narrows the schedule's group records to one id_group; the overload with two strings is
     * chosen over the one-string form by argument count.
     */
    public void queryWithSchadule(String id_schadule, String id_group,
                                  final ApiListener<GroupDao> listener) {
        RequestParams params = new RequestParams();
        params.put("filter[where][type]", "group");
        params.put("filter[where][id_schadule]", id_schadule);
        // This third filter is the only difference from the two-argument queryWithSchadule.
        params.put("filter[where][id_group]", id_group);

        ApiHttpClient.get(context, "match", params,
                new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONArray response) {
                        super.onSuccess(statusCode, response);
                        Type listType = new TypeToken<List<GroupDao>>() {
                        }.getType();
                        List<GroupDao> myModelList = new Gson().fromJson(
                                response.toString(), listType);
                        // Delivers the raw array text together with the decoded list.
                        listener.onSuccess(response.toString(), myModelList);
                    }

                    @Override
                    public void onFailure(int statusCode,
                                          Throwable t, JSONArray errorResponse) {
                        super.onFailure(statusCode, t, errorResponse);
                        listener.onFailure("" + statusCode, t);
                    }

                    @Override
                    public void onFailure(Throwable e, String responseBody) {
                        super.onFailure(e, responseBody);
                        listener.onFailure("" + responseBody, e);
                    }

                    @Override
                    public void onFailure(Throwable e, JSONObject errorResponse) {
                        super.onFailure(e, errorResponse);
                        listener.onFailure("Internal Server Error", e);
                    }

                });
    }

    /**
     * Marks a group as deleted by sending a PUT to "match" rather than a delete request; the body
     * comes from the model's toMap, not from Gson's view of its fields.
     */
    public void deleteUpdate(GroupDao model, final ApiListener<GroupDao> listener) {
        StringEntity se = null;
        try {
            // The map from toMap is changed in place below, so toMap must return a map that
            // accepts put.
            Map<String, Object> maps = model.toMap();
            // put replaces any type value toMap already gave, so the body always carries
            // "delete_group".
            maps.put("type", "delete_group");
            // getId must not be null, or toString throws before any request is sent; the id goes
            // into the body as a string.
            maps.put("id", model.getId().toString());
            // A plain Gson built with default settings serializes the map's keys and values as the
            // JSON body.
            Gson gson = new GsonBuilder().create();
            String bodyJson = gson.toJson(maps);
            se = new StringEntity(bodyJson, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // An encoding failure stops here with no request and no listener callback.
            return;
        }
        se.setContentType(new BasicHeader("Content-Type",
                "application/json"));
        // Sent as a PUT on the plain "match" path; the id travels only in the body.
        ApiHttpClient.put(context, "match", se, "application/json",
                new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String responseBody) {
                        super.onSuccess(statusCode, headers, responseBody);
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        super.onSuccess(statusCode, response);
                        // The object reply is decoded into a GroupDao and passed to onSuccess(T).
                        listener.onSuccess(new Gson().fromJson(
                                response.toString(), GroupDao.class));
                    }

                    @Override
                    public void onFailure(Throwable e, JSONObject errorResponse) {
                        super.onFailure(e, errorResponse);
                        listener.onFailure("error Json", e);
                    }

                    @Override
                    public void onFailure(Throwable e, String responseBody) {
                        super.onFailure(e, responseBody);
                        // All failures of this call report the fixed "error Json" text.
                        listener.onFailure("error Json", e);
                    }
                });
    }
}
