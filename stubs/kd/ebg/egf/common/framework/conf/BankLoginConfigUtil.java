// Stands in for the platform's BankLoginConfigUtil: builds login settings (choice, text and typed input).
package kd.ebg.egf.common.framework.conf;

import java.util.List;

import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;

public class BankLoginConfigUtil {
    public static BankLoginConfig getMlBankLoginConfig(String key, MultiLangEnumBridge name, MultiLangEnumBridge desc,
            List<MultiLangEnumBridge> sourceNames, List<String> sourceValues, String defaultValue,
            boolean required, boolean multiple, boolean readOnly) {
        BankLoginConfig config = getMlBankLoginConfig(key, name, desc, defaultValue, required, readOnly);
        config.setSourceNames(sourceNames);
        config.setSourceValues(sourceValues);
        config.setType("select");
        return config;
    }

    public static BankLoginConfig getMlBankLoginConfig(String key, MultiLangEnumBridge name, String defaultValue,
            boolean required, boolean advanced, String type) {
        BankLoginConfig config = getMlBankLoginConfig(key, name, null, defaultValue, required, advanced);
        config.setType(type);
        return config;
    }

    public static BankLoginConfig getMlBankLoginConfig(String key, MultiLangEnumBridge name, MultiLangEnumBridge desc,
            String defaultValue, boolean required, boolean advanced) {
        BankLoginConfig config = new BankLoginConfig();
        config.setKey(key);
        config.setName(name);
        config.setDesc(desc);
        config.setDefaultValue(defaultValue);
        config.setRequired(required);
        config.setType("text");
        return config;
    }
}
