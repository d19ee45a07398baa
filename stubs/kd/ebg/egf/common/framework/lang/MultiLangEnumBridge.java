// Stands in for the platform's MultiLangEnumBridge: a text with its resource key and project.
package kd.ebg.egf.common.framework.lang;

public class MultiLangEnumBridge {
    private final String description;
    private final String resourceID;
    private final String systemType;

    public MultiLangEnumBridge(String description, String resourceID, String systemType) {
        this.description = description;
        this.resourceID = resourceID;
        this.systemType = systemType;
    }

    public String getDescription() { return description; }
    public String getResourceID() { return resourceID; }
    public String getSystemType() { return systemType; }
}
