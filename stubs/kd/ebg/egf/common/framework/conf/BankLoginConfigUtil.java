// Stands in for the platform's BankLoginConfigUtil: builds the login settings (choice, typed input and text) a bank offers.
package kd.ebg.egf.common.framework.conf;

import java.util.List;

import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;

public class BankLoginConfigUtil {
    public static BankLoginConfig getMlBankLoginConfig(String key, MultiLangEnumBridge name, MultiLangEnumBridge desc,
            List<MultiLangEnumBridge> sourceNames, List<String> sourceValues, String defaultValue,
            boolean required, boolean multiple, boolean readOnly) {
        return new BankLoginConfig(key, name, desc);
    }

    public static BankLoginConfig getMlBankLoginConfig(String key, MultiLangEnumBridge name, String defaultValue,
            boolean required, boolean advanced, String type) {
        return new BankLoginConfig(key, name, null);
    }

    public static BankLoginConfig getMlBankLoginConfig(String key, MultiLangEnumBridge name, MultiLangEnumBridge desc,
            String defaultValue, boolean required, boolean advanced) {
        return new BankLoginConfig(key, name, desc);
    }
}
