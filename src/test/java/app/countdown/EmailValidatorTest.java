/*
 * Checks EmailValidator's address check and its letter and digit checks for passwords. It also
 * checks that showRatingPrompt starts a market intent for the app's own package.
 */
package app.countdown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class EmailValidatorTest {

    @Test
    public void signUpAcceptsAnAddressAndAPasswordWithALetterAndADigit() {
        assertTrue(EmailValidator.isValid("anna@example.com"));
        // An address with nothing after @ is rejected, and so is an empty string.
        assertFalse(EmailValidator.isValid("anna@"));
        assertFalse(EmailValidator.isValid(""));

        // A password passes when both checks hold, as with secret12. Letters only or digits only
        // fails one of them.
        assertTrue(EmailValidator.containsLetter("secret12") && EmailValidator.containsDigit("secret12"));
        assertFalse(EmailValidator.containsDigit("secretpw"));
        assertFalse(EmailValidator.containsLetter("12345678"));
    }

    @Test
    public void theRatingPromptOpensTheAppsStorePage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EmailValidator.showRatingPrompt(activity);
        // The started intent is read from the activity's shadow, and its data must be the market
        // URI for this package.
        assertEquals("market://details?id=" + activity.getPackageName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
