/*
 * Shows the signed-in user's profile and package, and lets the user rename themselves or replace
 * the avatar. initData first draws the login record already held in Constraint.loginItem; on the
 * first onResume two requests go out, one for package data that fills listPackage and the package
 * labels, and one for a fresh user record. A new name (returned from ChangeUserNameActivity) or a
 * new avatar (from the camera or gallery picker) is sent as an updateUserInfo request, and a
 * successful reply replaces Constraint.loginItem and redraws through initDUserInfo. Every request
 * reads the session from Constraint.loginItem, so it must be set before this screen opens.
 */
package vn.caldenix.meweather.ui.screen;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vn.caldenix.meweather.R;
import vn.caldenix.meweather.common.customView.CircleImageView;
import vn.caldenix.meweather.common.util.ActivityUtil;
import vn.caldenix.meweather.common.util.Base64;
import vn.caldenix.meweather.common.util.MessageBox;
import vn.caldenix.meweather.common.util.Utils;
import vn.caldenix.meweather.common.webservice.DefaultResponse;
import vn.caldenix.meweather.common.webservice.RetrofitHttpApi;
import vn.caldenix.meweather.common.webservice.RetrofitHttpConfig;
import vn.caldenix.meweather.common.webservice.RetrofitHttpUtils;
import vn.caldenix.meweather.constraint.Constraint;
import vn.caldenix.meweather.model.InputGetContentSessionItem;
import vn.caldenix.meweather.model.InputUpdateUserInfoItem;
import vn.caldenix.meweather.model.LoginItem;
import vn.caldenix.meweather.model.PackageItem;
import vn.caldenix.meweather.ui.base.EmBaseActivity;

/**
 * Screen chứa thông tin người dùng
 */

public class UserInfoActivity extends EmBaseActivity {

    /**
     * avatarUrl holds either a server URL starting with "http" or a local file path chosen on the
     * device; initDUserInfo, showFullAvatar and updateAvatar all decide what to do from which of
     * the two it is.
     */
    private String name = "", email = "", avatarUrl = "", address = "", birthday = "";
    private int sex = 1;
    private DisplayImageOptions options;

    @BindView(R.id.tv_sub_title)
    TextView tvSubtitle;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_package)
    TextView tvPackage;
    @BindView(R.id.tv_package_time)
    TextView tvPackageTime;
    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;
    /**
     * Stays empty until the getPackageInfo reply arrives, so showPackageInfo only reports that
     * there is no package before then.
     */
    ArrayList<PackageItem> listPackage = new ArrayList<>();

    /**
     * Khởi tạo view
     *
     * @param savedInstanceState
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Khởi tạo data
     *
     * @param savedInstanceState
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        tvTopBarTitle.setText(R.string.user_info);
        // The default avatar covers loading, an empty URI and a failed load; images are cached on
        // disk but not in memory.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_default_avatar)
                .showImageForEmptyUri(R.drawable.ic_default_avatar)
                .showImageOnFail(R.drawable.ic_default_avatar)
                .cacheInMemory(false).cacheOnDisk(true)
                .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        // Draws the cached login record at once, before the server returns a fresh one in
        // onResume.
        initDUserInfo();
    }

    @Override
    protected int getMainLayout() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void emptyTextViewClick() {

    }

    //------------------------------------------------------------------------------------------------------------------------------------

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        // isFirstLoad comes from the base activity; clearing it here sends the two requests only
        // on the first resume, not each time the user comes back to this screen.
        if (isFirstLoad) {
            isFirstLoad = false;
            getPackageInfo();
            getUserInfo();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the display-name editor is handled. A blank or missing
        // "content" extra sends nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                switch (requestCode) {
                    case Constraint.RESULT_PAGE_CODE.EDIT_DISPLAY_NAME:
                        String content = data.getStringExtra("content");
                        if (!Utils.isNullOrEmpty(content)) {
                            changeDisplayName(content);
                        }
                        break;
                }
            }
        }
    }

    //------------------------------------------------------------------------------------------------------------------------------------

    /**
     * Hàm gọi để hiển thị dữ liệu lên view từ loginItem trên singleton
     */
    private void initDUserInfo() {
        // Hides the toolbar on every call, including the redraws after a server reply.
        viewToolbar.setVisibility(View.GONE);
        LoginItem item = Constraint.loginItem;
        if (item != null) {
            // Phần tên hiển thị
            tvSubtitle.setText(!Utils.isNullOrEmpty(Constraint.loginItem.getName()) ? Constraint.loginItem.getName() : Constraint.loginItem.getPhone());
            tvName.setText(!Utils.isNullOrEmpty(Constraint.loginItem.getName()) ? Constraint.loginItem.getName() : Constraint.loginItem.getPhone());
            tvId.setText(Constraint.loginItem.getPhone());

            // Phần avatar
            avatarUrl = item.getAvatar();
            if (!Utils.isNullOrEmpty(avatarUrl)) {
                String imageUri = ((!avatarUrl.startsWith("http")) ? "file:///" : "") + avatarUrl;
                ImageLoader.getInstance().displayImage(imageUri, ivAvatar, options);
            }
        }
    }

    /**
     * Click vào button thông tin gói cước
     */
    @OnClick(R.id.rl_package)
    public void showPackageInfo() {
        // Before the package reply arrives, or when it held no packages, a toast is shown and no
        // dialog opens.
        if (null == listPackage || listPackage.size() <= 0) {
            MessageBox.showToast(getApplicationContext(), R.string.not_package);
            return;
        }

        // Only the first package in the list is shown.
        PackageInfoDialog popupPackageInfo = new PackageInfoDialog(this, listPackage.get(0), "");
        popupPackageInfo.setListner(new PackageInfoListener() {
            @Override
            public void onLayerClick(String phone, String command) {
                // The dialog hands back a phone number and a command, which are passed to the SMS
                // sender.
                ActivityUtil.OpenSMSSender(UserInfoActivity.this, phone, command);
            }
        });
        popupPackageInfo.dialog.show();
    }

    /**
     * click hiển thị avatar tooltip full màn hình
     */
    @OnClick(R.id.iv_avatar)
    public void onShowFullAvatarClick() {
        showFullAvatar();
    }

    /**
     * EditProfile tên hiển thị
     */
    @OnClick(R.id.tv_name)
    public void editDisplayName() {
        Intent intent = new Intent(getApplicationContext(), ChangeUserNameActivity.class);
        startActivityForResult(intent, Constraint.RESULT_PAGE_CODE.EDIT_DISPLAY_NAME);
    }

    /**
     * Hiển thị popup edit avatar
     */
    @OnClick(R.id.rl_camera)
    public void onBtnEditAvatarClick() {
        MenuEditAvatarDialog popupEditAvatar = new MenuEditAvatarDialog(this, avatarUrl);
        popupEditAvatar.setListner(new PopupEditAvatarListener() {
            @Override
            public void onLayerClick(int type) {
                // Type 1 opens the camera and type 2 opens the gallery; any other value does
                // nothing.
                if (type == 1) {
                    takePicture();
                } else if (type == 2) {
                    selectImage();
                }
            }
        });
        popupEditAvatar.dialog.show();
    }

    /**
     * hiển thị full avatar
     */
    private void showFullAvatar() {
        // Does nothing when there is no avatar to show; otherwise the URL or local path is passed
        // as the "content" extra.
        String imageUrl = avatarUrl;
        if (!Utils.isNullOrEmpty(imageUrl)) {
            Intent intent = new Intent(getApplicationContext(), FullAvatarActivity.class);
            intent.putExtra("content", imageUrl);
            startActivity(intent);
        }
    }

    /**
     * Mở thư viện ảnh
     */
    private void selectImage() {
        // selectCount(1) caps the choice at one image, so the first entry of the result is the one
        // picked. The picked image is drawn into ivAvatar right away from the local file, before
        // the upload in updateAvatar is answered.
        Album.image(this) // Image selection.
                .multipleChoice() // single or multiple choice.
                .camera(true) // Whether the camera function is supported.
                .columnCount(3) // Column number of images.
                .selectCount(1) // Select how many pictures at most.
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(@NonNull ArrayList<AlbumFile> result) {
                        if (null != result) {
                            avatarUrl = result.get(0).getPath();
                            Album.getAlbumConfig().getAlbumLoader().load(ivAvatar, avatarUrl);
                            updateAvatar();
                        }
                    }
                })
                .onCancel(new Action<String>() {
                    @Override
                    public void onAction(@NonNull String result) {
                        Toast.makeText(UserInfoActivity.this, R.string.canceled, Toast.LENGTH_LONG).show();
                    }
                })
                .start();
    }

    /**
     * Mở camera chụp ảnh
     */
    private void takePicture() {
        Album.camera(this) // Image capture.
                .image() // Image capture.
                .onResult(new Action<String>() {
                    @Override
                    public void onAction(@NonNull String result) {
                        // The camera returns the path of the captured file; like a gallery pick,
                        // it is shown at once and then uploaded.
                        avatarUrl = result;
                        Album.getAlbumConfig().getAlbumLoader().load(ivAvatar, result);
                        updateAvatar();
                    }
                })
                .onCancel(new Action<String>() {
                    @Override
                    public void onAction(@NonNull String result) {
                        Toast.makeText(UserInfoActivity.this, R.string.canceled, Toast.LENGTH_LONG).show();
                    }
                })
                .start();
    }

    /**
     * Cập nhật avatar thay đổi
     */
    private void updateAvatar() {
        // Sends the file's contents as Base64 only when avatarUrl is a local path. When it is
        // empty or a server URL, the request still goes out without an avatar field. Any failure
        // while reading the file or building the request is printed and no request is sent.
        try {
            InputUpdateUserInfoItem item = new InputUpdateUserInfoItem();
            item.setCmdCode("updateUserInfo");
            item.setSession(Constraint.loginItem.getSession());

            // Chỉ gửi ảnh cục bộ, không gửi ảnh đã có trên server
            if (!Utils.isNullOrEmpty(avatarUrl) && !avatarUrl.startsWith("http")) {
                item.setAvatar(Base64.encodeFromFile(avatarUrl));
            }

            updateUserInfo(item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * đổi tên hiển thị
     *
     * @param name name
     */
    private void changeDisplayName(String name) {
        // Sends only the session and the new name; the label changes only after the server
        // confirms, through initDUserInfo in updateUserInfo.
        try {
            InputUpdateUserInfoItem item = new InputUpdateUserInfoItem();
            item.setCmdCode("updateUserInfo");
            item.setSession(Constraint.loginItem.getSession());
            item.setName(name);

            updateUserInfo(item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //------------------------------------------------------------------------------------------------------------------------------------

    /**
     * Gọi lên server lấy thông tin user bằng session
     */
    private void getUserInfo() {
        // Works in the background: no loading indicator is shown, and a failed call, an empty
        // body, a non-zero error code or a parse error leaves the screen as it is.
        try {
            ActivityUtil.hideSoftKeyboard(this);
            InputGetContentSessionItem item = new InputGetContentSessionItem();
            item.setCmdCode("getUserInfo");
            item.setSession(Constraint.loginItem.getSession());

            // The shared RetrofitHttpApi instance is reset and given the host again before each
            // request, as updateUserInfo and getPackageInfo do too.
            RetrofitHttpApi.INSTANCE.reset();
            RetrofitHttpApi.INSTANCE.setHostUrl(RetrofitHttpConfig.HOST_URL);
            Call<ResponseBody> call = RetrofitHttpApi.INSTANCE.EmozikHttpService().getContentFormServer(RetrofitHttpUtils.createRequestBody(item));
            // The call is added to listRequest, a list kept by the base activity.
            listRequest.add(call);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        String _response = "";
                        try {
                            // If the body is null or cannot be read, the exception is printed and
                            // _response stays empty, so the reply is ignored.
                            _response = response.body().string();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        if (!TextUtils.isEmpty(_response)) {
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            DefaultResponse<LoginItem> defaultResponse = gson.fromJson(_response, new TypeToken<DefaultResponse<LoginItem>>() {
                            }.getType());
                            if (null != defaultResponse) {
                                // An error code of 0 means success. A null code is treated like a
                                // failure.
                                if (null != defaultResponse.getErrorCode() && 0 == defaultResponse.getErrorCode()) {
                                    if (null != defaultResponse.getResult()) {
                                        // The fresh record replaces the shared login record that
                                        // other screens read, then the labels and avatar are
                                        // redrawn from it.
                                        Constraint.loginItem = defaultResponse.getResult();
                                        initDUserInfo();
                                    }
                                } else {
                                    String message = defaultResponse.getMessage();
                                }
                            }
                        }
                    } catch (JsonParseException ex) {
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Cập nhật thay đổi thông tin người dùng, tên hiển thị, avatar
     *
     * @param item item
     */
    private void updateUserInfo(InputUpdateUserInfoItem item) {
        // Shows the loading indicator before the call; both onResponse and onFailure hide it
        // again. The request body is built with createNoneNUllRequestBody, whereas getUserInfo
        // uses createRequestBody.
        try {
            ActivityUtil.hideSoftKeyboard(this);
            showLoading();

            RetrofitHttpApi.INSTANCE.reset();
            RetrofitHttpApi.INSTANCE.setHostUrl(RetrofitHttpConfig.HOST_URL);
            Call<ResponseBody> call = RetrofitHttpApi.INSTANCE.EmozikHttpService().getContentFormServer(RetrofitHttpUtils.createNoneNUllRequestBody(item));
            listRequest.add(call);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        hideLoading();
                        String _response = "";
                        try {
                            _response = response.body().string();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        if (!TextUtils.isEmpty(_response)) {
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            DefaultResponse<LoginItem> defaultResponse = gson.fromJson(_response, new TypeToken<DefaultResponse<LoginItem>>() {
                            }.getType());
                            // Outcomes: an unparsable body gives the generic error toast; code 0
                            // with a result replaces Constraint.loginItem, redraws and confirms;
                            // code 0 without a result shows the update error; any other code shows
                            // the server's message, or the generic error if it sent none.
                            if (null == defaultResponse) {
                                MessageBox.showToast(getApplicationContext(), getString(R.string.msg_http_response_error));
                            } else if (null != defaultResponse.getErrorCode() && 0 == defaultResponse.getErrorCode()) {
                                if (defaultResponse.getResult() != null) {
                                    Constraint.loginItem = defaultResponse.getResult();
                                    initDUserInfo();
                                    MessageBox.showToast(getApplicationContext(), R.string.update_user_info_success);
                                } else {
                                    MessageBox.showToast(getApplicationContext(), R.string.update_user_info_error);
                                }
                            } else {
                                if (null != defaultResponse.getMessage()) {
                                    MessageBox.showToast(getApplicationContext(), defaultResponse.getMessage());
                                } else {
                                    MessageBox.showToast(getApplicationContext(), getString(R.string.msg_http_response_error));
                                }
                            }
                        } else {
                            // An empty or unreadable body is reported with the same generic error
                            // as a null parse result.
                            MessageBox.showToast(getApplicationContext(), getString(R.string.msg_http_response_error));
                        }
                    } catch (JsonParseException ex) {
                        // Malformed JSON gets its own parse-error toast, unlike the silent
                        // handling in getUserInfo and getPackageInfo.
                        MessageBox.showToast(getApplicationContext(), getString(R.string.msg_parse_error));
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    try {
                        hideLoading();
                        // A network failure, with no reply at all, gets the HTTP error toast,
                        // separate from the response errors above.
                        MessageBox.showToast(getApplicationContext(), getString(R.string.msg_http_error));
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            // Reached when building or sending the request throws before a callback is set up.
            MessageBox.showToast(getApplicationContext(), getString(R.string.msg_http_response_error));
        }
    }

    /**
     * Unlike getUserInfo, this has no outer try, so a null Constraint.loginItem makes the session
     * lookup throw here. The reply replaces listPackage, which showPackageInfo reads later.
     */
    private void getPackageInfo() {
        InputGetContentSessionItem item = new InputGetContentSessionItem();
        item.setCmdCode("getPackageInfo");
        item.setSession(Constraint.loginItem.getSession());

        RetrofitHttpApi.INSTANCE.reset();
        RetrofitHttpApi.INSTANCE.setHostUrl(RetrofitHttpConfig.HOST_URL);
        Call<ResponseBody> call = RetrofitHttpApi.INSTANCE.EmozikHttpService().getContentFormServer(RetrofitHttpUtils.createNoneNUllRequestBody(item));
        listRequest.add(call);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String _response = "";
                    try {
                        _response = response.body().string();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!TextUtils.isEmpty(_response)) {
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        DefaultResponse<ArrayList<PackageItem>> defaultResponse = gson.fromJson(_response, new TypeToken<DefaultResponse<ArrayList<PackageItem>>>() {
                        }.getType());
                        if (null != defaultResponse) {
                            if (null != defaultResponse.getErrorCode() && 0 == defaultResponse.getErrorCode()) {
                                if (null != defaultResponse.getResult()) {
                                    // The list is cleared before refilling, so packages from an
                                    // earlier reply never pile up. An empty result list leaves the
                                    // labels and Constraint.packageItem as they were.
                                    listPackage.clear();
                                    listPackage.addAll(defaultResponse.getResult());
                                    for (int i = 0; i < listPackage.size(); i++) {
                                        PackageItem item = listPackage.get(i);
                                        // Each pass overwrites Constraint.packageItem and both
                                        // labels, so after the loop they all reflect the last
                                        // package in the list.
                                        Constraint.packageItem = item;
                                        // Records, in milliseconds since the epoch, when this
                                        // package data was fetched.
                                        Constraint.packageItem.setTimeGetInfo(System.currentTimeMillis());
                                        String time = item.getExpireTime();
                                        // Status 1 shows the package name and its expiry time. An
                                        // empty expiry time leaves the time label as it was. Any
                                        // other status, including null, shows the "not registered"
                                        // text and clears the time.
                                        if (item.getStatus() != null && item.getStatus() == 1) {
                                            tvPackage.setText(item.getName());

                                            if (!Utils.isNullOrEmpty(time)) {
                                                tvPackageTime.setText(time);
                                            }
                                        } else {
                                            tvPackage.setText(R.string.not_reg_package);
                                            tvPackageTime.setText("");
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (JsonParseException ex) {
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }
}
