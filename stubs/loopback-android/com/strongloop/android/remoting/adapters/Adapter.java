// Stand-in for the LoopBack Android SDK class Adapter (only its nested Callback is used by the
// app); the real HTTP work is done by RestAdapter through android-async-http.
package com.strongloop.android.remoting.adapters;

public abstract class Adapter {

    /** Receives the raw response body of a remote call, or the reason it failed. */
    public interface Callback {
        void onSuccess(String response);

        void onError(Throwable t);
    }
}
