/*
 * Callback base for every API class; each overload has an empty body, so a caller overrides only
 * the ones its request uses and the rest do nothing.
 */
package id.gits.maenbola.api.loopj;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class ApiListener<T> {

    public void onSuccess(String json) {
    }

    public void onSuccess(String json, T objectDao) {
    }

    public void onSuccess(String json, List<T> objectDao) {
    }

    public void onSuccess(JSONArray response) {
    }

    public void onSuccess(JSONObject response) {
    }

    public void onSuccess(int count) {
    }

    public void onSuccess(T object) {
    }

    public void onFailure(String message, Throwable e) {
    }
}
