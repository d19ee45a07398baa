/*
 * Chooses, for each payment of a request, the PaymentImpl that packs it and records the class name
 * on the payment for the platform. The payment method CHK goes to the cheque class before the
 * service level is looked at; NURG, PRPT, SDVA and URNS each have their own class, and any other
 * service level goes to pp.
 */
package kd.ebg.aqap.banks.hsbcmys.dc.service.payment;

import java.util.List;

import kd.ebg.aqap.business.payment.atomic.IPay;
import kd.ebg.aqap.business.payment.atomic.IPayPretreatment;
import kd.ebg.aqap.common.model.PaymentInfo;

public class PretreatmentImpl implements IPayPretreatment {

    @Override
    public void pretreatment(List<PaymentInfo> paymentInfos) {
        for (PaymentInfo paymentInfo : paymentInfos) {
            paymentInfo.setImplClassName(getImplClass(paymentInfo).getName());
        }
    }

    private Class<? extends IPay> getImplClass(PaymentInfo paymentInfo) {
        if ("CHK".equalsIgnoreCase(paymentInfo.getPaymentMethod())) {
            return kd.ebg.aqap.banks.hsbcmys.dc.service.payment.check.PaymentImpl.class;
        }
        String serviceLevel = paymentInfo.getServiceLevel();
        if ("NURG".equalsIgnoreCase(serviceLevel)) {
            return kd.ebg.aqap.banks.hsbcmys.dc.service.payment.ach.PaymentImpl.class;
        } else if ("PRPT".equalsIgnoreCase(serviceLevel)) {
            return kd.ebg.aqap.banks.hsbcmys.dc.service.payment.pp.prpt.PaymentImpl.class;
        } else if ("SDVA".equalsIgnoreCase(serviceLevel)) {
            return kd.ebg.aqap.banks.hsbcmys.dc.service.payment.pp.svda.PaymentImpl.class;
        } else if ("URNS".equalsIgnoreCase(serviceLevel)) {
            return kd.ebg.aqap.banks.hsbcmys.dc.service.payment.pp.urns.PaymentImpl.class;
        }
        return kd.ebg.aqap.banks.hsbcmys.dc.service.payment.pp.PaymentImpl.class;
    }

    public String getDeveloper() {
        return null;
    }

    public String getBizCode() {
        return null;
    }

    public String getBizDesc() {
        return null;
    }
}
