/*
 * Lets the user enter a phone number and ask the server for a password, either as a sign-in
 * request or as a reset request. A tap on the button runs collectData, which validates the number,
 * and then requestPasswordFromServer, which normalizes it and posts it through the shared Retrofit
 * client. The callback parses a DefaultResponse and, on error code 0, swaps the form for a success
 * message. The back-to-login link hands the entered phone back to the caller. The base class's
 * isLoading flag keeps a second request from starting while one is in flight.
 */
package vn.caldenix.meweather.ui.screen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vn.caldenix.meweather.R;
import vn.caldenix.meweather.common.customView.OnKeyboardVisibilityListener;
import vn.caldenix.meweather.common.util.ActivityUtil;
import vn.caldenix.meweather.common.util.MessageBox;
import vn.caldenix.meweather.common.util.Utils;
import vn.caldenix.meweather.common.webservice.DefaultResponse;
import vn.caldenix.meweather.common.webservice.RetrofitHttpApi;
import vn.caldenix.meweather.common.webservice.RetrofitHttpConfig;
import vn.caldenix.meweather.common.webservice.RetrofitHttpUtils;
import vn.caldenix.meweather.model.InputForgetPasswordItem;
import vn.caldenix.meweather.ui.base.EmBaseActivity;

public class ForgetPasswordActivity extends EmBaseActivity {
    @BindView(R.id.til_phone)
    TextInputLayout tilPhone;
    @BindView(R.id.tied_phone)
    TextInputEditText tiedPhone;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_welcome)
    TextView tvWelcome;
    @BindView(R.id.btn_get_password)
    Button btnGetPass;
    /**
     * Written by collectData before validation and replaced with the normalized form on request,
     * so the value returned by onBackToLoginClick can be a number that failed the check.
     */
    private String phone = "";
    /**
     * Taken from the launching intent and defaulting to "signin"; it is sent as the command code
     * and also picks which success message is shown.
     */
    private String cmd = "";

    @OnClick(R.id.btn_get_password)
    public void onGetNewPasswordClick() {
        collectData();
    }

    @OnClick(R.id.tv_login)
    public void onBackToLoginClick() {
        // A result is set only if a number was typed; otherwise the caller receives the activity's
        // default result with no data.
        if (!Utils.isNullOrEmpty(phone)) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("us", phone);
            setResult(Activity.RESULT_OK, resultIntent);
        }
        finish();
    }

    @Override
    protected void emptyTextViewClick() {

    }

    @Override
    protected int getMainLayout() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        // getStringExtra yields null when the extra is absent, and TextUtils.isEmpty treats null
        // and "" alike, so both fall back to sign-in mode.
        cmd = getIntent().getStringExtra("cmd");
        if (TextUtils.isEmpty(cmd)) {
            cmd = "signin";
        }
        tiedPhone.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // This only checks for non-blank text and clears or sets the error as the user
                // types; the real phone-format check happens on submit in collectData.
                if (s.toString().trim().length() > 0)
                    tilPhone.setError(null);
                else
                    tilPhone.setError(getString(R.string.msg_phone_incorrect));
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        // Hides the back-to-login link while the soft keyboard is open, which frees space in the
        // form, and shows it again when the keyboard closes.
        OnKeyboardVisibilityListener listener = new OnKeyboardVisibilityListener(findViewById(R.id.base_main_layout), Utils.getHeight(this));
        listener.addSoftKeyboardStateListener(new OnKeyboardVisibilityListener.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                tvLogin.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onSoftKeyboardClosed() {
                tvLogin.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        viewToolbar.setVisibility(View.GONE);
        btnGetPass.setText(R.string.btn_resetpwd);

    }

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
    }

    private void collectData() {
        // Ignores taps while the base class reports a request in progress.
        if (isLoading)
            return;
        phone = tiedPhone.getText().toString().trim();
        if (!Utils.isPhoneNumber(phone)) {
            tilPhone.setError(getString(R.string.msg_phone_incorrect));
            return;
        }
        requestPasswordFromServer();
    }

    private void requestPasswordFromServer() {
        // The keyboard is hidden before the loading check, so it closes even when the request is
        // skipped.
        ActivityUtil.hideSoftKeyboard(this);
        if (isLoading)
            return;
        // The normalized number is what gets sent and what the success messages and the back
        // result show.
        phone = Utils.normalizeMsisdn(phone);
        InputForgetPasswordItem item = new InputForgetPasswordItem();
        item.setCmdCode(cmd);
        item.setUsername(phone);
        showLoading();
        // Resets the shared API client and points it at the default host before each call, so no
        // earlier configuration carries over.
        RetrofitHttpApi.INSTANCE.reset();
        RetrofitHttpApi.INSTANCE.setHostUrl(RetrofitHttpConfig.HOST_URL);
        Call<ResponseBody> call = RetrofitHttpApi.INSTANCE.EmozikHttpService().getContentFormServer(RetrofitHttpUtils.createRequestBody(item));
        // Registers the call in the base class's request list.
        listRequest.add(call);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> responseBody) {
                try {
                    String response = "";
                    // The spinner is hidden first, so it goes away whatever the parse outcome.
                    hideLoading();
                    try {
                        // If there is no body, for example on an error status, the exception is
                        // caught and response stays empty, which leads to the generic error toast
                        // below.
                        response = responseBody.body().string();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!TextUtils.isEmpty(response)) {
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        Type type = new TypeToken<DefaultResponse>() {
                        }.getType();
                        DefaultResponse defaultResponse = gson.fromJson(response, type);
                        if (defaultResponse != null) {
                            // A null error code counts as failure; the null test also guards the
                            // unboxing in the == 0 comparison.
                            if (defaultResponse.getErrorCode() != null && defaultResponse.getErrorCode() == 0) {
                                tilPhone.setVisibility(View.GONE);
                                btnGetPass.setVisibility(View.GONE);
                                ivLogo.setImageResource(R.drawable.icon_success);
                                // The sign-in message needs both a server-echoed command code and
                                // sign-in mode; for example, cmd "reset" always shows the reset
                                // message.
                                if (!TextUtils.isEmpty(defaultResponse.getCmdCode()) && cmd.equals("signin")) {
                                    tvWelcome.setText(getString(R.string.msg_signin_success, phone));
                                } else {
                                    tvWelcome.setText(getString(R.string.msg_reset_pass_success, phone));
                                }
                            } else if (defaultResponse.getMessage() != null) {
                                // A server-supplied message is preferred over the generic error
                                // text.
                                MessageBox.showToast(getApplicationContext(), defaultResponse.getMessage());
                            } else {
                                MessageBox.showToast(getApplicationContext(), getString(R.string.msg_http_response_error));
                            }
                        } else {
                            MessageBox.showToast(getApplicationContext(), getString(R.string.msg_http_response_error));
                        }
                    } else {
                        MessageBox.showToast(getApplicationContext(), getString(R.string.msg_http_response_error));
                    }
                } catch (JsonParseException ex) {
                    MessageBox.showToast(getApplicationContext(), getString(R.string.msg_parse_error));
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                try {
                    // Runs on network or conversion failure; any exception raised while showing
                    // the toast is swallowed.
                    hideLoading();
                    MessageBox.showToast(getApplicationContext(), getString(R.string.msg_http_error));
                } catch (Exception ex) {

                }

            }
        });
    }
}
