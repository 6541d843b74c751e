package com.dordaren.tenantmonitoring.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dordaren.tenantmonitoring.common.CommonUtils;
import com.dordaren.tenantmonitoring.model.Address2;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class AddressResolver {
	/**
	 * Looks up the first address for the coordinates on a new thread. It posts a Message with what
	 * = msgId and the Address2 under "address" to handler. If the geocoder can't be reached
	 * (IOException), the message carries no address; after any other failure no message is sent.
	 */
	public static void reverseGeocode(final double latitude, final double longitude, final Context context, final Handler handler,
									  final int msgId) {
		// Geocoder lookups block, so they run off the calling thread
		Thread thread = new Thread() {
			@Override public void run() {
				
				Address2 address2 =  new Address2();
				// Results are localised with the device's default locale.
				Geocoder geocoder = new Geocoder(context, Locale.getDefault());
				try
				{
					// Only one result is requested, and only the first is used.
					List<Address> addressList = geocoder.getFromLocation(latitude, longitude, 1);
					if (addressList != null && addressList.size() > 0)
					{
						StringBuilder address = new StringBuilder();
						Address addressFirst = addressList.get(0);

						
						if (addressFirst.getMaxAddressLineIndex() >= 0)
						{
							address.append(addressFirst.getAddressLine(0));
							if (addressFirst.getMaxAddressLineIndex() >= 1)
                            {
                                // split always returns at least one element, so get(0) is the
                                // whole line when it has no comma.
                                List<String> items = Arrays.asList(addressFirst.getAddressLine(1).split(","));
                                String cityName = items.get(0);
                                address.append(", "+cityName);
                            }

						}
						address2.address = CommonUtils.toSafeString(address.toString());

                        String zipCode = "";
                        if(addressFirst.getPostalCode()==null) {
                            if (addressFirst.getMaxAddressLineIndex() >= 2) {
                                String str = addressFirst.getAddressLine(2);
                                List<String> items = Arrays.asList(str.split(","));
                                String pinCode = items.get(0);
                                zipCode = str.replaceAll("[^-?0-9]+", " ");
                                address.append(pinCode);
                            }
                        } else {
                            zipCode = CommonUtils.toSafeString(addressFirst.getPostalCode());
                        }

						// Each field passes through toSafeString, so a missing value is stored as
						// an empty string.
						address2.locality = CommonUtils.toSafeString(addressFirst.getLocality());
						address2.subLocality = CommonUtils.toSafeString(addressFirst.getSubLocality());
						address2.subAdminArea = CommonUtils.toSafeString(addressFirst.getSubAdminArea());
						address2.region = CommonUtils.toSafeString(addressFirst.getAdminArea());
						address2.zipcode = CommonUtils.toSafeString(zipCode);

						// Debug output of each Address field to standard output.
						System.out.println("VK: getAdminArea()      : "+addressFirst.getAdminArea());
						System.out.println("VK: getSubAdminArea()   : "+addressFirst.getSubAdminArea());
						System.out.println("VK: Locality            : "+addressFirst.getLocality());
						System.out.println("VK: getSubLocality()    : "+addressFirst.getSubLocality());
						System.out.println("VK: getPostalCode       : "+addressFirst.getPostalCode());
						System.out.println("VK: getCountryName      : "+addressFirst.getCountryName());
						System.out.println("VK: getFeatureName()    : "+addressFirst.getFeatureName());
						System.out.println("VK: getLocale()         : "+addressFirst.getLocale());
						System.out.println("VK: getThoroughfare()   : "+addressFirst.getThoroughfare());
						System.out.println("VK: getPremises()       : "+addressFirst.getPremises());
						System.out.println("VK: getMaxAddressLineIndex(): "+ addressFirst.getMaxAddressLineIndex());
					}
					// Message.obtain takes a pooled message; when the list was empty, the Address2
					// sent has none of its fields set by this method.
					Message message = Message.obtain();
					message.setTarget(handler);
					if (address2 != null)
					{
						message.what = msgId;
						Bundle bundle = new Bundle();
						// Stored as a Parcelable, so the receiver reads it back with
						// getParcelable("address").
						bundle.putParcelable("address", address2);
						message.setData(bundle);
					}
					message.sendToTarget();
				}
				catch (IllegalArgumentException e)
				{
					// Geocoder throws this for a latitude outside -90..90 or a longitude outside
					// -180..180.
					e.printStackTrace();
				}
				catch (IOException e)
				{
					Log.e("LocationAddress", "unable to get your location!", e);
					// The handler still hears back, with no address, so its caller can go on.
					handler.sendEmptyMessage(msgId);
				}
			}
		};
		thread.start();
	}
}
