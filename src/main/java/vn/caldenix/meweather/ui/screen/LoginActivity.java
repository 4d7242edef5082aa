/*
 * Fills EmBaseActivity's hooks: getMainLayout names the layout, initView wires the views and
 * listeners, and initData chooses between auto-login, going straight to home and showing the form.
 * The sign-in button and auto-login both end in loginToServer. It posts the login command through
 * RetrofitHttpApi, puts the returned LoginItem in the process-wide Constraint.loginItem, and saves
 * the credentials only when error_code is 0. The register link and the forgot-password link both
 * open ForgetPasswordActivity, told apart by the cmd extra and the request code, and its result
 * fills the phone field.
 */
package vn.caldenix.meweather.ui.screen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vn.caldenix.meweather.R;
import vn.caldenix.meweather.common.util.ActivityUtil;
import vn.caldenix.meweather.common.util.MessageBox;
import vn.caldenix.meweather.common.util.SettingHelper;
import vn.caldenix.meweather.common.util.Utils;
import vn.caldenix.meweather.common.webservice.DefaultResponse;
import vn.caldenix.meweather.common.webservice.RetrofitHttpApi;
import vn.caldenix.meweather.common.webservice.RetrofitHttpConfig;
import vn.caldenix.meweather.common.webservice.RetrofitHttpUtils;
import vn.caldenix.meweather.constraint.Config;
import vn.caldenix.meweather.constraint.Constraint;
import vn.caldenix.meweather.model.InputLoginItem;
import vn.caldenix.meweather.model.LoginItem;
import vn.caldenix.meweather.ui.base.EmBaseActivity;

/**
 * Launcher and login screen. With saved "us"/"pw" and "autologin" (default true) it logs in at
 * once; opened by the launcher ("is_loginout" false) with nothing saved it goes straight to the
 * home screen; otherwise it shows the phone/password form.
 */
public class LoginActivity extends EmBaseActivity {
    /**
     * Looked up by id in initView; they stay null until then, so nothing may touch them before
     * initView has run.
     */
    TextInputLayout tilPhone;
    TextInputEditText tiedPhone;
    TextInputLayout tilPassword;
    TextInputEditText tiedPassword;
    Button btnSignIn;
    TextView tvForgetPassword;
    TextView tvRegister;

    @Override
    protected void emptyTextViewClick() {

    }

    @Override
    protected int getMainLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tilPhone = findViewById(R.id.til_phone);
        tiedPhone = findViewById(R.id.tied_phone);
        tilPassword = findViewById(R.id.til_password);
        tiedPassword = findViewById(R.id.tied_password);
        btnSignIn = findViewById(R.id.btn_sign_in);
        tvForgetPassword = findViewById(R.id.tv_forget_password);
        tvRegister = findViewById(R.id.tv_register);

        // The button only triggers validation; collectData decides whether a request goes out at
        // all.
        btnSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectData();
            }
        });
        tvForgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cmd extra picks the server command the shared screen sends (forgetPassword
                // here, signin for register), and the request code comes back with the result.
                openPasswordScreen(RetrofitHttpConfig.FORGET_PASSWORD, Constraint.RESULT_PAGE_CODE.FORGET_PASSWORD);
            }
        });
        tvRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPasswordScreen(RetrofitHttpConfig.SIGNIN, Constraint.RESULT_PAGE_CODE.SIGNIN);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // This screen runs without the base toolbar.
        viewToolbar.setVisibility(View.GONE);
        // A launcher intent carries no extra, so this is false; logout passes true, so the form
        // stays even when nothing is saved.
        boolean isLogout = getIntent().getBooleanExtra(Config.KEY_IS_LOGOUT, false);
        // Defaults to true so a plain start logs in with the saved account; home's sign-in passes
        // false, so a saved account does not log straight back in.
        boolean autoLogin = getIntent().getBooleanExtra(Config.KEY_IS_AUTOLOGIN, true);
        String us = SettingHelper.getString(getApplicationContext(), Config.KEY_USERNAME, "");
        String pw = SettingHelper.getString(getApplicationContext(), Config.KEY_PASSWORD, "");
        // Trace: us and pw both saved and autologin true leads to a hidden form and a login;
        // otherwise is_loginout false leads to home; otherwise nothing is done and the visible
        // form waits for input.
        if (!Utils.isNullOrEmpty(us) && !Utils.isNullOrEmpty(pw) && autoLogin) {
            // The form stays hidden while the saved account logs in; any failure shows it.
            tiedPhone.setText(us);
            showForm(false);
            loginToServer(us, pw);
        } else if (!isLogout) {
            // For example, a first launch with no saved us/pw and no extras opens home with an
            // empty loginItem, i.e. no session.
            openHome();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ForgetPasswordActivity hands back the number it sent the password to.
        if (resultCode == Activity.RESULT_OK && data != null && !Utils.isNullOrEmpty(data.getStringExtra(Config.KEY_USERNAME))) {
            tiedPhone.setText(data.getStringExtra(Config.KEY_USERNAME));
        }
    }

    /**
     * Shared by both links. onActivityResult here checks only resultCode and the us extra, so
     * requestCode just lets the two starts be told apart.
     */
    private void openPasswordScreen(String cmd, int requestCode) {
        Intent intent = new Intent(getApplicationContext(), ForgetPasswordActivity.class);
        intent.putExtra(Config.KEY_CMD, cmd);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Hides the whole form while the saved account logs in. Every reply and failure path calls
     * showForm(true) first, so a refused saved password still leaves a usable form.
     */
    private void showForm(boolean show) {
        int visibility = show ? View.VISIBLE : View.GONE;
        tilPhone.setVisibility(visibility);
        tilPassword.setVisibility(visibility);
        btnSignIn.setVisibility(visibility);
        tvForgetPassword.setVisibility(visibility);
        tvRegister.setVisibility(visibility);
    }

    /**
     * Home becomes the only activity of a new task, so back cannot return to the login form.
     */
    private void openHome() {
        Intent intent = new Intent(getApplicationContext(), ActivityHome.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    private void collectData() {
        // Taps while a login request is pending are ignored, so a double tap cannot send two
        // logins.
        if (isLoading)
            return;
        // The phone is trimmed but the password is not, so spaces inside a password count.
        String phone = tiedPhone.getText().toString().trim();
        String password = tiedPassword.getText().toString();
        // Both errors are set or cleared on every tap, so a corrected field loses its message. For
        // example, phone typed and password empty gives a null phone error, the password message,
        // and no request.
        tilPhone.setError(phone.isEmpty() ? getString(R.string.msg_input_phone) : null);
        tilPassword.setError(password.isEmpty() ? getString(R.string.msg_input_password) : null);
        if (phone.isEmpty() || password.isEmpty()) {
            return;
        }
        loginToServer(phone, password);
    }

    /**
     * Sends "login" with the normalised number; on success the number as typed and the password
     * are saved for the next auto-login.
     */
    private void loginToServer(final String phone, final String password) {
        ActivityUtil.hideSoftKeyboard(this);
        InputLoginItem item = new InputLoginItem();
        item.setCmdCode(RetrofitHttpConfig.LOGIN);
        // The server gets the normalised number (0912000002 becomes 84912000002 in the tests),
        // while the raw phone argument is what gets saved under us.
        item.setMsisdn(Utils.normalizeMsisdn(phone));
        item.setPassword(password);
        showLoading();
        // The host is set again from RetrofitHttpConfig.HOST_URL on every login, so a value
        // changed at run time is used by the next attempt.
        RetrofitHttpApi.INSTANCE.reset();
        RetrofitHttpApi.INSTANCE.setHostUrl(RetrofitHttpConfig.HOST_URL);
        Call<ResponseBody> call = RetrofitHttpApi.INSTANCE.EmozikHttpService().getContentFormServer(RetrofitHttpUtils.createRequestBody(item));
        listRequest.add(call);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> responseBody) {
                try {
                    // Loading ends and the form reappears before parsing, so every outcome below
                    // leaves the form visible; only success leaves, through openHome.
                    hideLoading();
                    showForm(true);
                    String response = "";
                    try {
                        // On a non-2xx reply body() is null. The call throws here and the
                        // exception is swallowed, so response stays empty, defaultResponse stays
                        // null, and the generic error toast is shown.
                        response = responseBody.body().string();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    DefaultResponse<LoginItem> defaultResponse = null;
                    if (!TextUtils.isEmpty(response)) {
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        defaultResponse = gson.fromJson(response, new TypeToken<DefaultResponse<LoginItem>>() {
                        }.getType());
                    }
                    // Checks run in this order: nothing parsed gives the generic error; error_code
                    // present and 0 with a result gives success; otherwise the server's message,
                    // then error_msg, then the generic text. For example, error_code 1 with a
                    // message shows that message.
                    if (defaultResponse == null) {
                        MessageBox.showToast(getApplicationContext(), getString(R.string.msg_http_response_error));
                    } else if (defaultResponse.getErrorCode() != null && defaultResponse.getErrorCode() == 0 && defaultResponse.getResult() != null) {
                        // Process-wide, so a new login replaces whatever user was held before.
                        Constraint.loginItem = defaultResponse.getResult();
                        // Saved only after success, so a wrong password never overwrites the
                        // stored one.
                        SettingHelper.putString(getApplicationContext(), Config.KEY_USERNAME, phone);
                        SettingHelper.putString(getApplicationContext(), Config.KEY_PASSWORD, password);
                        openHome();
                    } else if (!Utils.isNullOrEmpty(defaultResponse.getMessage())) {
                        MessageBox.showToast(getApplicationContext(), defaultResponse.getMessage());
                    } else if (!Utils.isNullOrEmpty(defaultResponse.getErrorMsg())) {
                        MessageBox.showToast(getApplicationContext(), defaultResponse.getErrorMsg());
                    } else {
                        MessageBox.showToast(getApplicationContext(), getString(R.string.msg_http_response_error));
                    }
                } catch (JsonParseException ex) {
                    // A malformed body makes fromJson throw JsonParseException, which shows the
                    // parse error; the form is already visible by then.
                    MessageBox.showToast(getApplicationContext(), getString(R.string.msg_parse_error));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                try {
                    // Reached when the host cannot be reached, for example when nothing is
                    // listening on the port. Saved credentials and loginItem are left as they
                    // were.
                    hideLoading();
                    showForm(true);
                    MessageBox.showToast(getApplicationContext(), getString(R.string.msg_http_error));
                } catch (Exception ex) {

                }
            }
        });
    }
}
