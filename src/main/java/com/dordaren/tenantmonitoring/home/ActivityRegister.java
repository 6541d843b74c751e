/*
 * Registers a property owner. On create it asks for fine-location permission and requests the
 * district list, which fills a district spinner whose selection rebuilds the town spinner. The
 * location button reads a network-provider fix into the coordinate fields and reverse-geocodes it
 * with code 1 to fill the address field. Submit checks the spinner choices, that both are active
 * and that the fields are valid, then reverse-geocodes the typed coordinates with code 2.
 * GeoHandler stores the result in the address object and calls registerOwner, which checks it
 * against the selected town before sending the profile; a successful reply saves the session and
 * opens the OTP screen.
 */
package com.dordaren.tenantmonitoring.home;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.dordaren.lhmsappolice.R;
import com.dordaren.tenantmonitoring.api.ApiFacade;
import com.dordaren.tenantmonitoring.callback.DataCallback;
import com.dordaren.tenantmonitoring.callback.DistrictListCallback;
import com.dordaren.tenantmonitoring.request.EmptyRequest;
import com.dordaren.tenantmonitoring.request.ProfileRequest;
import com.dordaren.tenantmonitoring.response.DataResponse;
import com.dordaren.tenantmonitoring.response.DistrictListResponse;
import com.dordaren.tenantmonitoring.app.BaseActivity;
import com.dordaren.tenantmonitoring.common.CommonUtils;
import com.dordaren.tenantmonitoring.common.DialogUtils;
import com.dordaren.tenantmonitoring.common.PermissionHelper;
import com.dordaren.tenantmonitoring.common.SessionManager;
import com.dordaren.tenantmonitoring.common.ValidationUtils;
import com.dordaren.tenantmonitoring.location.AddressResolver;
import com.dordaren.tenantmonitoring.location.LocationHelper;
import com.dordaren.tenantmonitoring.model.Address2;
import com.dordaren.tenantmonitoring.model.District;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener and as the callback target for ApiFacade: onDistrictListResponse
 * receives the master data and onResponse receives the registration result.
 */
public class ActivityRegister extends BaseActivity implements View.OnClickListener, DistrictListCallback, DataCallback {

    /**
     * Set to this in onCreate before any view or request uses it; serves as context, listener and
     * API callback.
     */
    private ActivityRegister activity;
    private EditText ownerNameField;
    private EditText mobileNumberField;
    private EditText addressField;
    private EditText doorNoField;
    private EditText latitudeField;
    private EditText longitudeField;
    private Spinner districtSpinner;
    private Spinner municipalSpinner;

    private Toolbar toolbar;
    private ActionBar actionBar;
    private Button btnLocation;
    private Button submitButton;
    /**
     * Holds only the most recently shown dialog; each request step replaces it and the matching
     * response or handler dismisses it.
     */
    private ProgressDialog progressDialog = null;
    /**
     * Set from checkAndRequestPermissions in onCreate and onClick, and set true in
     * onRequestPermissionsResult; a denial there does not reset it.
     */
    private boolean locationPermissionGranted = false;
    private String[] locationPermissions;

    private Location location;
    private LocationHelper locationHelper;
    /**
     * Last reverse-geocoding result. It starts empty, and GeoHandler replaces it with the parcel
     * it receives or with null, which isGeoMatchingMunicipal then reads.
     */
    private Address2 address = new Address2();

    /**
     * Indexed one below the spinner position because position 0 of the district spinner is a
     * placeholder.
     */
    private ArrayList<District> districts = new ArrayList<>();

    /**
     * Runs only after validateInputs has accepted latitude and longitude, so both fields are
     * expected to parse. Code 2 tells GeoHandler to go on to registerOwner, and GeoHandler also
     * dismisses this dialog.
     */
    private void geocodeAddress() {
        progressDialog = DialogUtils.showProgressDialog(activity, "Validating you location!");
        double latitude = Double.parseDouble(CommonUtils.toSafeString(latitudeField.getText().toString()));
        double longitude = Double.parseDouble(CommonUtils.toSafeString(longitudeField.getText().toString()));
        new AddressResolver();
        AddressResolver.reverseGeocode(latitude, longitude, getApplicationContext(), new GeoHandler(), 2);

    }

    // Receives reverse-geocoding results: 1 fills the address field, 2 continues the registration.
    private class GeoHandler extends Handler {

        @Override
        public void handleMessage(Message message) {
            // Dismissed before any branch, so the dialog from geocodeAddress or
            // fetchCurrentLocation closes even when no address came back.
            DialogUtils.dismissProgressDialog(progressDialog);
            // Codes 1 and 2 both carry the resolved address under "address", or none when the
            // geocoder could not be reached. Any other code replaces the field with null.
            switch (message.what) {
                case 1:
                case 2:
                    Bundle bundle = message.getData();
                    address = bundle.getParcelable("address");
                    break;
                default:
                    address = null;
            }
            // Only the address-field formatting is guarded, so a failure there shows a toast while
            // the code-2 step below still runs.
            try {
                if (message.what == 1) {
                    if (address != null) {
                        StringBuilder stringBuilder = new StringBuilder();
                        // Each non-empty part is followed by ", \n" and empty parts are skipped;
                        // region comes last with no separator. Example: address "12 Main St",
                        // subLocality "", locality "Town", zipcode "500001", region "State" gives
                        // "12 Main St, \nTown, \n500001, \nState".
                        stringBuilder.append(address.address.length() > 0 ? address.address + ", \n" : "")
                                .append(address.subLocality.length() > 0 ? address.subLocality + ", \n" : "")
                                .append(address.locality.length() > 0 ? address.locality + ", \n" : "")
                                .append(address.zipcode.length() > 0 ? address.zipcode + ", \n" : "")
                                .append(address.region.length() > 0 ? address.region : "");

                        addressField.setText(stringBuilder);
                    } else {
                        Toast.makeText(activity, "Unable to get your location!", Toast.LENGTH_LONG).show();
                    }
                }
            } catch (Exception e) {
                Toast.makeText(activity, "Something went wrong!", Toast.LENGTH_LONG).show();
            }
            // Runs even when address is null; isGeoMatchingMunicipal then returns false and
            // registerOwner shows its alert instead of sending.
            if (message.what == 2) {
                registerOwner();
            }

        }

    }

    /**
     * Called only from GeoHandler with code 2, after submitForm has checked that both spinners
     * have a selection at position 1 or above.
     */
    private void registerOwner() {

        if (!isGeoMatchingMunicipal()) {
            DialogUtils.showAlert(activity, "Alert!", "Your geo coordinates doesn't match with selected district and municipality.!!");
            return;
        }

        progressDialog = DialogUtils.showProgressDialog(activity, "Registration..");

        ProfileRequest profileRequest = new ProfileRequest();
        profileRequest.setName(CommonUtils.toSafeString(ownerNameField.getText().toString()));
        profileRequest.setAddress(CommonUtils.toSafeString(addressField.getText().toString()));
        profileRequest.setMobileNumber(CommonUtils.toSafeString(mobileNumberField.getText().toString()));
        profileRequest.setDoorNumber(CommonUtils.toSafeString(doorNoField.getText().toString()));
        profileRequest.setLatitude(CommonUtils.toSafeString(latitudeField.getText().toString()));
        profileRequest.setLongitude(CommonUtils.toSafeString(longitudeField.getText().toString()));

        // The spinner position minus one maps to the list. Example: district position 3 and town
        // position 2 read districts.get(2).getMunicipals().get(1).
        String id = districts.get((districtSpinner.getSelectedItemPosition()-1)).getId();
        String municipalId = districts.get((districtSpinner.getSelectedItemPosition()-1)).getMunicipals().get((municipalSpinner.getSelectedItemPosition() - 1)).getId();
        profileRequest.setUserId(id);
        profileRequest.setMunicipalId(municipalId);
        // The reply arrives in onResponse(DataResponse), which dismisses the Registration dialog.
        ApiFacade.instance.doRegister(activity, profileRequest);
    }

    /**
     * Uses &= rather than && so every validator runs instead of stopping at the first failure. The
     * door number is not checked.
     */
    private boolean validateInputs() {

        boolean isValid = true;
        isValid &= ValidationUtils.isNotEmpty(ownerNameField);
        isValid &= ValidationUtils.validatePhoneNumber(mobileNumberField, true);
        isValid &= ValidationUtils.isNotEmpty(addressField);
        isValid &= ValidationUtils.validateLatitude(latitudeField, true);
        isValid &= ValidationUtils.validateLongitude(longitudeField, true);
        return isValid;
    }

    private void setupToolbar() {

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }

        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_action_atp_logo);
            actionBar.setTitle(getString(R.string.title_owner_sign_up));
        }
    }

    private void populateDistricts() {
        // A null or empty list leaves both spinners without adapters.
        if (districts != null && districts.size() > 0) {
            List<String> categories = new ArrayList<>();
            // The placeholder occupies index 0, so item position p corresponds to districts.get(p
            // - 1).
            categories.add("-- Select District --");
            for (int i = 0; i < districts.size(); i++) {
                categories.add(districts.get(i).getName());
            }

            ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(activity, R.layout.layout_spinner_text, categories);
            dataAdapter.setDropDownViewResource(R.layout.layout_spinner_text);
            districtSpinner.setAdapter(dataAdapter);

            // Each selection, including the placeholder, installs a new town adapter, which puts
            // the town spinner back on its placeholder. Picking the district placeholder (i = 0)
            // leaves only "-- Select Town --".
            districtSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                    List<String> municipalCategories = new ArrayList<>();
                    municipalCategories.add("-- Select Town --");

                    if (i > 0) {
                        for (int j = 0; j < districts.get(i - 1).getMunicipals().size(); j++) {
                            municipalCategories.add(districts.get(i - 1).getMunicipals().get(j).getName());
                        }
                    }

                    ArrayAdapter<String> municipalDataAdapter = new ArrayAdapter<>(activity, R.layout.layout_spinner_text, municipalCategories);
                    municipalDataAdapter.setDropDownViewResource(R.layout.layout_spinner_text);
                    municipalSpinner.setAdapter(municipalDataAdapter);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // 12345 is the request code passed to checkAndRequestPermissions in onCreate and onClick.
        switch (requestCode) {
            case 12345: {

                boolean isLocationEnabled = false;

                for (int i = 0; i < permissions.length; i++) {
                    switch (permissions[i]) {
                        case Manifest.permission.ACCESS_FINE_LOCATION:
                            // isLocationEnabled restricts the check to the first fine-location
                            // entry in the result arrays.
                            if (!isLocationEnabled) {
                                isLocationEnabled = true;
                                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                                    locationPermissionGranted = true;
                                }
                            }
                            break;
                    }
                }
                break;
            }
        }
    }

    /**
     * Does nothing while the permission flag is false. Otherwise a null fix opens the settings
     * dialog, and a fix fills the coordinate fields and reverse-geocodes with code 1 so GeoHandler
     * fills the address field.
     */
    private void fetchCurrentLocation() {

        location = locationHelper.getLocation(LocationManager.NETWORK_PROVIDER, activity);
        if (locationPermissionGranted) {
            if (location != null) {

                progressDialog = DialogUtils.showProgressDialog(activity, "Loading Current Location..");
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                // Writes the double's default string form, which geocodeAddress later parses back.
                latitudeField.setText(latitude+"");
                longitudeField.setText(longitude+"");
                new AddressResolver();
                AddressResolver.reverseGeocode(latitude, longitude, getApplicationContext(), new GeoHandler(), 1);
            } else {
                showLocationSettingsDialog();
            }
        }
    }

    /**
     * Compares pincodes in lower case by substring. A selected pincode string "500001,500002"
     * matches a GPS zipcode "500002". An empty or unmatched zipcode falls back to the name check.
     * Returns false when no address was resolved, either pincode is null or no districts are
     * loaded.
     */
    private boolean isGeoMatchingMunicipal() {

        boolean isMunicipalMatched = false;

        if (districts != null && districts.size() > 0 && address != null) {

            // Uses the same position-minus-one mapping, so both spinners must be past their
            // placeholders.
            String selectedMunicipalPincode = districts.get((districtSpinner.getSelectedItemPosition()-1)).getMunicipals().get((municipalSpinner.getSelectedItemPosition()-1)).getPincode();
            String gpsPincode = address.zipcode;

            if(selectedMunicipalPincode != null && address.zipcode != null) {
                selectedMunicipalPincode = selectedMunicipalPincode.toLowerCase();
                gpsPincode = gpsPincode.toLowerCase();

                System.out.println("DEV: selectedMunicipalPincode   : " + selectedMunicipalPincode);
                System.out.println("DEV: gpsPincode  : " + gpsPincode);

                // Every string contains the empty string, so without this check an empty zipcode
                // would always count as a match.
                if ((gpsPincode != null) && (gpsPincode.length() > 0)) {

                    if (selectedMunicipalPincode.contains(gpsPincode)) {
                        return true;
                    } else {
                        return isGeoMatchingDistrict();
                    }
                } else {
                    return isGeoMatchingDistrict();
                }
            }
        }
        return isMunicipalMatched;
    }


    /**
     * Reached only from isGeoMatchingMunicipal once address is non-null. It matches when the
     * lower-cased locality or sub-locality contains the selected town's lower-cased name; the
     * district name and sub-admin area are only printed. Example: town "Ward A" and locality "Ward
     * A East" give "ward a east".contains("ward a"), so true.
     */
    private boolean isGeoMatchingDistrict() {

        boolean isMunicipalMatched = false;

        if (districts != null && districts.size() > 0) {

            String selectedDistrict = districts.get((districtSpinner.getSelectedItemPosition()-1)).getName().toLowerCase();
            String selectedMunicipal = districts.get((districtSpinner.getSelectedItemPosition()-1)).getMunicipals().get((municipalSpinner.getSelectedItemPosition()-1)).getName().toLowerCase();

            String gpsSubAdminArea = address.subAdminArea.toLowerCase();
            String gpsLocality = address.locality.toLowerCase();
            String gpsSubLocality = address.subLocality.toLowerCase();

            System.out.println("DEV: selectedDistrict   : " + selectedDistrict);
            System.out.println("DEV: selectedMunicipal  : " + selectedMunicipal);
            System.out.println("DEV: gpsSubAdminArea    : " + gpsSubAdminArea);
            System.out.println("DEV: gpsLocality        : " + gpsLocality);
            System.out.println("DEV: gpsSubLocality     : " + gpsSubLocality);

            if (gpsLocality.contains(selectedMunicipal)
                    || gpsSubLocality.contains(selectedMunicipal)) {
                return true;
            }
        }
        return isMunicipalMatched;
    }

    private void submitForm() {
        // The selection check comes first because isServiceAvailable indexes the lists with
        // position minus one, which would be -1 on a placeholder.
        if ((districtSpinner.getSelectedItemPosition() >= 1) && (municipalSpinner.getSelectedItemPosition() >= 1)) {
            if(!isServiceAvailable()) {
                DialogUtils.showAlert(activity, "Alert!", "Soon the service will be available in your district & municipality.");
                return;
            }
            if(validateInputs()) {
                geocodeAddress();
            }
        } else {
            CommonUtils.showToast(activity, "Kindly Select District and Town!");
        }
    }

    private boolean isServiceAvailable() {
        // Registration is allowed only when both the selected district and the selected town are
        // flagged active.
        return (districts.get((districtSpinner.getSelectedItemPosition()-1)).isActive() && (districts.get((districtSpinner.getSelectedItemPosition()-1)).getMunicipals().get((municipalSpinner.getSelectedItemPosition()-1)).isActive()));
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btnGetLatLong:
                if (locationPermissionGranted) {
                    fetchCurrentLocation();
                } else {
                    // When permission is missing, this click only requests it and stores the
                    // result; the location is read on a later click.
                    locationPermissionGranted = PermissionHelper.INSTANCE.checkAndRequestPermissions(locationPermissions, activity, 12345);
                }
                break;
            case R.id.buttonSubmit:
                submitForm();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = this;
        setContentView(R.layout.activity_register_new);
        setupToolbar();

        locationHelper = new LocationHelper(activity);

        locationPermissions = new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION
        };

        // The initial result may be false while the system prompt is open;
        // onRequestPermissionsResult updates the flag when the user answers.
        locationPermissionGranted = PermissionHelper.INSTANCE.checkAndRequestPermissions(locationPermissions, activity, 12345);

        ownerNameField = (EditText) findViewById(R.id.editTextOwnerName);
        mobileNumberField = (EditText) findViewById(R.id.editTextMobileNumber);
        addressField = (EditText) findViewById(R.id.editTextAddress);
        doorNoField = (EditText) findViewById(R.id.editTextDoorNo);
        latitudeField = (EditText) findViewById(R.id.editTextLatitude);
        longitudeField = (EditText) findViewById(R.id.editTextLongitude);

        districtSpinner = (Spinner) findViewById(R.id.spinnerDistrict);
        municipalSpinner = (Spinner) findViewById(R.id.spinnerMunicipal);

        btnLocation = (Button) findViewById(R.id.btnGetLatLong);
        submitButton = (Button) findViewById(R.id.buttonSubmit);

        btnLocation.setOnClickListener(activity);
        submitButton.setOnClickListener(activity);

        // This Loading dialog is dismissed in onDistrictListResponse.
        progressDialog = DialogUtils.showProgressDialog(activity, "Loading..");
        ApiFacade.getInstance().getMasterService(activity, new EmptyRequest());
    }

    @Override
    public void onDistrictListResponse(DistrictListResponse response) {
        DialogUtils.dismissProgressDialog(progressDialog);
        if (response.success) {
            // On success with a null list, the dialog is already dismissed and the spinners stay
            // empty.
            if (response.getDistricts() != null) {
                districts = response.getDistricts();
                populateDistricts();
            }
        } else {
            DialogUtils.showAlert(activity, "Alert", response.message);
        }
    }

    @Override
    public void onResponse(DataResponse response) {
        DialogUtils.dismissProgressDialog(progressDialog);
        if (response.success) {
            // Success with null data only dismisses the dialog. Otherwise the owner is saved, the
            // OTP screen opens, and this screen is finished.
            if (response.data != null) {
                CommonUtils.showToast(activity, "" + response.message);
                SessionManager.getInstance().setLoggedIn(true);
                SessionManager.getInstance().saveLoginSession(response.data);
                startActivity(new Intent(activity, ActivityOTP.class));
                // Finishing removes the registration screen from the back stack, so going back
                // from the OTP screen does not return here.
                finish();
            }
        } else {
            DialogUtils.showAlert(activity, "Alert", response.message);
        }
    }

    // Function to show alert dialog on open settings button
    public void showLocationSettingsDialog(){

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);

        // Setting Dialog Title
        alertDialog.setTitle("SETTINGS");

        // Setting Dialog Message
        alertDialog.setMessage("Enable Location Provider! Go to settings menu?");

        // On pressing Settings button
        alertDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int which) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                activity.startActivity(intent);
            }
        });

        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        // Showing Alert Message
        alertDialog.show();
    }

}
