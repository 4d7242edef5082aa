/*
 * Runs the screen for editing the user's display name, pre-filled with the current name from
 * Constraint.loginItem. On submit, the trimmed name is checked to be non-empty and then returned
 * to the calling activity as RESULT_OK with the extra "content", and the screen closes. This class
 * does not send the name to a server.
 */
package vn.caldenix.meweather.ui.screen;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import vn.caldenix.meweather.R;
import vn.caldenix.meweather.common.util.Utils;
import vn.caldenix.meweather.constraint.Constraint;
import vn.caldenix.meweather.ui.base.EmBaseActivity;

public class ChangeUserNameActivity extends EmBaseActivity {
    /**
     * Filled by ButterKnife.bind in initView; the layout shows errors while the edit text holds
     * the name.
     */
    @BindView(R.id.til_username) TextInputLayout tilUsername;
    @BindView(R.id.tied_username) TextInputEditText tiedUsername;

    /**
     * Set only in collectData, which copies it into the result intent.
     */
    private String userName = "";

    /**
     * @see EmBaseActivity#getMainLayout()
     */
    @Override
    protected int getMainLayout() {
        return R.layout.activity_change_username;
    }

    /**
     * @see EmBaseActivity#initView(Bundle)
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        ButterKnife.bind(this);

        tiedUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clears the empty-name error once any text is present; submitting again resets it
                // if needed.
                if (s.length() > 0) tilUsername.setError(null);
            }
        });
    }

    /**
     * @see EmBaseActivity#initData(Bundle)
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        tvTopBarTitle.setText(R.string.display_name);

        ivRainMap.setVisibility(View.VISIBLE);
        ivRainMap.setImageResource(R.drawable.submit);
        ivRainMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps while the base activity reports a load in progress.
                if (isLoading) return;
                collectData();
            }
        });

        // Pre-fills only a non-empty name. Constraint.loginItem must not be null here, because it
        // is read without a check.
        if (!Utils.isNullOrEmpty(Constraint.loginItem.getName()))
            tiedUsername.setText(Constraint.loginItem.getName());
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
        // Trimming means a name of only spaces is rejected, and the value returned has no leading
        // or trailing spaces.
        userName = tiedUsername.getText().toString().trim();
        if (Utils.isNullOrEmpty(userName)) {
            tilUsername.setError(getString(R.string.msg_input_display_username));
            return;
        }

        Intent returnIntent = new Intent();
        // The caller must read the name from the extra "content"; RESULT_OK is set only on this
        // path.
        returnIntent.putExtra("content", userName);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    /**
     * empty implementation to click textView
     */
    @Override
    protected void emptyTextViewClick() {

    }
}
