/*
 * Returns string values by key from the vpclient_definition resource bundle, which is loaded once
 * when the class loads.
 */
package viettel.passport.util;

import java.util.ResourceBundle;

public class ResourceBundleUtils {

    private static ResourceBundle bundle = ResourceBundle.getBundle("vpclient_definition");

    public static String getValueByKey(String key) {
        return bundle.getString(key);
    }
}
