/*
 * Holds a postal address as seven public strings that Gson maps by their serialized names and that
 * Android can pass between components as a Parcelable. writeToParcel flattens the fields in a
 * fixed order, the parcel constructor reads them back in that same order, and CREATOR lets the
 * platform rebuild instances and arrays.
 */
package com.dordaren.tenantmonitoring.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Address2 implements Parcelable {
    @Expose
    @SerializedName("address")
    public String address;

    @Expose
    @SerializedName("region")
    public String region;

    @Expose
    @SerializedName("locality")
    public String locality;

    @Expose
    @SerializedName("subLocality")
    public String subLocality;

    @Expose
    @SerializedName("subAdminArea")
    public String subAdminArea;

    @Expose
    @SerializedName("zipcode")
    public String zipcode;

    @Expose
    @SerializedName("landmark")
    public String landmark;

    /**
     * Empty constructor for building an address field by field.
     */
    public Address2() {
    }

    /**
     * Reads must match the order in writeToParcel exactly; swapping two lines would, for example,
     * put the region into locality with no error raised. Null strings survive the trip because
     * Parcel.writeString and readString both handle null.
     */
    public Address2(Parcel in) {
        address = in.readString();
        region = in.readString();
        locality = in.readString();
        subLocality = in.readString();
        subAdminArea = in.readString();
        zipcode = in.readString();
        landmark = in.readString();
    }

    public static final Creator<Address2> CREATOR = new Creator<Address2>() {
        @Override
        public Address2 createFromParcel(Parcel in) {
            return new Address2(in);
        }

        @Override
        public Address2[] newArray(int size) {
            return new Address2[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero because the parcel holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order in step with the parcel constructor above.
        dest.writeString(address);
        dest.writeString(region);
        dest.writeString(locality);
        dest.writeString(subLocality);
        dest.writeString(subAdminArea);
        dest.writeString(zipcode);
        dest.writeString(landmark);
    }
}
