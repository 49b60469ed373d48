/*
 * Handles team registrations kept on the server's "account" resource. It can post a new
 * registration, list registrations by schedule code, by the signed-in user or by nickname, count
 * the signed-in user's entries, and build a filled-in registration locally. Each network method
 * builds its query or JSON body, calls ApiHttpClient, and hands the parsed TeamDao, list or count
 * to the ApiListener from the handler callbacks. count, queryMyEvent and join read
 * StaticVariable.userDao, so a user with a non-null id must be stored there before any of them
 * runs.
 */
package id.gits.maenbola.api.loopj;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import id.gits.maenbola.dao.TeamDao;
import id.gits.maenbola.dao.UserDao;
import id.gits.maenbola.utils.StaticVariable;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiTeam extends ApiBase<TeamDao> {
    /**
     * Application context when the object is built through getInstance; it is passed to every
     * ApiHttpClient call here.
     */
    Context context;
    public static ApiTeam instance = null;

    /**
     * Builds the shared instance lazily; after the first call, the context argument is ignored.
     */
    public static ApiTeam getInstance(Context context) {
        if (instance == null) {
            instance = new ApiTeam(context.getApplicationContext());
        }
        return instance;
    }
    public ApiTeam(Context context) {
        this.context = context;
    }

    @Override
    public void create(TeamDao model, final ApiListener<TeamDao> listener) {
        super.create(model, listener);
        StringEntity se = null;
        try {
            Gson gson = new Gson();
            String json = gson.toJson(model);
           // If UTF-8 encoding is rejected, the method prints the trace and returns before
           // posting, and the listener is not called.
           se = new StringEntity(json, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return;
        }

        se.setContentType(new BasicHeader("Content-Type", "application/json"));
        // Registrations are posted to account, the same resource that every query below reads.
        ApiHttpClient.post(context, "account", se, "application/json", new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                super.onSuccess(statusCode, response);

                // The reply object is parsed into a TeamDao for the listener.
                listener.onSuccess(new Gson().fromJson(response.toString(),TeamDao.class));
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
    public void update(TeamDao model, ApiListener<TeamDao> listener) {
        super.update(model, listener);
    }

    @Override
    public void delete(TeamDao model, ApiListener<TeamDao> listener) {
        super.delete(model, listener);
    }

    @Override
    public void query(RequestParams params, ApiListener<TeamDao> listener) {
        super.query(params, listener);

    }

    @Override
    public void queryWithStatus(RequestParams params, ApiListener<TeamDao> listener, int status) {
        super.queryWithStatus(params, listener, status);
    }

    public void queryEvent(String code, final ApiListener<TeamDao> listener) {
        RequestParams params = new RequestParams();
        // Filters by the schedule's code rather than its id, e.g. code_schadule=ABC asks for the
        // registrations made under that code.
        params.put("filter[where][code_schadule]", code);
        ApiHttpClient.get(context, "account", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(JSONArray response) {
                super.onSuccess(response);
                // TypeToken keeps the List<TeamDao> element type for Gson, so the items come back
                // as TeamDao objects.
                Type listType = new TypeToken<List<TeamDao>>(){}.getType();
                List<TeamDao> posts = new Gson().fromJson(response.toString(), listType);
                // The listener receives the raw array text and the parsed list together; [] gives
                // an empty list.
                listener.onSuccess(response.toString(),posts);
            }

            @Override
            public void onFailure(int statusCode, Throwable e, JSONArray errorResponse) {
                super.onFailure(statusCode, e, errorResponse);
                listener.onFailure("failure" , e);
            }

            @Override
            public void onFailure(int statusCode, Throwable e, JSONObject errorResponse) {
                super.onFailure(statusCode, e, errorResponse);
                listener.onFailure("failure" , e);
            }

            @Override
            public void onFailure(int statusCode, Throwable e, String responseBody) {
                super.onFailure(statusCode, e, responseBody);
                listener.onFailure("failure" , e);
            }
        });
    }

    public void count(final ApiListener<TeamDao> listener) {
        RequestParams params = new RequestParams();
        // The count endpoint takes a bare where[...] condition, unlike the filter[where][...] form
        // used by the list queries. It counts accounts whose id_user is the signed-in user's id.
        params.put("where[id_user]", StaticVariable.userDao.getId().toString());
        ApiHttpClient.get(context, "account/count", params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                super.onSuccess(statusCode, response);
                try {
                    // getString turns the numeric value into text, so a reply of {"count": 3}
                    // reaches the listener as "3". A reply without count throws JSONException,
                    // which is reported as "error parsing json".
                    listener.onSuccess(response.getString("count"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onFailure("error parsing json", e);
                }
            }

            @Override
            public void onFailure(Throwable e, JSONObject errorResponse) {
                super.onFailure(e, errorResponse);
                listener.onFailure("internal server error", e);
            }

            @Override
            public void onFailure(Throwable e, String responseBody) {
                super.onFailure(e, responseBody);
                listener.onFailure("internal server error", e);
            }
        });
    }

    public void queryMyEvent(final ApiListener<TeamDao> listener) {
        RequestParams param = new RequestParams();
        // Lists registrations belonging to the signed-in user; the id is sent as text.
        param.put("filter[where][id_user]", StaticVariable.userDao.getId().toString());

        ApiHttpClient.get(context, "account", param, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(JSONArray response) {
                super.onSuccess(response);
                Type listType = new TypeToken<List<TeamDao>>(){}.getType();
                List<TeamDao> posts = new Gson().fromJson(response.toString(), listType);
                listener.onSuccess(response.toString(), posts);

            }

            @Override
            public void onFailure(Throwable e, JSONArray errorResponse) {
                super.onFailure(e, errorResponse);
                listener.onFailure("failure", e);
            }

            @Override
            public void onFailure(Throwable e, JSONObject errorResponse) {
                super.onFailure(e, errorResponse);
                listener.onFailure("failure", e);
            }

            @Override
            public void onFailure(Throwable e, String responseBody) {
                super.onFailure(e, responseBody);
                listener.onFailure("failure", e);
            }
        });
    }

    public void queryEnemyEvent(String nickname, final ApiListener<TeamDao> listener) {
        RequestParams param = new RequestParams();
        // Lists the registrations whose nickname equals the argument exactly as given.
        param.put("filter[where][nickname]", nickname);

        ApiHttpClient.get(context, "account", param, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(JSONArray response) {
                super.onSuccess(response);
                Type listType = new TypeToken<List<TeamDao>>(){}.getType();
                List<TeamDao> posts = new Gson().fromJson(response.toString(), listType);
                // The listener receives the raw text and the parsed TeamDao list, as in
                // queryMyEvent.
                listener.onSuccess(response.toString(), posts);

            }

            @Override
            public void onFailure(Throwable e, JSONArray errorResponse) {
                super.onFailure(e, errorResponse);
                listener.onFailure("failure", e);
            }

            @Override
            public void onFailure(Throwable e, JSONObject errorResponse) {
                super.onFailure(e, errorResponse);
                listener.onFailure("failure", e);
            }

            @Override
            public void onFailure(Throwable e, String responseBody) {
                super.onFailure(e, responseBody);
                listener.onFailure("failure", e);
            }
        });
    }

    /**
     * Builds a registration in memory only; this method makes no request.
     */
    public TeamDao join() {
        // Fixed schedule id and code, copied unchanged into every registration this method builds.
        String id_initivum = "53fef5c66816e9e424600b85";
        String code_initivum = "INITIVUM-RK";
        TeamDao teamDao = new TeamDao();
        // Email, nickname and user id come from the signed-in profile; a null userDao or a null id
        // throws here.
        UserDao profile = StaticVariable.userDao;
        teamDao.setEmail(profile.getEmail());
        teamDao.setNickname(profile.getNickname());
        teamDao.setId_user(profile.getId().toString());
        teamDao.setId_schadule(id_initivum);
        teamDao.setCode_schadule(code_initivum);
        // The payment settings below are constants, identical for every call; only no_reg and the
        // profile fields vary.
        teamDao.setPayment("transfer");
        teamDao.setStatus(0);
        teamDao.setTotal_transfer(65000);
        teamDao.setDate_payment("");
        teamDao.setSlot(1);
        // no_reg is the current time in milliseconds followed by -RK, e.g. 1400000000000-RK. Two
        // calls within the same millisecond produce the same value.
        teamDao.setNo_reg(new Date().getTime()+"-"+"RK");
        return teamDao;
    }

}
