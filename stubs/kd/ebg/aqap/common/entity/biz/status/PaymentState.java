// Stands in for the platform's PaymentState.
package kd.ebg.aqap.common.entity.biz.status;

public enum PaymentState {
    SUBMITED(1), SUCCESS(2), FAIL(3), UNKNOWN(4);

    private final int id;

    PaymentState(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
