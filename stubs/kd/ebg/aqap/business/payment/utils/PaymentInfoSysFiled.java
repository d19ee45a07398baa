// Stands in for the platform's PaymentInfoSysFiled: a named system field of a payment.
package kd.ebg.aqap.business.payment.utils;

import kd.ebg.aqap.common.model.PaymentInfo;

public class PaymentInfoSysFiled {
    public static String get(PaymentInfo paymentInfo, String name) {
        return paymentInfo.getSysFields().get(name);
    }
}
