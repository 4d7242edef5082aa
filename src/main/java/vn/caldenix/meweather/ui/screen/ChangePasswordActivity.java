/*
 * Runs the screen where a signed-in user changes their password, using fields for the old
 * password, the new password and the new password typed again. Tapping the submit icon in the top
 * bar calls collectData, which checks the fields on the device and then hands off to
 * changePasswordOnServer. That method posts one request through the shared Retrofit client and
 * reports the result in a dialog or a toast. The oldPassword and newPassword fields carry the
 * checked values from collectData to the request and its callback, and isLoading stops a second
 * submit while a request is pending.
 */
package vn.caldenix.meweather.ui.screen;

import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonParseException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vn.caldenix.meweather.R;
import vn.caldenix.meweather.common.util.ActivityUtil;
import vn.caldenix.meweather.common.util.MessageBox;
import vn.caldenix.meweather.common.util.SettingHelper;
import vn.caldenix.meweather.common.util.Utils;
import vn.caldenix.meweather.common.webservice.RetrofitHttpApi;
import vn.caldenix.meweather.common.webservice.RetrofitHttpConfig;
import vn.caldenix.meweather.common.webservice.RetrofitHttpUtils;
import vn.caldenix.meweather.constraint.Constraint;
import vn.caldenix.meweather.model.InputChangePasswordItem;
import vn.caldenix.meweather.ui.base.EmBaseActivity;
import vn.caldenix.meweather.ui.popup.StatusDialog;

public class ChangePasswordActivity extends EmBaseActivity {
    /**
     * Each TextInputLayout shows the error for the edit text it wraps; ButterKnife.bind in
     * initView fills all six fields before any of them is used.
     */
    @BindView(R.id.til_old_pass) TextInputLayout tilOldPass;
    @BindView(R.id.tied_old_password) TextInputEditText tiedOldPassword ;
    @BindView(R.id.til_new_password) TextInputLayout tilNewPassword ;
    @BindView(R.id.tied_new_password) TextInputEditText tiedNewassword ;
    @BindView(R.id.til_reinput_new_password) TextInputLayout tilReInputNewPassword ;
    @BindView(R.id.tied_reinput_new_password) TextInputEditText tiedReinputNewassword ;

    /**
     * Written by collectData and read later by changePasswordOnServer and its callback, so they
     * always hold the values from the most recent submit.
     */
    private String oldPassword = "", newPassword = "";

    /**
     * @see EmBaseActivity#getMainLayout()
     */
    @Override
    protected int getMainLayout() {
        return R.layout.activity_change_password;
    }

    /**
     * @see EmBaseActivity#initView(Bundle)
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        // Must run before the watchers below are added, since they dereference the bound fields.
        ButterKnife.bind(this);

        tiedOldPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clears the error as soon as the field holds any text. Emptying the field again
                // does not bring the error back; only the next submit sets it.
                if (s.length() > 0) tilOldPass.setError(null);
            }
        });

        tiedNewassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) tilNewPassword.setError(null);
            }
        });

        tiedReinputNewassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) tilReInputNewPassword.setError(null);
            }
        });
    }

    /**
     * @see EmBaseActivity#initData(Bundle)
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        tvTopBarTitle.setText(R.string.change_password);

        ivRainMap.setVisibility(View.VISIBLE);
        ivRainMap.setImageResource(R.drawable.submit);
        // The top-bar image view serves as the submit button here, and taps are ignored while a
        // request is in flight.
        ivRainMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoading) return;
                collectData();
            }
        });
    }

    /**
     * @see EmBaseActivity#onStart()
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * @see EmBaseActivity#onStop()
     */
    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * @see EmBaseActivity#onDestroy()
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * @see EmBaseActivity#onPause()
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * @see EmBaseActivity#onResume()
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    private void collectData() {
        // Trimming makes a password of only spaces count as empty, and leading or trailing spaces
        // are never sent.
        oldPassword = tiedOldPassword.getText().toString().trim();
        newPassword = tiedNewassword.getText().toString().trim();
        String reInputNewpassWord = tiedReinputNewassword.getText().toString().trim();

        // Checks run in field order and return at the first failure, so one tap shows at most one
        // error. For example, with the old and new fields both empty, only the old field is
        // marked.
        if (Utils.isNullOrEmpty(oldPassword)) {
            tilOldPass.setError(getString(R.string.msg_input_old_pass));
            return;
        }

        if (Utils.isNullOrEmpty(newPassword)) {
            tilNewPassword.setError(getString(R.string.msg_input_new_pass));
            return;
        }

        if (Utils.isNullOrEmpty(reInputNewpassWord)) {
            tilReInputNewPassword.setError(getString(R.string.msg_input_retype_pass));
            return;
        }

        // The comparison is case-sensitive and runs on trimmed text, so "abc " matches "abc" but
        // "Abc" does not.
        if (!newPassword.equals(reInputNewpassWord)) {
            tilReInputNewPassword.setError(getString(R.string.msg_input_retype_pass_not_match));
            return;
        }
        changePasswordOnServer();

    }

    /**
     * Sends the change-password request to the server.
     * A response containing "error_code":0 means success.
     */
    private void changePasswordOnServer() {
        ActivityUtil.hideSoftKeyboard(this);
        // Repeats the click guard; the keyboard is hidden even when this check skips the request.
        if(isLoading) return;

        //Change pass
        InputChangePasswordItem inputItem = new InputChangePasswordItem();
        inputItem.setCmdCode("changePassword");
        // Requires Constraint.loginItem to be set when this runs, because its session is read
        // without a null check.
        inputItem.setSession(Constraint.loginItem.getSession());
        inputItem.setOldPassword(oldPassword);
        inputItem.setNewPassword(newPassword);


        // Every callback path below calls hideLoading to end the loading state started here.
        showLoading();

        // Points the shared client at HOST_URL before the call is built, whatever host it was last
        // set to.
        RetrofitHttpApi.INSTANCE.reset();
        RetrofitHttpApi.INSTANCE.setHostUrl(RetrofitHttpConfig.HOST_URL);
        Call<ResponseBody> sendRequest = RetrofitHttpApi.INSTANCE.EmozikHttpService().getContentFormServer(RetrofitHttpUtils.createRequestBody(inputItem));
        // The call is recorded in listRequest, which is held by the base activity.
        listRequest.add(sendRequest);
        sendRequest.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String stringResult = "";
                    // Runs before the body is read, so loading ends whether the reply turns out to
                    // be a success, an error or unreadable.
                    hideLoading();

                    try {
                        // If reading the body throws, stringResult stays empty and the
                        // empty-response toast below is shown.
                        stringResult = response.body().string();
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    if(!TextUtils.isEmpty(stringResult)){
                        // Success is found by a plain text match on the raw body, with no JSON
                        // parsing. For example, {"error_code":0} passes, while {"error_code": 0}
                        // with a space, or "error_code":1, leads to the error toast.
                        if(stringResult.contains("\"error_code\":0")){
                            // Only on success is the new password stored under the key "pw"
                            // through SettingHelper.
                            new StatusDialog(ChangePasswordActivity.this, getString(R.string.msg_change_pass_success), StatusDialog.SUCCESS).dialog.show();


                            //Success
                            SettingHelper.putString(getApplicationContext(), "pw", newPassword);
                        }else {
                            MessageBox.showToast(getApplicationContext(), getString(R.string.msg_change_pass_error));
                        }
                    } else {
                        MessageBox.showToast(getApplicationContext(), getString(R.string.msg_http_response_error));
                    }
                } catch (JsonParseException e) {
                    MessageBox.showToast(getApplicationContext(), getString(R.string.msg_parse_error));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                try {
                    // Runs when the request fails to complete; any exception thrown while hiding
                    // the loading state or showing the toast is swallowed.
                    hideLoading();
                    MessageBox.showToast(getApplicationContext(), getString(R.string.msg_http_error));
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * empty implementation to click textView
     */
    @Override
    protected void emptyTextViewClick() {

    }
}
