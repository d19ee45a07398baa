// Stands in for the platform's payment pretreatment type: records on each payment the class that packs it.
package kd.ebg.aqap.business.payment.atomic;

import java.util.List;

import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.framework.bank.api.IBankService;

public interface IPayPretreatment extends IBankService {
    void pretreatment(List<PaymentInfo> paymentInfos);
}
