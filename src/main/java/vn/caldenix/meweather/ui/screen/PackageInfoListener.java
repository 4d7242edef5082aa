package vn.caldenix.meweather.ui.screen;

/**
 * Receives a register click as the SMS shortcode to write to plus the command text to send.
 */
public interface PackageInfoListener {
	public void onLayerClick(String phone, String command);
}
