/*
 * Shows messages to the user as toasts, or as AlertDialogs built with AlertDialog.Builder from
 * either plain strings or string resource IDs. Every showAlert, showConfirm and showOptionDialog
 * variant creates its dialog and shows it at once, while getAlertDialog returns an unshown Dialog
 * for the caller to show. Most alerts turn cancelling off, so only their buttons can close them.
 * showConnectionAlert also resets the shared SharedApplication.isShowingDialog flag when its
 * button is tapped.
 */
package vn.caldenix.meweather.common.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import vn.caldenix.meweather.R;
import vn.caldenix.meweather.SharedApplication;

public class MessageBox {

	/**
	 * Toasts here always use LENGTH_LONG; the int form takes a string resource ID, and the call
	 * must come from a thread with a Looper, normally the UI thread.
	 */
	public static void showToast(Context context, int message) {
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}

	public static void showToast(Context context, String message) {

		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}

	/**
	 * Can be called from a background thread because the toast is posted to the activity's UI
	 * thread; a null activity is ignored silently instead of throwing.
	 */
	public static void showToastOnUI(final Activity activity, final String message) {
		if (activity == null) {
			return;
		}

		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
			}
		});
	}

	/**
	 * With setCancelable(false), the back key and taps outside do not close the dialog, so the
	 * user must pick one of the two buttons.
	 */
	public static void showAlert(Context context, String title, String message, String btnText, DialogInterface.OnClickListener listener, String btnTextNo, DialogInterface.OnClickListener listenerNo) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title).setMessage(message).setPositiveButton(btnText, listener).setNegativeButton(btnTextNo, listenerNo);

		builder.setCancelable(false);
		builder.create().show();
	}

	/**
	 * Same as the previous overload, except that cancelable decides whether back or an outside tap
	 * may dismiss the dialog.
	 */
	public static void showAlert(Context context, String title, String message, String btnText, DialogInterface.OnClickListener listener, String btnTextNo, DialogInterface.OnClickListener listenerNo, boolean cancelable) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title).setMessage(message).setPositiveButton(btnText, listener).setNegativeButton(btnTextNo, listenerNo);

		builder.setCancelable(cancelable);
		builder.create().show();
	}

	/**
	 * The caller supplies only the positive action; the negative button is always the btn_no
	 * string with a listener that just dismisses. Cancelling stays at the builder default.
	 */
	public static void showConfirm(Context context, String title, String message, String btnText, DialogInterface.OnClickListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title).setMessage(message).setPositiveButton(btnText, listener).setNegativeButton(R.string.btn_no, getEmptyListener());

		builder.create().show();
	}

	public static void showAlert(Context context, int title, int message, int btnText, DialogInterface.OnClickListener listener, int btnTextNo, DialogInterface.OnClickListener listenerNo) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title).setMessage(message).setPositiveButton(btnText, listener).setNegativeButton(btnTextNo, listenerNo);

		builder.setCancelable(false);
		builder.create().show();
	}

	public static void showAlert(Context context, int title, int message, int btnText, DialogInterface.OnClickListener listener, int btnTextNo, DialogInterface.OnClickListener listenerNo, boolean cancelable) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title).setMessage(message).setPositiveButton(btnText, listener).setNegativeButton(btnTextNo, listenerNo);

		builder.setCancelable(cancelable);
		builder.create().show();
	}

	/**
	 * Only a positive button is set, and with cancelling off it is the sole way to close the
	 * dialog.
	 */
	public static void showAlert(Context context, String title, String message, String btnText, DialogInterface.OnClickListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title).setMessage(message).setPositiveButton(btnText, listener);

		builder.setCancelable(false);
		builder.create().show();
	}

	public static void showAlert(Context context, int title, int message, int btnText, DialogInterface.OnClickListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title).setMessage(message).setPositiveButton(btnText, listener);

		builder.setCancelable(false);
		builder.create().show();
	}

	/**
	 * Its only button just dismisses, so no callback reaches the caller.
	 */
	public static void showAlert(Context context, String title, String message, String btnText) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title).setMessage(message);
		builder.setPositiveButton(btnText, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setCancelable(false);
		builder.create().show();
	}

	public static void showAlert(Context context, int title, int message, int btnText) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title).setMessage(message);
		builder.setPositiveButton(btnText, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setCancelable(false);
		builder.create().show();
	}

	/**
	 * Same as the dismiss-only string alert, except that the button also clears the
	 * application-wide SharedApplication.isShowingDialog flag.
	 */
	public static void showConnectionAlert(Context context, String title, String message, String btnText) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title).setMessage(message);
		builder.setPositiveButton(btnText, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				SharedApplication.isShowingDialog = false;
				dialog.dismiss();
			}
		});
		builder.setCancelable(false);
		builder.create().show();
	}

	/**
	 * Each call returns a new listener that only dismisses the dialog; showConfirm uses it for its
	 * negative button.
	 */
	public static DialogInterface.OnClickListener getEmptyListener() {
		return new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		};
	}

	/**
	 * array is a string-array resource, and the listener's which argument is the index of the
	 * tapped item.
	 */
	public static void showOptionDialog(Context context, int title, int array, DialogInterface.OnClickListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title).
				setItems(array, listener);
		builder.create().show();
	}

	/**
	 * Builds a non-cancelable single-button dialog without showing it, so the caller holds the
	 * reference and decides when to show it.
	 */
	public static Dialog getAlertDialog(Context context, int title, int message, int btnText, DialogInterface.OnClickListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title).setMessage(message).setPositiveButton(btnText, listener);

		builder.setCancelable(false);
		return builder.create();
	}


	public static Dialog getAlertDialog(Context context, String title, String message, String btnText){
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title).setMessage(message);
		builder.setPositiveButton(btnText, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setCancelable(false);
		return builder.create();
	}



}
