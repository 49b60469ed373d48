/*
 * Plain string properties of one player record on a LoopBack model. Every field is null until it
 * is set or filled from JSON, as the tests fill it with Gson.
 */
package id.gits.maenbola.dao;

import com.strongloop.android.loopback.Model;

/**
 * A player record of "user_registers"; password holds the md5 hex that ApiUser.login filters on,
 * and role is "admin", "user" or "wasit".
 */
public class UserDao extends Model {
    private String nickname;
    private String phone;
    private String email;
    private String role;
    /**
     * Kept as text, and no date parsing happens here.
     */
    private String date;
    /**
     * To match at sign-in this must be Utils.md5 of the typed text, just as LoginActivityTest
     * stores the md5 of "secret".
     */
    private String password;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
