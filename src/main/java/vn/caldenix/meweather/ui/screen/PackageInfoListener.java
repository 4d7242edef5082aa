package vn.caldenix.meweather.ui.screen;

/**
 * Receives a layer click as a type string plus a URL.
 */
public interface PackageInfoListener {
	public void onLayerClick(String type, String url);
}
