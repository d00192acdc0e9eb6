package app.presenter;

import android.graphics.PointF;

public interface MapView extends BaseView {

    void onMapReady();
    void moveTo(PointF geo);

    void onZoomIn();
    void onZoomOut();
    void setZoomLevel(int zoomLevel);

    void setCompassVisible(boolean visible);
    void setTrafficVisible(boolean visible);

    void centerOnUser();
    void clearMarkers();
    void refreshMap();
    void showLegend();
    void resetView();

    void setLocked(boolean locked);
    boolean isLocked();

    void setRotationEnabled(boolean enabled);
    void setSatelliteMode(boolean satellite);
}
