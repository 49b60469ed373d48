// Stand-in for the LoopBack Android SDK class User: a model with email and password, doing the
// real HTTP work through android-async-http (via UserRepository and RestAdapter).
package com.strongloop.android.loopback;

public class User extends Model {

    private String email;
    private String password;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
