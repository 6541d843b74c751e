/*
 * Validates EditText input in place: each check trims the text, clears the field's error, and on
 * failure sets an error message so the field itself shows what is wrong.
 */
package com.dordaren.tenantmonitoring.common;

import android.widget.EditText;

import java.util.regex.Pattern;

public class ValidationUtils {
	public static boolean isNotEmpty(EditText editText) {
		String field = editText.getText().toString().trim();
		editText.setError(null);
		boolean isValid = (field.length() != 0);
		if(!isValid) {
			editText.setError("This is required");
		}
		return isValid;
	}

	public static boolean validate(EditText editText, String regex, String errorMsg, boolean isRequired) {
		String fieldValue = editText.getText().toString().trim();
		// Phone input is normalised before matching, e.g. "(987) 654-3210" becomes "9876543210",
		// which matches ten digits; the field's text stays as typed.
		if(regex.equals("\\d{10}")) {
			fieldValue=fieldValue.replace("(","").replace(")","").replace("-","").replace(" ","");
		}
		editText.setError(null);
		boolean isValid = true;
		// With isRequired false neither branch runs, so the result is true whatever was entered.
		// An empty required field gets the generic required message, not errorMsg.
		if(isRequired && !ValidationUtils.isNotEmpty(editText)) {
			isValid = false;
		} else if(isRequired && !Pattern.matches(regex, fieldValue)) {
			isValid = false;
			editText.setError(errorMsg);
		}
		return isValid;
	}

	public static boolean validateLatitude(EditText editText,boolean isRequired) {
		// Accepts -90 to 90 with optional decimals, e.g. "45.5" and "+90.0", but rejects "90.5"
		// and "91".
		String pattern = "^[-+]?([1-8]?\\d(\\.\\d+)?|90(\\.0+)?)$";
		return validate(editText, pattern, "Invalid Geocode", isRequired);
	}

	public static boolean validateLongitude(EditText editText,boolean isRequired) {
		// Accepts -180 to 180, e.g. "-73.98" and "179.99", but rejects "180.5" and "181".
		String pattern = "^[-+]?(180(\\.0+)?|((1[0-7]\\d)|([1-9]?\\d))(\\.\\d+)?)$";
		return validate(editText, pattern, "Invalid Geocode", isRequired);
	}

	public static boolean validatePhoneNumber(EditText editText,boolean isRequired) {
		String pattern = "\\d{10}";
		return validate(editText, pattern, "Enter a 10 digit number", isRequired);
	}

}
