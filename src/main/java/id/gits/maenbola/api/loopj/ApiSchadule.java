/*
 * Sends schedule records to the server's "schadule" resource through ApiHttpClient and turns the
 * JSON replies into SchaduleDao objects. create serializes a model with Gson and posts it, and
 * queryForMe fetches one record by its id. One shared instance is reached through getInstance.
 * Results and errors reach the caller only through the ApiListener it passes in, from the HTTP
 * handler's callbacks, and never as a return value.
 */
package id.gits.maenbola.api.loopj;

import android.content.Context;

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import id.gits.maenbola.dao.SchaduleDao;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;
import org.json.JSONObject;

public class ApiSchadule extends ApiBase<SchaduleDao> {
    /**
     * Context handed to every ApiHttpClient call; getInstance stores the application context here
     * so the shared instance does not keep an Activity alive.
     */
    Context context;
    public static ApiSchadule instance = null;

    /**
     * Builds the shared instance lazily on the first call; later calls ignore their context
     * argument and return that same object.
     */
    public static ApiSchadule getInstance(Context context) {
        if (instance == null) {
            instance = new ApiSchadule(context.getApplicationContext());
        }
        return instance;
    }
    public ApiSchadule(Context context) {
        this.context = context;
    }

    @Override
    public void create(SchaduleDao model, final ApiListener<SchaduleDao> listener) {
        // Runs the base create first, then builds and sends the request itself.
        super.create(model, listener);
        StringEntity se = null;
        try {
            Gson gson = new Gson();
            String json = gson.toJson(model);
            // The body is encoded as UTF-8; if that encoding is rejected, the trace is printed and
            // the method returns, so neither listener callback runs.
            se = new StringEntity(json, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return;
        }

        se.setContentType(new BasicHeader("Content-Type", "application/json"));
        ApiHttpClient.post(context, "schadule", se, "application/json", new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                super.onSuccess(statusCode, response);

                // Gson maps the reply object onto a new SchaduleDao; reply keys with no matching
                // field are dropped, and fields missing from the reply keep their defaults.
                listener.onSuccess(new Gson().fromJson(response.toString(), SchaduleDao.class));
            }

            @Override
            public void onFailure(Throwable e, JSONObject errorResponse) {
                super.onFailure(e, errorResponse);

                // Both failure overloads report the same "error Json" text with the throwable,
                // whether the error body was JSON or plain text.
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
    public void update(SchaduleDao model, ApiListener<SchaduleDao> listener) {
        super.update(model, listener);
    }

    @Override
    public void delete(SchaduleDao model, ApiListener<SchaduleDao> listener) {
        super.delete(model, listener);
    }

    @Override
    public void query(RequestParams params, ApiListener<SchaduleDao> listener) {
        super.query(params, listener);

    }

    @Override
    public void queryWithStatus(RequestParams params, ApiListener<SchaduleDao> listener, int status) {
        super.queryWithStatus(params, listener, status);
    }

    public void queryForMe(String id, final ApiListener<SchaduleDao> listener) {
        // The id becomes a path segment, e.g. id "42" requests schadule/42.
        ApiHttpClient.get(context, "schadule/" + id, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                // A successful reply is parsed into a single SchaduleDao, the same way create
                // parses its reply.
                listener.onSuccess(new Gson().fromJson(response.toString(), SchaduleDao.class));
            }

            @Override
            public void onFailure(Throwable error, String responseBody) {
                super.onFailure(error, responseBody);
                listener.onFailure("failure", error);
            }

            @Override
            public void onFailure(Throwable error, JSONObject errorResponse) {
                super.onFailure(error, errorResponse);
                listener.onFailure("failure", error);
            }
        });

    }
}
