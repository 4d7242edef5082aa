package vn.caldenix.meweather.ui.screen;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;

import vn.caldenix.meweather.R;
import vn.caldenix.meweather.common.customView.TouchImageView;
import vn.caldenix.meweather.common.util.Utils;

/**
 * Shows the avatar given in the "content" extra full screen; the close button
 * finishes the screen.
 */
public class FullAvatarActivity extends AppCompatActivity {

    @BindView(R.id.iv_avatar_full)
    TouchImageView iVAvatarFull;

    @OnClick(R.id.iv_close)
    void onBtnCloseFullAvatarClick() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_avatar);
        ButterKnife.bind(this);
        String avatarUrl = getIntent().getStringExtra("content");
        if (!Utils.isNullOrEmpty(avatarUrl)) {
            // Like UserInfoActivity: anything not starting with "http" is a local file path.
            String imageUri = ((!avatarUrl.startsWith("http")) ? "file:///" : "") + avatarUrl;
            ImageLoader.getInstance().displayImage(imageUri, iVAvatarFull);
        }
    }
}
