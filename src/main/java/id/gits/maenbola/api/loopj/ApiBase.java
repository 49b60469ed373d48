/*
 * Declares the shared create, update, delete and query entry points over model type T; each base
 * body is empty, so only subclass overrides send requests.
 */
package id.gits.maenbola.api.loopj;

import com.loopj.android.http.RequestParams;

public class ApiBase<T> {

    public void create(T model, ApiListener<T> listener) {
    }

    public void update(T model, ApiListener<T> listener) {
    }

    public void delete(T obj, ApiListener<T> listener) {
    }

    public void query(RequestParams params, ApiListener<T> listener) {

    }

    public void queryWithStatus(RequestParams params, ApiListener<T> listener,
                                int status) {

    }
}
