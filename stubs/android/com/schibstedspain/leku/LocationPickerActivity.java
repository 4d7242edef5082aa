/*
 * Stand-in for leku's LocationPickerActivity (com.schibstedspain.leku), a map location picker
 * built on Google's map services, which no registry here serves. Written from the app's caller
 * (FarvoritePointActivity): the Builder makes the intent, and the activity is a plain form with the
 * start latitude and longitude in two fields and an OK button. OK returns RESULT_OK with the extras
 * "latitude", "longitude" (doubles) and "location_address" (the two numbers joined). Its views are
 * built in code, so it needs no resources; the manifest must give it an AppCompat theme.
 */
package com.schibstedspain.leku;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

/**
 * Lets the user pick a location by its coordinates.
 */
public class LocationPickerActivity extends AppCompatActivity {

    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    public static final String LOCATION_ADDRESS = "location_address";

    private EditText edLatitude;
    private EditText edLongitude;

    /**
     * Builds the intent that opens the picker.
     */
    public static class Builder {

        private double latitude;
        private double longitude;

        public Builder() {
        }

        /** The location the picker starts at. */
        public Builder withLocation(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
            return this;
        }

        /** Place search by name: this stand-in has none, so it changes nothing. */
        public Builder withGooglePlacesEnabled() {
            return this;
        }

        /** The locale a place search keeps to: no place search here either. */
        public Builder withSearchZone(String zone) {
            return this;
        }

        public Intent build(Context context) {
            return new Intent(context, LocationPickerActivity.class)
                    .putExtra(LATITUDE, latitude)
                    .putExtra(LONGITUDE, longitude);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        double startLat = intent.getDoubleExtra(LATITUDE, 0d);
        double startLng = intent.getDoubleExtra(LONGITUDE, 0d);

        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        edLatitude = addField(root, "Vĩ độ", startLat);
        edLongitude = addField(root, "Kinh độ", startLng);

        Button btnOk = new Button(this);
        btnOk.setId(View.generateViewId());
        btnOk.setText("OK");
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnLocation();
            }
        });
        root.addView(btnOk, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        setTitle("Chọn vị trí");
    }

    private EditText addField(LinearLayout root, String label, double value) {
        TextView tvLabel = new TextView(this);
        tvLabel.setText(label);
        root.addView(tvLabel);
        EditText field = new EditText(this);
        field.setId(View.generateViewId());
        field.setHint(label);
        field.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL
                | InputType.TYPE_NUMBER_FLAG_SIGNED);
        field.setText(String.valueOf(value));
        root.addView(field, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return field;
    }

    /**
     * Reads both fields; a value that is not a number keeps the picker open.
     * Otherwise the location goes back to the caller.
     */
    private void returnLocation() {
        Double latitude = readCoordinate(edLatitude);
        Double longitude = readCoordinate(edLongitude);
        if (latitude == null || longitude == null) {
            return;
        }
        Intent result = new Intent();
        result.putExtra(LATITUDE, latitude.doubleValue());
        result.putExtra(LONGITUDE, longitude.doubleValue());
        result.putExtra(LOCATION_ADDRESS, String.format(Locale.US, "%s, %s", latitude, longitude));
        setResult(RESULT_OK, result);
        finish();
    }

    private Double readCoordinate(EditText field) {
        try {
            return Double.parseDouble(field.getText().toString().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
