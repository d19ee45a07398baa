// Stands in for the platform's EBBankQueryPayResponse: the payments of a batch with their states.
package kd.ebg.aqap.business.payment.bank;

import java.util.List;

import kd.ebg.aqap.common.model.PaymentInfo;

public class EBBankQueryPayResponse {
    private final List<PaymentInfo> paymentInfos;

    public EBBankQueryPayResponse(List<PaymentInfo> paymentInfos) {
        this.paymentInfos = paymentInfos;
    }

    public List<PaymentInfo> getPaymentInfos() { return paymentInfos; }
}
