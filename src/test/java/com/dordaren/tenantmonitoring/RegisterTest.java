/*
 * Checks the registration screen end to end against the local server. It covers the district and
 * town spinners filled from the district list, and the location button's path through permission,
 * settings and geocoding. It also covers field and service checks on submit, the rule that
 * coordinates must geocode to the picked town, and server refusals. A shadow Geocoder returns
 * whatever address or failure a test sets, so location-dependent steps repeat the same way every
 * run.
 */
package com.dordaren.tenantmonitoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.Spinner;

import apiserver.ApiServer;

import com.dordaren.lhmsappolice.R;
import com.dordaren.tenantmonitoring.common.SessionManager;
import com.dordaren.tenantmonitoring.home.ActivityOTP;
import com.dordaren.tenantmonitoring.home.ActivityRegister;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RegisterTest.ShadowGeocoderAnswer.class)
public class RegisterTest extends AppTestSupport {

    /** The device's geocoder: answers every lookup with the address a test sets, or its failure. */
    @Implements(Geocoder.class)
    public static class ShadowGeocoderAnswer {
        /**
         * These are static because Robolectric creates the shadow itself. Tests set them before
         * the lookup that reads them.
         */
        static Address answer;
        static IOException failure;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException {
            if (failure != null) {
                throw failure;
            }
            // With neither field set, the lookup finds nothing: it returns an empty list, not
            // null.
            return answer != null ? Collections.singletonList(answer) : new ArrayList<>();
        }
    }

    private final Application application = RuntimeEnvironment.getApplication();
    private ActivityRegister register;

    private void openRegister() throws InterruptedException {
        register = openFromHome(R.id.buttonRegister, ActivityRegister.class);
        // Opening the screen sends the district-list request, so every test waits for that answer
        // before touching the spinners.
        waitForAnswer();
    }

    private Spinner spinner(int id) {
        return register.findViewById(id);
    }

    private EditText field(int id) {
        return register.findViewById(id);
    }

    private void pick(int district, int town) {
        spinner(R.id.spinnerDistrict).setSelection(district);
        // Idling after the district pick lets its selection handler refill the town spinner.
        // Without it, the town index would point into the old list.
        shadowOf(Looper.getMainLooper()).idle();
        spinner(R.id.spinnerMunicipal).setSelection(town);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void fill(String name, String mobile, String address, String latitude, String longitude) {
        field(R.id.editTextOwnerName).setText(name);
        field(R.id.editTextMobileNumber).setText(mobile);
        field(R.id.editTextAddress).setText(address);
        // The door number is always filled, so only the fields passed in can fail validation.
        field(R.id.editTextDoorNo).setText("4-12");
        field(R.id.editTextLatitude).setText(latitude);
        field(R.id.editTextLongitude).setText(longitude);
    }

    /** A geocoder's answer with its one address line, at index 0, as geocoders commonly give. */
    private static Address geocoded(String postalCode, String locality) {
        Address address = new Address(Locale.getDefault());
        address.setAddressLine(0, "12 Main Street");
        address.setPostalCode(postalCode);
        address.setLocality(locality);
        address.setAdminArea("State");
        return address;
    }

    private void submit() throws InterruptedException {
        register.findViewById(R.id.buttonSubmit).performClick();
        waitForAnswer();
    }

    private ApiServer.Owner owner(String mobile) {
        // The lookup goes by mobile number because the test does not know the ID the owner was
        // stored under. It returns null when no owner has that number.
        for (ApiServer.Owner owner : server.owners.values()) {
            if (owner.mobileNumber.equals(mobile)) {
                return owner;
            }
        }
        return null;
    }

    @Test
    public void districtListFillsDistrictsAndPickedDistrictFillsTowns() throws Exception {
        openRegister();
        Spinner districts = spinner(R.id.spinnerDistrict);
        // Four entries: a prompt at position 0, followed by the districts from the server.
        assertEquals(4, districts.getCount());
        assertEquals("-- Select District --", districts.getItemAtPosition(0));
        assertEquals("North District", districts.getItemAtPosition(1));

        pick(1, 0);
        Spinner towns = spinner(R.id.spinnerMunicipal);
        // The first district has two towns; with the prompt, that makes three entries.
        assertEquals(3, towns.getCount());
        assertEquals("-- Select Town --", towns.getItemAtPosition(0));
        assertEquals("Hillview", towns.getItemAtPosition(2));
    }

    @Test
    public void locationButtonAsksPermissionThenFillsCoordinatesAndAddress() throws Exception {
        openRegister();
        register.findViewById(R.id.btnGetLatLong).performClick();
        // The first tap has no permission yet, so it asks for fine location with request code
        // 12345.
        assertEquals(12345, shadowOf(register).getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(register).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The grant is set on the shadow application first, then the result is delivered by hand,
        // as the system would do after the user accepts.
        register.onRequestPermissionsResult(12345, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Drops any intents started so far, so the check below sees only the one from the settings
        // dialog.
        shadowOf(register).clearNextStartedActivities();

        register.findViewById(R.id.btnGetLatLong).performClick();
        // With permission but no cached location, the tap shows a dialog whose positive button
        // opens the location settings.
        AlertDialog settings = (AlertDialog) ShadowDialog.getLatestDialog();
        settings.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(register).getNextStartedActivity().getAction());

        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(16.5);
        location.setLongitude(80.6);
        // Giving the network provider a cached fix lets the next tap fill the coordinates and look
        // up the address.
        shadowOf((LocationManager) application.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);
        ShadowGeocoderAnswer.answer = geocoded("520001", "Riverside");
        register.findViewById(R.id.btnGetLatLong).performClick();
        waitForAnswer();
        assertEquals("16.5", field(R.id.editTextLatitude).getText().toString());
        assertEquals("80.6", field(R.id.editTextLongitude).getText().toString());
        assertEquals("12 Main Street, \nRiverside, \n520001, \nState", field(R.id.editTextAddress).getText().toString());
    }

    @Test
    public void registerSendsProfileSavesOwnerAndOpensOtp() throws Exception {
        openRegister();
        // District 1, town 1 is expected to reach the server as district ID 1 and municipal ID 11.
        pick(1, 1);
        fill("Ravi Kumar", "9000000001", "12 Main Street", "16.5", "80.6");
        ShadowGeocoderAnswer.answer = geocoded("520002", "Somewhere");
        submit();

        ApiServer.Owner owner = owner("9000000001");
        assertEquals("Ravi Kumar", owner.name);
        // The server keeps these IDs as strings.
        assertEquals("1", owner.districtId);
        assertEquals("11", owner.municipalId);
        assertEquals("16.5", owner.latitude);
        SessionManager session = SessionManager.getInstance();
        assertTrue(session.isLoggedIn());
        assertFalse(session.isOtpVerified());
        assertEquals(String.valueOf(owner.id), session.getOwnerId());
        assertEquals("9000000001", session.getOwner().getMobileNumber());
        // The token the server issued becomes the session's API token, and the owner ID is kept as
        // a string.
        assertEquals(owner.token, session.getApiToken());
        assertEquals(ActivityOTP.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        // A successful registration opens OTP and closes itself.
        assertTrue(register.isFinishing());
    }

    @Test
    public void submitChecksPicksActiveServiceAndFields() throws Exception {
        openRegister();
        submit();
        // With nothing picked, the check stops at a toast, before any field validation.
        assertEquals("Kindly Select District and Town!", ShadowToast.getTextOfLatestToast());

        // These two picks are towns where the service is not active yet, and each gets the same
        // alert instead of validation.
        pick(3, 1);
        submit();
        assertTrue(alertMessage().startsWith("Soon the service will be available"));
        // Dismissing the alert makes the next alertMessage read a fresh one.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        pick(2, 2);
        submit();
        assertTrue(alertMessage().startsWith("Soon the service will be available"));

        pick(1, 1);
        // Each value breaks one rule: a blank name, a 5-digit mobile number, an empty address, a
        // latitude above 90 and a longitude above 180.
        fill(" ", "12345", "", "90.1", "180.5");
        submit();
        assertEquals("This is required", field(R.id.editTextOwnerName).getError());
        assertEquals("Enter a 10 digit number", field(R.id.editTextMobileNumber).getError());
        assertEquals("This is required", field(R.id.editTextAddress).getError());
        assertEquals("Invalid Geocode", field(R.id.editTextLatitude).getError());
        assertEquals("Invalid Geocode", field(R.id.editTextLongitude).getError());
        assertFalse(register.isFinishing());
    }

    @Test
    public void coordinatesMustMatchTownPincodeOrName() throws Exception {
        openRegister();
        pick(1, 1);
        fill("Ravi Kumar", "9000000002", "12 Main Street", "16.5", "80.6");
        // A geocoder failure is handled like a mismatch: the alert appears and no owner reaches
        // the server.
        ShadowGeocoderAnswer.failure = new IOException("no network");
        submit();
        // The static field outlives the test, so it is reset right after the submit to keep the
        // failure out of later lookups.
        ShadowGeocoderAnswer.failure = null;
        assertTrue(alertMessage().contains("doesn't match"));
        assertNull(owner("9000000002"));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        // Both the pincode and the locality are wrong, so the submit is still refused.
        ShadowGeocoderAnswer.answer = geocoded("999999", "Elsewhere");
        submit();
        assertTrue(alertMessage().contains("doesn't match"));
        assertNull(owner("9000000002"));

        // The pincode is still wrong, but the locality contains Riverside. A name match alone is
        // enough to register.
        ShadowGeocoderAnswer.answer = geocoded("999999", "Riverside East");
        submit();
        assertTrue(register.isFinishing());
        assertNotNull(owner("9000000002"));
    }

    @Test
    public void refusalsShowTheirMessage() throws Exception {
        ApiServer.Owner taken = new ApiServer.Owner();
        taken.mobileNumber = "9000000003";
        // An owner already holding this number makes the server refuse the registration.
        server.owners.put(1, taken);
        openRegister();
        pick(1, 1);
        fill("Ravi Kumar", "9000000003", "12 Main Street", "16.5", "80.6");
        ShadowGeocoderAnswer.answer = geocoded("520001", "Riverside");
        submit();
        assertEquals("The mobile number 9000000003 is already registered.", alertMessage());
        assertFalse(register.isFinishing());

        // With no active network, opening the screen again shows the no-network alert.
        shadowOf((ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        openRegister();
        assertEquals(application.getString(R.string.connection_no_network), alertMessage());
    }
}
