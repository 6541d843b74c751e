/*
 * Persists login state, the API token and the logged-in owner in a private preferences file,
 * behind a lazily created singleton. init must run once with the Application before any getter or
 * setter, since the preferences and the shared editor are null until then. Every write commits at
 * once, synchronously. The owner is stored both as separate id and name strings and as a whole
 * JSON object through Gson.
 */
package com.dordaren.tenantmonitoring.common;

import android.app.Application;
import android.content.SharedPreferences;

import com.dordaren.tenantmonitoring.model.UserData;
import com.google.gson.Gson;

public class SessionManager {


    /**
     * Initialising through getInstance makes the singleton exist as soon as the class loads.
     */
    private static SessionManager instance = getInstance();
    SharedPreferences preferences ;
    SharedPreferences.Editor editor ;

    public static SessionManager getInstance() {
        if ( instance == null )
        {
            synchronized ( SessionManager.class )
            {
                if ( instance == null )
                {
                    instance = new SessionManager();
                }
            }
        }
        return instance;
    }

    public void init(Application application) {
        preferences = application.getSharedPreferences("ATP_TMS", Application.MODE_PRIVATE);
        // One editor is created here and reused by every write below.
        editor = preferences.edit();
    }

    public void saveApiToken(String apiToken) {
        editor.putString("api_token", apiToken);
        editor.commit();
    }

    public void setOtpVerified(boolean isVerified) {
        editor.putBoolean("is_otp_verified", isVerified);
        editor.commit();
    }

    public String getApiToken() {
        // An unset token reads as an empty string, while getOwnerId and getOwnerName return null
        // when unset.
        return preferences.getString("api_token", "");
    }

    public void setLoggedIn(boolean isLoggedIn) {
        editor.putBoolean("is_logged_in", isLoggedIn);
        editor.commit();
    }

    public int saveLoginSession(UserData owner) {
        editor.putBoolean("is_logged_in", true);
        // A new login always needs OTP verification again, whatever the previous session held, so
        // the home screen routes to OTP entry next.
        editor.putBoolean("is_otp_verified", false);
        // The id is stored as text, e.g. id 42 becomes "42", and getOwnerId returns it as that
        // String.
        editor.putString("owner_id", ""+owner.getId());
        editor.putString("owner_name", owner.getName());
        String ownerData = new Gson().toJson(owner);
        editor.putString("owner", ownerData);
        editor.commit();
        // Returns 0 in every case; clearSession does the same.
        return 0;
    }

    public String getOwnerId() {
        return preferences.getString("owner_id", null);
    }

    public String getOwnerName() {
        return preferences.getString("owner_name", null);
    }

    public UserData getOwner() {
        return new Gson().fromJson(
                preferences.getString("owner", ""),
                UserData.class);
    }


    public boolean isLoggedIn() {
        return preferences.getBoolean("is_logged_in", false);
    }

    public boolean isOtpVerified() {
        return preferences.getBoolean("is_otp_verified", false);
    }

    public int clearSession() {
        editor.putBoolean("is_logged_in", false);
        editor.putBoolean("is_otp_verified", false);
        // Putting null removes a string key, so afterwards getOwnerId and getOwnerName return null
        // and getApiToken returns an empty string.
        editor.putString("owner_id", null);
        editor.putString("owner_name", null);
        editor.putString("owner", null);
        editor.putString("api_token", null);
        editor.commit();
        return 0;
    }


}
