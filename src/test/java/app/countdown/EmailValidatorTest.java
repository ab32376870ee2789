package app.countdown;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EmailValidatorTest {

    @Test
    public void signUpAcceptsAnAddressAndAPasswordWithALetterAndADigit() {
        assertTrue(EmailValidator.isValid("anna@example.com"));
        assertFalse(EmailValidator.isValid("anna@"));
        assertFalse(EmailValidator.isValid(""));

        assertTrue(EmailValidator.containsLetter("secret12") && EmailValidator.containsDigit("secret12"));
        assertFalse(EmailValidator.containsDigit("secretpw"));
        assertFalse(EmailValidator.containsLetter("12345678"));
    }
}
