/*
 * Unit checks for the input rules and the response parser. They run under Robolectric because the
 * validators write their errors into real EditText fields. Phone numbers need ten digits around
 * their formatting, blank text counts as empty, latitude must lie within -90..90 and longitude
 * within -180..180. Any body that is not valid JSON parses to a failed response with a fixed
 * message.
 */
package com.dordaren.tenantmonitoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.dordaren.tenantmonitoring.common.ValidationUtils;
import com.dordaren.tenantmonitoring.network.ApiClient;
import com.dordaren.tenantmonitoring.response.DataResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RulesTest extends AppTestSupport {

    /**
     * Builds a detached field on the application context, with no activity or layout needed.
     */
    private static EditText field(String text) {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        field.setText(text);
        return field;
    }

    @Test
    public void validationPatterns() {
        // Brackets, a space and a dash are accepted around the ten digits.
        assertTrue(ValidationUtils.validatePhoneNumber(field("(987) 654-3210"), true));
        EditText shortNumber = field("987654321");
        assertFalse(ValidationUtils.validatePhoneNumber(shortNumber, true));
        assertEquals("Enter a 10 digit number", shortNumber.getError());
        // With the flag false, even non-digit text is accepted.
        assertTrue(ValidationUtils.validatePhoneNumber(field("abc"), false));

        EditText blank = field("   ");
        assertFalse(ValidationUtils.isNotEmpty(blank));
        assertEquals("This is required", blank.getError());

        assertTrue(ValidationUtils.validateLatitude(field("-90.0"), true));
        assertTrue(ValidationUtils.validateLatitude(field("16.506"), true));
        // 91 is outside the latitude range. For longitude, 180 and -179.99 are accepted because
        // the bound is inclusive, while 181.0 is refused.
        assertFalse(ValidationUtils.validateLatitude(field("91"), true));
        assertTrue(ValidationUtils.validateLongitude(field("180"), true));
        assertTrue(ValidationUtils.validateLongitude(field("-179.99"), true));
        assertFalse(ValidationUtils.validateLongitude(field("181.0"), true));
    }

    @Test
    public void parseResponseReadsJsonNamesAndFallsBackOnOtherBodies() {
        // JSON keys use snake_case: mobile_number fills the value that getMobileNumber returns.
        DataResponse parsed = ApiClient.parseResponse(
                "{\"success\":true,\"message\":\"ok\",\"data\":{\"id\":7,\"name\":\"Ravi\",\"mobile_number\":\"9000000001\"}}",
                DataResponse.class);
        assertTrue(parsed.success);
        assertEquals(7, parsed.data.getId());
        assertEquals("9000000001", parsed.data.getMobileNumber());

        DataResponse notJson = ApiClient.parseResponse("<html>Bad Gateway</html>", DataResponse.class);
        assertFalse(notJson.success);
        assertEquals("Unable to process server response!!", notJson.message);

        // An empty body takes the same fallback as HTML, so the caller gets a failed response
        // object rather than null.
        DataResponse empty = ApiClient.parseResponse("", DataResponse.class);
        assertFalse(empty.success);
        assertEquals("Unable to process server response!!", empty.message);
    }
}
