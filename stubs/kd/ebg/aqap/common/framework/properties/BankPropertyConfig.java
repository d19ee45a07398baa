// Stands in for the platform's BankPropertyConfig: values configured for the bank and for each of its accounts.
package kd.ebg.aqap.common.framework.properties;

import java.util.HashMap;
import java.util.Map;

public class BankPropertyConfig {
    private static final Map<String, String> VALUES = new HashMap<>();

    /** Sets a value for the account accNo, or for the bank when accNo is null. */
    public static void setValue(String accNo, String key, String value) {
        VALUES.put(accNo == null ? key : accNo + "/" + key, value);
    }

    /** The account's value, else the bank's. */
    protected static String getValue(String accNo, String key) {
        String value = accNo == null ? null : VALUES.get(accNo + "/" + key);
        return value == null ? VALUES.get(key) : value;
    }
}
