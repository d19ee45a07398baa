// Stands in for the platform's BankLoginConfig: one login setting that a bank offers.
package kd.ebg.egf.common.model.bank.login;

import java.util.List;

import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;

public class BankLoginConfig {
    private String key;
    private MultiLangEnumBridge name;
    private MultiLangEnumBridge desc;
    private List<MultiLangEnumBridge> sourceNames;
    private List<String> sourceValues;
    private String defaultValue;
    private String type;
    private boolean required;

    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
    public MultiLangEnumBridge getName() { return name; }
    public void setName(MultiLangEnumBridge name) { this.name = name; }
    public MultiLangEnumBridge getDesc() { return desc; }
    public void setDesc(MultiLangEnumBridge desc) { this.desc = desc; }
    public List<MultiLangEnumBridge> getSourceNames() { return sourceNames; }
    public void setSourceNames(List<MultiLangEnumBridge> sourceNames) { this.sourceNames = sourceNames; }
    public List<String> getSourceValues() { return sourceValues; }
    public void setSourceValues(List<String> sourceValues) { this.sourceValues = sourceValues; }
    public String getDefaultValue() { return defaultValue; }
    public void setDefaultValue(String defaultValue) { this.defaultValue = defaultValue; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public boolean isRequired() { return required; }
    public void setRequired(boolean required) { this.required = required; }
}
