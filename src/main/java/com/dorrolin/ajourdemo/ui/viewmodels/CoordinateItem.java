package com.dorrolin.ajourdemo.ui.viewmodels;

/**
 * A GPS position of a registration, in degrees. Both values are stored as given.
 */
public class CoordinateItem {

    private Double latitude;

    private Double longitude;

    public CoordinateItem(Double latitude, Double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }
}
