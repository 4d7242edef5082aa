/*
 * Opens the login screen when the intent's is_loginout flag is set, forwarding that flag and the
 * autologin value (true by default). The screen then closes itself.
 */
package vn.caldenix.meweather.ui.screen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import vn.caldenix.meweather.R;

public class FireBaseMessageLoadDataScreen extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_gcm_load_data);
		if(getIntent().getBooleanExtra("is_loginout", false)){
			Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
			intent.putExtra("is_loginout", true);
			intent.putExtra("autologin", getIntent().getBooleanExtra("autologin", true));
			startActivity(intent);
		}
		// The activity finishes whether or not login was started. onResume calls finish as well.
		finish();
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	protected void onResume() {
		super.onResume();
		finish();
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
