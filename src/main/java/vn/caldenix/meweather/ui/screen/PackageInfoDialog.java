/*
 * Builds, at construction, a centred, untitled Dialog with a transparent window background from
 * popup_package_info, and fills it from one PackageItem: an optional title, a button labelled with
 * the package name and an HTML body formatted from its info, price, keyword and shortcode. The
 * dialog is built but not shown here; it is exposed through the public dialog field. Tapping the
 * button dismisses the dialog and passes the shortcode and keyword to the listener given to
 * setListner, which is read at click time, so it may be set after construction.
 */
package vn.caldenix.meweather.ui.screen;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import vn.caldenix.meweather.R;
import vn.caldenix.meweather.common.util.Utils;
import vn.caldenix.meweather.model.PackageItem;

public class PackageInfoDialog implements View.OnClickListener {

	private Context context;
	public Dialog dialog = null;
	PackageItem packageItem;
	private PackageInfoListener listener;

	public PackageInfoDialog(Context context, PackageItem packageItem, String title) {
		super();
		this.context = context;
		this.packageItem = packageItem;
		createActivity(title);
	}

	void createActivity(String title) {
		dialog = new Dialog(context);
		// The no-title feature has to be requested before setContentView; Android throws if the
		// content is added first.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.popup_package_info);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.getWindow().setGravity(Gravity.CENTER);

		// A null or empty title leaves the title as the layout defines it. Otherwise the
		// string itself becomes the visible title text.
		if (!Utils.isNullOrEmpty(title)) {
			TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_title);
			tvTitle.setVisibility(View.VISIBLE);
			tvTitle.setText(title);
		}

		TextView tvContent = (TextView) dialog.findViewById(R.id.tv_content);
		Button btnReg = (Button) dialog.findViewById(R.id.btn_reg);

		// With a null item, the button text and the body keep whatever the layout defines.
		if (packageItem != null) {
			btnReg.setText(packageItem.getName());
			
			String packageContent = context.getString(R.string.package_content, packageItem.getInfo(), packageItem.getPrice(), packageItem.getRegKeyword(), packageItem.getRegShortcode()+"");
			tvContent.setText(Utils.fromHtml(packageContent));
		}

		// The register button dismisses and hands the shortcode and keyword to the listener; the
		// root view only dismisses the dialog.
		btnReg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (listener != null) {
					listener.onLayerClick(packageItem.getRegShortcode(), packageItem.getRegKeyword());
				}
			}
		});

		dialog.findViewById(R.id.main).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		}

		public void setListner(PackageInfoListener listener) {
			this.listener = listener;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			
			default:
				break;
			}
		}

		
	}
