package vn.caldenix.meweather.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The logged-in user, the "result" of login, getUserInfo and updateUserInfo. A fresh instance
 * has every field null, which the screens read as "not logged in" (empty session).
 */
public class LoginItem implements Item {

    @SerializedName("session")
    @Expose
    private String session;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("phone")
    @Expose
    private String phone;
    /**
     * An http URL of the picture; anything else is taken for a local file path.
     */
    @SerializedName("avatar")
    @Expose
    private String avatar;

    public String getSession() {
        return session;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAvatar() {
        return avatar;
    }

    @Override
    public boolean isSection() {
        return false;
    }
}
