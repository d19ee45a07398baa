// Stands in for the platform's payment PaymentUtil: the kd flag and booked-payment flag of payments.
package kd.ebg.aqap.business.payment.utils;

import java.util.List;

import kd.ebg.aqap.common.model.PaymentInfo;

public class PaymentUtil {
    public static void setKdFlagIDByBankDetailSeqID(PaymentInfo paymentInfo) {
        paymentInfo.setKdFlagID(paymentInfo.getBankDetailSeqID());
    }

    public static void setBookPayFlag(List<PaymentInfo> paymentInfos) {
        for (PaymentInfo paymentInfo : paymentInfos) {
            paymentInfo.setBookPay(true);
        }
    }
}
