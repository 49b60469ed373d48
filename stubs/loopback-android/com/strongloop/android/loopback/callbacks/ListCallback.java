// Stand-in for the LoopBack Android SDK class ListCallback (the HTTP work of this stand-in SDK is
// done through android-async-http; callbacks arrive on the thread that made the request).
package com.strongloop.android.loopback.callbacks;

import java.util.List;

public interface ListCallback<T> {
    void onSuccess(List<T> objects);

    void onError(Throwable t);
}
