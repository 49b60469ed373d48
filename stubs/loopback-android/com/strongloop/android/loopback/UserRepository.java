// Stand-in for the LoopBack Android SDK class UserRepository: login, logout and the current user,
// doing the real HTTP work through android-async-http (via RestAdapter).
package com.strongloop.android.loopback;

import com.strongloop.android.loopback.callbacks.ObjectCallback;
import com.strongloop.android.loopback.callbacks.VoidCallback;
import com.strongloop.android.remoting.adapters.Adapter;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class UserRepository<U extends User> extends ModelRepository<U> {

    public interface LoginCallback<U> {
        void onSuccess(AccessToken token, U currentUser);

        void onError(Throwable t);
    }

    /** The user of the last login or findCurrentUser; cleared by logout. */
    private U cachedCurrentUser;

    public UserRepository(String name, String nameForRestUrl, Class<U> userClass) {
        super(name, nameForRestUrl, userClass);
    }

    /** A new, unsaved user filled from the parameters, with email and password set. */
    public U createUser(String email, String password, Map<String, ? extends Object> parameters) {
        U user = createObject(parameters);
        user.setEmail(email);
        user.setPassword(password);
        return user;
    }

    /**
     * POST path/login?include=user; the answer's id becomes the adapter's access token, and its
     * user (with userId) becomes the cached current user.
     */
    public void loginUser(String email, String password, final LoginCallback<U> callback) {
        Map<String, Object> credentials = new LinkedHashMap<String, Object>();
        credentials.put("email", email);
        credentials.put("password", password);
        String login = path("/login");
        login += (login.indexOf('?') < 0 ? "?" : "&") + "include=user";
        final RestAdapter adapter = requireAdapter();
        adapter.post(login, Model.GSON.toJson(credentials), new Adapter.Callback() {
            @Override
            public void onSuccess(String response) {
                AccessToken token;
                U user;
                try {
                    token = Model.GSON.fromJson(response, AccessToken.class);
                    JSONObject userJson = new JSONObject(response).optJSONObject("user");
                    user = userJson == null ? null : parseObject(userJson.toString());
                } catch (JSONException | RuntimeException e) {
                    callback.onError(e);
                    return;
                }
                if (token == null || token.getId() == null) {
                    callback.onError(new IOException("The login answer carries no access token"));
                    return;
                }
                Object userId = token.getUserId() != null ? token.getUserId()
                        : user != null ? user.getId() : null;
                adapter.setAccessToken(String.valueOf(token.getId()));
                adapter.setCurrentUserId(userId);
                cachedCurrentUser = user;
                callback.onSuccess(token, user);
            }

            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }
        });
    }

    public U getCachedCurrentUser() {
        return cachedCurrentUser;
    }

    /** GET path/currentUserId with the token; onSuccess(null) when no one is logged in. */
    public void findCurrentUser(final ObjectCallback<U> callback) {
        Object userId = requireAdapter().getCurrentUserId();
        if (userId == null) {
            callback.onSuccess(null);
            return;
        }
        findById(userId, new ObjectCallback<U>() {
            @Override
            public void onSuccess(U user) {
                cachedCurrentUser = user;
                callback.onSuccess(user);
            }

            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }
        });
    }

    /**
     * POST path/logout with the token. Once the server has answered, the token, the current user
     * id and the cached user are cleared, whatever the answer; a failed answer still goes to
     * onError.
     */
    public void logout(final VoidCallback callback) {
        final RestAdapter adapter = requireAdapter();
        adapter.post(path("/logout"), "{}", new Adapter.Callback() {
            @Override
            public void onSuccess(String response) {
                clear(adapter);
                callback.onSuccess();
            }

            @Override
            public void onError(Throwable t) {
                clear(adapter);
                callback.onError(t);
            }
        });
    }

    private void clear(RestAdapter adapter) {
        adapter.setAccessToken(null);
        adapter.setCurrentUserId(null);
        cachedCurrentUser = null;
    }
}
