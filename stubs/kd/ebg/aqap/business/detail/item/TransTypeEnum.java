// Stands in for the platform's TransTypeEnum.
package kd.ebg.aqap.business.detail.item;

public enum TransTypeEnum {
    REFUND;

    public String getName() {
        return name();
    }
}
