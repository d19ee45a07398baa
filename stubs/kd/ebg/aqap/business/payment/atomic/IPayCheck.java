// Stands in for the platform's payment check type: throws a service exception for a payment it refuses.
package kd.ebg.aqap.business.payment.atomic;

import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.framework.bank.api.IBankService;

public interface IPayCheck extends IBankService {
    void check(PaymentInfo paymentInfo);
}
