// Stand-in for the LoopBack Android SDK class VoidCallback (the HTTP work of this stand-in SDK is
// done through android-async-http; callbacks arrive on the thread that made the request).
package com.strongloop.android.loopback.callbacks;

public interface VoidCallback {
    void onSuccess();

    void onError(Throwable t);
}
