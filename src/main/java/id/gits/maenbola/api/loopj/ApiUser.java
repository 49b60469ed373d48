/*
 * Talks to the server's "user_registers" resource for user accounts. It registers users, logs in
 * by email and password, looks up a profile by nickname, counts matching nicknames or emails, and
 * lists all users. Each method builds query parameters or a Gson JSON body, calls ApiHttpClient,
 * and forwards the parsed UserDao, list, count or error text to the ApiListener from the handler
 * callbacks. Single-record lookups use the findOne sub-path, counts use the count sub-path with a
 * bare where[...] parameter, and list and lookup filters use filter[where][...].
 */
package id.gits.maenbola.api.loopj;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import id.gits.maenbola.dao.UserDao;
import id.gits.maenbola.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiUser extends ApiBase<UserDao> {
    /**
     * Application context when the object is built through getInstance; every request below passes
     * it to ApiHttpClient.
     */
    Context context;
    public static ApiUser instance = null;

    /**
     * Builds the shared instance on the first call; later calls return it and ignore their
     * argument.
     */
    public static ApiUser getInstance(Context context) {
        if (instance == null) {
            instance = new ApiUser(context.getApplicationContext());
        }
        return instance;
    }
    public ApiUser(Context context) {
        this.context = context;
    }

    @Override
    public void create(UserDao model, final ApiListener<UserDao> listener) {
        super.create(model, listener);
        StringEntity se = null;
        try {
            Gson gson = new Gson();
            String json = gson.toJson(model);
            se = new StringEntity(json, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // On an encoding failure the trace is printed and nothing is posted, so the listener
            // hears nothing.
            e.printStackTrace();
            return;
        }

        se.setContentType(new BasicHeader("Content-Type", "application/json"));
        // Registration posts the whole serialized UserDao to user_registers and parses the reply
        // object back into a UserDao.
        ApiHttpClient.post(context, "user_registers", se, "application/json", new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                super.onSuccess(statusCode, response);

                listener.onSuccess(new Gson().fromJson(response.toString(), UserDao.class));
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
    public void update(UserDao model, ApiListener<UserDao> listener) {
        super.update(model, listener);
    }

    @Override
    public void delete(UserDao model, ApiListener<UserDao> listener) {
        super.delete(model, listener);
    }

    @Override
    public void query(RequestParams params, ApiListener<UserDao> listener) {
        super.query(params, listener);

    }

    @Override
    public void queryWithStatus(RequestParams params, ApiListener<UserDao> listener, int status) {
        super.queryWithStatus(params, listener, status);
    }

    public final static int LOGIN = 1;

    public void login(String email, String password, final ApiListener<UserDao> listener) {
        RequestParams params = new RequestParams();
        // The password filter carries Utils.md5(password) rather than the raw text, so a match
        // needs the stored password field to equal that output.
        params.put("filter[where][email]",email);
        params.put("filter[where][password]", Utils.md5(password));

        ApiHttpClient.get(context, "user_registers/findOne", params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                // On success the listener is called twice, in this order: first with the raw
                // JSONObject, then with the same reply parsed into a UserDao.
                listener.onSuccess(response);
                listener.onSuccess(new Gson().fromJson(response.toString(), UserDao.class));
            }

            @Override
            public void onFailure(int statusCode, Throwable e, JSONObject errorResponse) {
                super.onFailure(statusCode, e, errorResponse);

                // The failure text joins the status with no space, e.g. a 401 gives "status
                // code401".
                listener.onFailure("status code" + statusCode, e);
            }

            @Override
            public void onFailure(int statusCode, Throwable e, String responseBody) {
                super.onFailure(statusCode, e, responseBody);
                listener.onFailure("status code" + statusCode, e);
            }
        });
    }

    public void profileEnemy(String nickname, final ApiListener<UserDao> listener) {
        RequestParams param = new RequestParams();
        param.put("filter[where][nickname]",nickname);

        // Fetches a single record whose nickname equals the argument, through findOne.
        ApiHttpClient.get(context, "user_registers/findOne", param, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                super.onSuccess(statusCode, response);

                listener.onSuccess( new Gson().fromJson(response.toString(), UserDao.class));
            }

            @Override
            public void onFailure(int statusCode, Throwable e, JSONObject errorResponse) {
                super.onFailure(statusCode, e, errorResponse);
                // Both failure overloads report "Internal Server Error", whatever the actual
                // status.
                listener.onFailure("Internal Server Error", e);

            }

            @Override
            public void onFailure(int statusCode, Throwable e, String responseBody) {
                super.onFailure(statusCode, e, responseBody);
                listener.onFailure("Internal Server Error", e);
            }
        });
    }

    public void countNickName(String nickname, final ApiListener<UserDao> listener) {
        RequestParams params = new RequestParams();
        // Counts users whose nickname equals the argument, using the bare where[...] form that the
        // count endpoint takes.
        params.put("where[nickname]", nickname);

        ApiHttpClient.get(context, "user_registers/count",params,new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                super.onSuccess(statusCode, response);
                try {
                    // The value is cast straight to Integer, e.g. {"count": 0} delivers 0 and
                    // {"count": 2} delivers 2 to listener.onSuccess. A reply without count throws
                    // JSONException, reported as "error parsing json".
                    int count = (Integer) response.get("count");

                    listener.onSuccess(count);
                } catch (JSONException e) {
                    listener.onFailure("error parsing json", e);
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable e, JSONObject errorResponse) {
                super.onFailure(statusCode, e, errorResponse);
                // The failure text is the fixed word "statuscode"; the actual status number is not
                // included.
                listener.onFailure("statuscode" , e);
            }

            @Override
            public void onFailure(int statusCode, Throwable e, String responseBody) {
                super.onFailure(statusCode, e, responseBody);
                listener.onFailure("statuscode" , e);
            }
        });

    }

    public void countEmail(String email, final ApiListener<UserDao> listener) {
        RequestParams params = new RequestParams();
        // Same flow as countNickName, but it counts users whose email equals the argument.
        params.put("where[email]", email);

        ApiHttpClient.get(context, "user_registers/count",params,new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                super.onSuccess(statusCode, response);
                try {
                    int count = (Integer) response.get("count");

                    listener.onSuccess(count);
                } catch (JSONException e) {
                    listener.onFailure("error parsing json", e);
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable e, JSONObject errorResponse) {
                super.onFailure(statusCode, e, errorResponse);
                listener.onFailure("statuscode" , e);
            }

            @Override
            public void onFailure(int statusCode, Throwable e, String responseBody) {
                super.onFailure(statusCode, e, responseBody);
                listener.onFailure("statuscode" , e);
            }
        });

    }

    public void getAllUser(final ApiListener<UserDao> listener){
        RequestParams params = new RequestParams();
        // Asks the server, through filter[fields], for the nickname field of each user rather than
        // whole records.
        params.put("filter[fields]","nickname");


        ApiHttpClient.get(context, "user_registers", params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, JSONArray response) {
                super.onSuccess(statusCode, response);
                Type listType = new TypeToken<List<UserDao>>(){}.getType();
                List<UserDao> posts = new Gson().fromJson(response.toString(), listType);
                // The listener gets the raw array text and a UserDao list parsed through
                // TypeToken.
                listener.onSuccess(response.toString(), posts);
            }

            @Override
            public void onFailure(int statusCode, Throwable e, JSONArray errorResponse) {
                super.onFailure(statusCode, e, errorResponse);
                // The failure text is just the status code, e.g. a 500 becomes "500".
                listener.onFailure(statusCode+"",e);
            }

            @Override
            public void onFailure(int statusCode, Throwable e, JSONObject errorResponse) {
                super.onFailure(statusCode, e, errorResponse);
                listener.onFailure(statusCode+"",e);
            }

            @Override
            public void onFailure(int statusCode, Throwable e, String responseBody) {
                super.onFailure(statusCode, e, responseBody);
                listener.onFailure(statusCode+"",e);
            }
        });
    }



}
