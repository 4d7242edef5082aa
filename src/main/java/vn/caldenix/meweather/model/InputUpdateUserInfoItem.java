package vn.caldenix.meweather.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request of updateUserInfo. Sent with createNoneNUllRequestBody, so only the field that was
 * set (name, or avatar as the Base64 text of an image file) goes out; the other stays null.
 */
public class InputUpdateUserInfoItem extends InputGetContentSessionItem {

    @SerializedName("avatar")
    @Expose
    private String avatar;
    @SerializedName("name")
    @Expose
    private String name;

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setName(String name) {
        this.name = name;
    }
}
