// Stands in for the platform's MultiLangEnumBridge: a text that the platform shows in the user's language.
package kd.ebg.egf.common.framework.lang;

public class MultiLangEnumBridge {
    private final String description;

    public MultiLangEnumBridge(String description, String resourceID, String systemType) {
        this.description = description;
    }

    public String getDescription() { return description; }
}
