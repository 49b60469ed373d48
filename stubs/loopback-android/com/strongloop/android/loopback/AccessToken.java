// Stand-in for the LoopBack Android SDK class AccessToken: the answer of a login (its id is the
// token); the real HTTP work is done through android-async-http (via RestAdapter).
package com.strongloop.android.loopback;

public class AccessToken extends Model {

    private Object userId;

    public Object getUserId() {
        return userId;
    }
}
