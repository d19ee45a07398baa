/*
 * Refuses, before packing, a payment that lacks what the pain.001 file needs: the payee account
 * number, the payee name and the payer fee type, and for a CHK payment the chequeUsage system
 * field. A refusal is a service exception with a localized text.
 */
package kd.ebg.aqap.banks.hsbcmys.dc.service.payment;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.business.payment.atomic.IPayCheck;
import kd.ebg.aqap.business.payment.utils.PaymentInfoSysFiled;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.utils.string.StringUtils;

public class HsbcMysCheck implements IPayCheck {

    @Override
    public void check(PaymentInfo paymentInfo) {
        if (StringUtils.isEmpty(paymentInfo.getIncomeAccNo())) {
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("收款方账号不能为空。", "HsbcMysCheck_0", "ebg-aqap-banks-hsbcmys-dc", new Object[0]));
        }
        if (StringUtils.isEmpty(paymentInfo.getIncomeAccName())) {
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("收款方名称不能为空。", "HsbcMysCheck_1", "ebg-aqap-banks-hsbcmys-dc", new Object[0]));
        }
        if (StringUtils.isEmpty(paymentInfo.getPayerFeeType())) {
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("费用承担方式不能为空。", "HsbcMysCheck_2", "ebg-aqap-banks-hsbcmys-dc", new Object[0]));
        }
        // Only cheques carry the cheque usage, which the packer writes as LclInstrm/Prtry.
        if ("CHK".equalsIgnoreCase(paymentInfo.getPaymentMethod())
                && StringUtils.isEmpty(PaymentInfoSysFiled.get(paymentInfo, "chequeUsage"))) {
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("支票付款的支票用途(chequeUsage)不能为空。", "HsbcMysCheck_3", "ebg-aqap-banks-hsbcmys-dc", new Object[0]));
        }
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
