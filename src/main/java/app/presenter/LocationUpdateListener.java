/*
 * Filters GPS fixes for RegistrationPresenter2 and applies the first usable one. A fix is dropped
 * if it is more than 5 whole seconds old or has negative accuracy. One with accuracy of 25 metres
 * or better writes its coordinates into the presenter's registration, switches the view to FIXED
 * search mode, saves, and unregisters this listener. Coarser fixes are only logged, so the
 * listener stays registered and waits for the next one. It reads and calls presenter members
 * directly, so it depends on RegistrationPresenter2 exposing registration, locationManager and
 * these methods at package level.
 */
package app.presenter;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import app.data.prefs.Logger;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.ui.viewmodels.RegistrationViewState;

import java.util.concurrent.TimeUnit;

/**
 * Receives events from the GPS location manager.
 *
 */

class LocationUpdateListener implements LocationListener {
    final RegistrationPresenter2 presenter;

    LocationUpdateListener(RegistrationPresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onLocationChanged(Location location) {
        final long timeDelta = System.currentTimeMillis() - location.getTime();
        // toSeconds truncates: a fix 5999 ms old counts as 5 s and passes, while one 6000 ms old
        // counts as 6 s and is dropped.
        final long age = TimeUnit.MILLISECONDS.toSeconds(timeDelta);

        if (age > 5/* seconds */) {
            Logger.logInfo("Old location received. Location age: " + age + "s");
            return;
        }

        if (location.getAccuracy() < 0.f) {
            Logger.logInfo("Illegal Accuracy: " + location.getAccuracy());
            return;
        }

        Logger.logInfo("Latitude: " + location.getLatitude() + " , Longitude: " + location.getLongitude());

        if (location.getAccuracy() <= 25.f) {
            presenter.registration.setLatitude(location.getLatitude());
            presenter.registration.setLongitude(location.getLongitude());
            presenter.bindCoordinate();
            presenter.viewModel().setSearchMode(RegistrationViewState.SearchMode.FIXED);
            presenter.getView().archiveTask(presenter.viewModel());
            presenter.saveRegistration();

            // Removing the listener after the first accepted fix stops further updates from
            // overwriting the saved coordinates.
            presenter.locationManager.removeUpdates(this);
        } else {
            Logger.logInfo("Accuracy requirements not met: " + location.getAccuracy());
        }
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {
        presenter.showToast(R.string.registration_gps_activated);
    }

    @Override
    public void onProviderDisabled(String s) {
        presenter.showToast(R.string.registration_gps_deactivated);
    }
}
