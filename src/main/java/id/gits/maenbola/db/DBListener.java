/*
 * Callback base whose empty default methods let subclasses override only the outcome they need.
 */
package id.gits.maenbola.db;

public abstract class DBListener<T> {

    public void onSuccess(T responseBody) {
    }

    public void onFailure(String content, T responseBody) {
    }
}
