// Stands in for the platform's BankLoginConfig: one login setting that a bank offers.
package kd.ebg.egf.common.model.bank.login;

import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;

public class BankLoginConfig {
    private final String key;
    private final MultiLangEnumBridge name;
    private MultiLangEnumBridge desc;

    public BankLoginConfig(String key, MultiLangEnumBridge name, MultiLangEnumBridge desc) {
        this.key = key;
        this.name = name;
        this.desc = desc;
    }

    public String getKey() { return key; }
    public MultiLangEnumBridge getName() { return name; }
    public void setDesc(MultiLangEnumBridge desc) { this.desc = desc; }
}
