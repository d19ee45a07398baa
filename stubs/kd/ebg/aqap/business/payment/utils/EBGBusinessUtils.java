// Stands in for the platform's EBGBusinessUtils: sets a payment's state with its text and the bank's code and text.
package kd.ebg.aqap.business.payment.utils;

import java.util.List;

import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.model.PaymentInfo;

public class EBGBusinessUtils {
    public static void setPaymentState(PaymentInfo paymentInfo, PaymentState state, String stateMsg, String bankStatus, String bankMsg) {
        paymentInfo.setStatus(state.getId());
        paymentInfo.setStatusMsg(stateMsg);
        paymentInfo.setBankStatus(bankStatus);
        paymentInfo.setBankStatusMsg(bankMsg);
    }

    public static void setPaymentState(List<PaymentInfo> paymentInfos, PaymentState state, String stateMsg, String bankStatus, String bankMsg) {
        for (PaymentInfo paymentInfo : paymentInfos) {
            setPaymentState(paymentInfo, state, stateMsg, bankStatus, bankMsg);
        }
    }
}
