/*
 * Sends match records to the remote service on the "match" path and returns results through an
 * ApiListener. create and update post or put Gson's JSON of the model and decode the object reply
 * into a MatchDao. The queryWithSchadule family sends filtered GETs, each limited to type "match"
 * and one schedule, and decodes array replies into lists. deleteUpdate is a two-step chain: getID
 * first looks up the record's id by its CODEMATCH, and only when that succeeds does a PUT go out
 * carrying the model's map, that id and type "delete_match". One shared instance is kept through
 * getInstance with the application context.
 */
package id.gits.maenbola.api.loopj;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import id.gits.maenbola.dao.MatchDao;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiMatch extends ApiBase<MatchDao> {

    /**
     * Shared instance, filled on the first getInstance call; it is public and can be read or
     * replaced from anywhere.
     */
    public static ApiMatch instance = null;
    /**
     * Context handed to every ApiHttpClient call; from getInstance it is the application context.
     */
    Context context;

    public ApiMatch(Context context) {
        this.context = context;
    }

    /**
     * Creates the instance on the first call only; later calls return it unchanged and ignore
     * their context.
     */
    public static ApiMatch getInstance(Context context) {
        if (instance == null) {
            instance = new ApiMatch(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Posts the model to "match" and delivers the decoded reply through onSuccess(T).
     */
    @Override
    public void create(MatchDao model, final ApiListener<MatchDao> listener) {
        super.create(model, listener);
        StringEntity se = null;
        try {
            // Gson writes the model's declared fields, so the body uses MatchDao's field names.
            String json = new Gson().toJson(model);
            se = new StringEntity(json, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // An encoding failure ends the call with no request and no listener callback.
            return;
        }
        se.setContentType(new BasicHeader("Content-Type",
                "application/json"));
        // The entity already carries the JSON content type, and post is given the same type as
        // well.
        ApiHttpClient.post(context, "match", se,
                "application/json", new JsonHttpResponseHandler() {
                    // A plain-text success only runs the base handler and never reaches the
                    // listener.
                    @Override
                    public void onSuccess(int statusCode,
                                          Header[] headers, String responseBody) {
                        super.onSuccess(statusCode, headers, responseBody);
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        super.onSuccess(statusCode, response);
                        // The object reply is decoded into a MatchDao and passed to onSuccess(T).
                        listener.onSuccess((MatchDao)
                                new Gson().fromJson(response.toString(),
                                        MatchDao.class));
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
                        // Every create failure reports the fixed "error Json" text; only the
                        // throwable differs.
                        listener.onFailure("error Json", e);
                    }
                });

    }

    /**
     * Sends the whole model as a PUT to "match" with no id in the path; model is final only so it
     * could be used in inner classes.
     */
    @Override
    public void update(final MatchDao model, final ApiListener<MatchDao> listener) {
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
        // Builds the same JSON body as create but sends it with put.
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
                        // The object reply is turned into a MatchDao and given to onSuccess(T).
                        listener.onSuccess(new Gson().fromJson(
                                response.toString(), MatchDao.class));
                    }

                    @Override
                    public void onFailure(Throwable e, JSONObject errorResponse) {
                        super.onFailure(e, errorResponse);
                        listener.onFailure("error Json", e);
                    }

                    @Override
                    public void onFailure(Throwable e, String responseBody) {
                        super.onFailure(e, responseBody);
                        // Text and object error bodies both report "error Json".
                        listener.onFailure("error Json", e);
                    }
                });
    }

    /**
     * model and listener are final so the anonymous callbacks below can use them; the caller hears
     * back only through listener, either from the lookup failure or from the PUT.
     */
    public void deleteUpdate(final MatchDao model,
                             final ApiListener<MatchDao> listener) {
        super.update(model, listener);

        // The PUT needs the server-side id, so it is built inside the lookup's success callback;
        // if the lookup fails, no PUT is sent.
        getID(model.getCODEMATCH(), new ApiListener<MatchDao>() {
            // getID reports the id through onSuccess(String), so that is the overload overridden
            // here.
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                StringEntity se = null;
                try {
                    // The body is built from toMap, not from Gson's view of the fields, and the
                    // map is changed in place below.
                    Map<String, Object> maps = model.toMap();
                    // put replaces any type value from toMap, so the body always carries
                    // "delete_match".
                    maps.put("type", "delete_match");
                    // The id found by the lookup, a string, goes into the body; the path stays the
                    // plain "match".
                    maps.put("id", response);
                    Gson gson = new GsonBuilder().create();
                    String bodyJson = gson.toJson(maps);
                    se = new StringEntity(bodyJson, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    // An encoding failure stops the chain here, and the outer listener gets no
                    // callback.
                    return;
                }
                se.setContentType(new BasicHeader("Content-Type",
                        "application/json"));
                // Sent as a PUT on "match", like update, but with the delete type and the
                // looked-up id.
                ApiHttpClient.put(context, "match", se, "application/json",
                        new JsonHttpResponseHandler() {
                            @Override
                            public void onSuccess(int statusCode,
                                                  Header[] headers, String responseBody) {
                                super.onSuccess(statusCode, headers,
                                        responseBody);
                            }

                            @Override
                            public void onSuccess(int statusCode,
                                                  JSONObject response) {
                                super.onSuccess(statusCode, response);
                                // The object reply is decoded into a MatchDao and passed to the
                                // outer listener's onSuccess(T).
                                listener.onSuccess(new Gson()
                                        .fromJson(response.toString(),
                                                MatchDao.class));
                            }

                            @Override
                            public void onFailure(Throwable e,
                                                  JSONObject errorResponse) {
                                super.onFailure(e, errorResponse);
                                // Failures of the PUT reach the outer listener as "error Json"
                                // with the throwable.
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
            public void onFailure(String failure, Throwable t) {
                super.onFailure(failure, t);
                // A lookup failure reaches the caller as "error get id" with the lookup's
                // throwable; the lookup's own message, such as "status code404", is dropped.
                listener.onFailure("error get id", t);
            }
        });

    }

    @Override
    public void delete(MatchDao obj, final ApiListener<MatchDao> listener) {
        super.delete(obj, listener);
    }

    @Override
    public void query(RequestParams params, final ApiListener<MatchDao> listener) {
        super.query(params, listener);
    }

    @Override
    public void queryWithStatus(RequestParams params,
                                ApiListener<MatchDao> listener, int status) {
        super.queryWithStatus(params, listener, status);
    }

    /**
     * Lists the type "match" records of a schedule. Only array responses reach the listener as
     * a list; every failure reaches it with the status code.
     */
    public void queryWithSchadule(String id_schadule,
                                  final ApiListener<MatchDao> listener) {
        RequestParams params = new RequestParams();
        params.put("filter[where][type]", "match");
        // Both filters go out as bracketed query keys, for example filter[where][id_schadule]=7
        // alongside filter[where][type]=match.
        params.put("filter[where][id_schadule]", id_schadule);

        ApiHttpClient.get(context, "match", params,
                new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONArray response) {
                        super.onSuccess(statusCode, response);
                        // The TypeToken subclass keeps List<MatchDao> at run time so Gson builds
                        // MatchDao elements rather than maps.
                        Type listType = new TypeToken<List<MatchDao>>() {
                        }.getType();
                        List<MatchDao> myModelList = new Gson().fromJson(
                                response.toString(), listType);
                        // The listener gets the raw array text and the decoded list; an empty
                        // array gives an empty list.
                        listener.onSuccess(response.toString(), myModelList);
                    }

                    @Override
                    public void onFailure(int statusCode,
                                          Throwable t,
                                          JSONArray errorResponse) {
                        super.onFailure(statusCode, t, errorResponse);
                        // These handlers override the forms that take a status code, so each
                        // failure message is just the status as text, for example "503".
                        listener.onFailure("" + statusCode, t);
                    }

                    // An object error body is reported the same way, by status code only.
                    @Override
                    public void onFailure(int statusCode, Throwable t, JSONObject errorResponse) {
                        super.onFailure(statusCode, t, errorResponse);
                        listener.onFailure("" + statusCode, t);
                    }

                    // A text error body is also reduced to its status code; the body text is not
                    // passed on.
                    @Override
                    public void onFailure(int statusCode, Throwable t, String responseBody) {
                        super.onFailure(statusCode, t, responseBody);
                        listener.onFailure("" + statusCode, t);
                    }
                });
    }

    /**
     * Lists the match records of one schedule that also belong to one code_area, using three
     * bracketed filters on a GET to "match".
     */
    public void queryWithSchaduleArea(String id_schadule, String code_area,
                                      final ApiListener<MatchDao> listener) {
        RequestParams params = new RequestParams();
        // Adds the area filter on top of the type and schedule filters used by queryWithSchadule.
        params.put("filter[where][code_area]", code_area);
        params.put("filter[where][type]", "match");
        params.put("filter[where][id_schadule]", id_schadule);

        ApiHttpClient.get(context, "match", params,
                new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONArray response) {
                        super.onSuccess(statusCode, response);
                        Type listType = new TypeToken<List<MatchDao>>() {
                        }.getType();
                        List<MatchDao> myModelList = new Gson().fromJson(
                                response.toString(), listType);
                        // Delivers the raw array text and the decoded list through
                        // onSuccess(String, List).
                        listener.onSuccess(response.toString(), myModelList);
                    }

                    @Override
                    public void onFailure(int statusCode,
                                          Throwable t, JSONArray errorResponse) {
                        super.onFailure(statusCode, t, errorResponse);
                        // Array, object and text error bodies each report only the status code as
                        // text.
                        listener.onFailure("" + statusCode, t);
                    }

                    @Override
                    public void onFailure(int statusCode, Throwable t, JSONObject errorResponse) {
                        super.onFailure(statusCode, t, errorResponse);
                        listener.onFailure("" + statusCode, t);
                    }

                    @Override
                    public void onFailure(int statusCode, Throwable t, String responseBody) {
                        super.onFailure(statusCode, t, responseBody);
                        listener.onFailure("" + statusCode, t);
                    }
                });
    }

    /**
     * Lists the match records of one schedule whose wasit field equals the given value.
     */
    public void queryWithSchaduleWasit(String id_schadule, String wasit,
                                       final ApiListener<MatchDao> listener) {
        RequestParams params = new RequestParams();
        // The wasit value is sent unchanged as a query filter key alongside the type and schedule
        // filters.
        params.put("filter[where][wasit]", wasit);
        params.put("filter[where][type]", "match");
        params.put("filter[where][id_schadule]", id_schadule);

        ApiHttpClient.get(context, "match", params,
                new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONArray response) {
                        super.onSuccess(statusCode, response);
                        Type listType = new TypeToken<List<MatchDao>>() {
                        }.getType();
                        List<MatchDao> myModelList = new Gson().fromJson(
                                response.toString(), listType);
                        // The decoded list and the raw text go to onSuccess(String, List).
                        listener.onSuccess(response.toString(), myModelList);
                    }

                    @Override
                    public void onFailure(int statusCode,
                                          Throwable t, JSONArray errorResponse) {
                        super.onFailure(statusCode, t, errorResponse);
                        // Every failure form reports the status as text, with the throwable
                        // attached.
                        listener.onFailure("" + statusCode, t);
                    }

                    @Override
                    public void onFailure(int statusCode, Throwable t, JSONObject errorResponse) {
                        super.onFailure(statusCode, t, errorResponse);
                        listener.onFailure("" + statusCode, t);
                    }

                    @Override
                    public void onFailure(int statusCode, Throwable t, String responseBody) {
                        super.onFailure(statusCode, t, responseBody);
                        listener.onFailure("" + statusCode, t);
                    }
                });
    }

    /**
     * Lists the match records of one schedule where the nickname appears as either player.
     */
    public void queryWithSchaduleNickname(String id_schadule, String nickname,
                                          final ApiListener<MatchDao> listener) {
        RequestParams params = new RequestParams();
        params.put("filter[where][type]", "match");
        params.put("filter[where][id_schadule]", id_schadule);
        // The two indexed or entries send the same nickname once for player1 and once for player2;
        // for "ace" the keys are filter[where][or][0][player1]=ace and
        // filter[where][or][1][player2]=ace.
        params.put("filter[where][or][0][player1]", nickname);
        params.put("filter[where][or][1][player2]", nickname);

        ApiHttpClient.get(context, "match", params,
                new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONArray response) {
                        super.onSuccess(statusCode, response);
                        Type listType = new TypeToken<List<MatchDao>>() {
                        }.getType();
                        List<MatchDao> myModelList = new Gson().fromJson(
                                response.toString(), listType);
                        // Raw array text and the decoded MatchDao list go to the listener
                        // together.
                        listener.onSuccess(response.toString(), myModelList);
                    }

                    @Override
                    public void onFailure(int statusCode,
                                          Throwable t, JSONArray errorResponse) {
                        super.onFailure(statusCode, t, errorResponse);
                        // Each failure reports just the status code as text.
                        listener.onFailure("" + statusCode, t);
                    }

                    @Override
                    public void onFailure(int statusCode, Throwable t, JSONObject errorResponse) {
                        super.onFailure(statusCode, t, errorResponse);
                        listener.onFailure("" + statusCode, t);
                    }

                    @Override
                    public void onFailure(int statusCode, Throwable t, String responseBody) {
                        super.onFailure(statusCode, t, responseBody);
                        listener.onFailure("" + statusCode, t);
                    }
                });
    }

    /**
     * Looks up one match by its CODEMATCH with a GET on "match/findOne" and reports its id as a
     * string through the listener's onSuccess(String); deleteUpdate depends on this to get the id
     * it sends.
     */
    public void getID(String codematch, final ApiListener<MatchDao> listener) {
        RequestParams params = new RequestParams();
        params.put("filter[where][CODEMATCH]", codematch);
        // Asks the server to return only the id field of the found record.
        params.put("filter[fields]", "id");

        ApiHttpClient.get(context, "match/findOne", params,
                new JsonHttpResponseHandler() {
                    // This overrides the single-argument success overload, unlike the other
                    // handlers in this class, which take the status code too.
                    @Override
                    public void onSuccess(JSONObject response) {
                        super.onSuccess(response);
                        try {
                            // getString throws JSONException when the reply has no id key, and
                            // that becomes a "parsing json error" failure below.
                            String id = response.getString("id");
                            listener.onSuccess(id);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A missing or unreadable id is reported as a failure carrying the
                            // JSONException.
                            listener.onFailure("parsing json error", e);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode,
                                          Throwable throwable, JSONObject errorResponse) {
                        super.onFailure(statusCode, throwable, errorResponse);
                        // The status is appended with no space, so a 404 gives the message "status
                        // code404".
                        listener.onFailure("status code" + statusCode,
                                throwable);
                    }

                    @Override
                    public void onFailure(int statusCode, Throwable throwable, String responseBody) {
                        super.onFailure(statusCode, throwable, responseBody);
                        // A text error body gets the same "status code" message with the status
                        // appended.
                        listener.onFailure("status code" + statusCode,
                                throwable);
                    }
                });
    }
}
