package com.dordaren.tenantmonitoring.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.b.a.a.a_2;
import com.b.a.a.c_2;

public class Address2 implements Parcelable {
    @a_2
    @c_2(a = "address")
    public String address;

    @a_2
    @c_2(a = "region")
    public String region;

    @a_2
    @c_2(a = "locality")
    public String locality;

    @a_2
    @c_2(a = "subLocality")
    public String subLocality;

    @a_2
    @c_2(a = "subAdminArea")
    public String subAdminArea;

    @a_2
    @c_2(a = "zipcode")
    public String zipcode;

    @a_2
    @c_2(a = "landmark")
    public String landmark;

    /**
     * Creates an empty address whose fields are all filled in later.
     */
    public Address2() {
    }

    /**
     * The read order must match writeToParcel exactly. Swapping two lines would silently shift
     * every value after them.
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

    /**
     * Zero means no special contents such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order in step with the Parcel constructor, because the fields are read back by
        // position.
        dest.writeString(address);
        dest.writeString(region);
        dest.writeString(locality);
        dest.writeString(subLocality);
        dest.writeString(subAdminArea);
        dest.writeString(zipcode);
        dest.writeString(landmark);
    }
}
