/*
 * A feedback screen where the top bar's right icon acts as the submit button. On a tap, the
 * trimmed text is checked, the keyboard is hidden, and the text is sent with the login session as
 * an "updateFeedback" command through the shared Retrofit client. The reply is parsed as a
 * DefaultResponse. A non-zero error code shows the server's message, zero shows a success dialog
 * that closes itself, and bad or missing replies or network failures show error toasts. The
 * loading indicator is shown before the call and hidden in both callbacks.
 */
package vn.caldenix.meweather.ui.screen;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vn.caldenix.meweather.R;
import vn.caldenix.meweather.common.util.ActivityUtil;
import vn.caldenix.meweather.common.util.MessageBox;
import vn.caldenix.meweather.common.util.Utils;
import vn.caldenix.meweather.common.webservice.DefaultResponse;
import vn.caldenix.meweather.common.webservice.RetrofitHttpApi;
import vn.caldenix.meweather.common.webservice.RetrofitHttpConfig;
import vn.caldenix.meweather.common.webservice.RetrofitHttpUtils;
import vn.caldenix.meweather.constraint.Constraint;
import vn.caldenix.meweather.model.InputUpdateFeedbackItem;
import vn.caldenix.meweather.ui.base.EmBaseActivity;
import vn.caldenix.meweather.ui.popup.StatusDialog;

public class FeedBackActivity extends EmBaseActivity {

    @BindView(R.id.ed_question)
    EditText edQuestion;

    private final String LOG_TAG = FeedBackActivity.class.getSimpleName();

    // Runs the success dialog's delayed dismiss; cleared at destroy with the dialog's window.
    private final Handler handler = new Handler();

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Must run before the submit click reads edQuestion.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        tvTopBarTitle.setText(R.string.feedback);

        ivRainMap.setVisibility(View.VISIBLE);
        ivRainMap.setImageResource(R.drawable.submit);

        ivRainMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming makes input of only whitespace count as empty, so no request is sent
                // for it.
                String question = edQuestion.getText().toString().trim();

                if (Utils.isNullOrEmpty(question)) {
                    MessageBox.showToast(FeedBackActivity.this.getApplicationContext(), R.string.msg_input_feedback);
                    return;
                }

                ActivityUtil.hideSoftKeyboard(FeedBackActivity.this);
                sendQuestion(question);
            }
        });
    }

    @Override
    protected int getMainLayout() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    @Override
    protected void emptyTextViewClick() {

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Clears the base class's first-load flag on the first resume; this screen does nothing
        // else with it.
        if (isFirstLoad) {
            isFirstLoad = false;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    private void sendQuestion(String question) {
        showLoading();

        InputUpdateFeedbackItem input = new InputUpdateFeedbackItem();
        input.setCmdCode("updateFeedback");
        // Constraint.loginItem must be set by this point, or building the request fails.
        input.setSession(Constraint.loginItem.getSession());
        input.setFeedback(question);

        // The shared client is reset and pointed at HOST_URL before the service for this call is
        // built.
        RetrofitHttpApi.INSTANCE.reset();
        RetrofitHttpApi.INSTANCE.setHostUrl(RetrofitHttpConfig.HOST_URL);

        Call<ResponseBody> call = RetrofitHttpApi.INSTANCE.EmozikHttpService().getContentFormServer(RetrofitHttpUtils.createNoneNUllRequestBody(input));
        // Kept in the base class's request list together with any other calls this screen has
        // started.
        listRequest.add(call);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Loading is hidden first, so it goes away whatever the reply turns out to be.
                    hideLoading();

                    String jsonResult = "";
                    try {
                        // Retrofit gives a null body for non-2xx replies, and the exception that
                        // follows is caught, so an HTTP error status ends in the response-error
                        // toast below.
                        jsonResult = response.body().string();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (!TextUtils.isEmpty(jsonResult)) {
                        // The wildcard type lets any payload parse, since only the error code and
                        // message are read.
                        Type defaultResponseType = new TypeToken<DefaultResponse<?>>() {
                        }.getType();
                        DefaultResponse defaultResponse = new GsonBuilder()
                                .serializeNulls()
                                .create().fromJson(jsonResult, defaultResponseType);

                        // A reply without an error code is handled like an empty one.
                        if (defaultResponse != null && defaultResponse.getErrorCode() != null) {
                            // Zero means success. For example, errorCode 5 shows that reply's
                            // errorMsg as a toast.
                            if (defaultResponse.getErrorCode() != 0) {
                                MessageBox.showToast(FeedBackActivity.this.getApplicationContext(), defaultResponse.getErrorMsg());
                            } else {
                                final StatusDialog statusDialog = new StatusDialog(FeedBackActivity.this, getString(R.string.send_feedback_success), StatusDialog.SUCCESS);
                                statusDialog.dialog.show();

                                // The success dialog closes itself after 2000 ms, and the screen
                                // stays open; leaving earlier cancels the dismiss.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        statusDialog.dialog.dismiss();
                                    }
                                }, 2000);
                            }
                        } else {
                            MessageBox.showToast(FeedBackActivity.this.getApplicationContext(), getString(R.string.msg_http_response_error));
                        }
                    } else {
                        MessageBox.showToast(FeedBackActivity.this.getApplicationContext(), getString(R.string.msg_http_response_error));
                    }
                } catch (JsonParseException jex) {
                    MessageBox.showToast(FeedBackActivity.this.getApplicationContext(), getString(R.string.msg_parse_error));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                try {
                    // Any exception from hiding the loading view or showing the toast is
                    // swallowed.
                    hideLoading();
                    MessageBox.showToast(FeedBackActivity.this.getApplicationContext(), getString(R.string.msg_http_error));
                } catch (Exception ex) {
                }
            }
        });
    }
}
