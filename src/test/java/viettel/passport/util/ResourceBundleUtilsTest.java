/*
 * Checks that ResourceBundleUtils reads the shipped loginUrl setting and throws
 * MissingResourceException for an absent key instead of returning a value.
 */
package viettel.passport.util;

import static org.junit.Assert.assertEquals;

import java.util.MissingResourceException;

import org.junit.Test;

public class ResourceBundleUtilsTest {

    @Test
    public void readsShippedSetting() {
        assertEquals("http://localhost:8080/login", ResourceBundleUtils.getValueByKey("loginUrl"));
    }

    @Test(expected = MissingResourceException.class)
    public void absentKeyThrows() {
        ResourceBundleUtils.getValueByKey("noSuchKey");
    }
}
