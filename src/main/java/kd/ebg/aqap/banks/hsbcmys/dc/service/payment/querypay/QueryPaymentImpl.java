/*
 * Answers the state of a sent batch: the bank reports states only in the files that the ACK and
 * statement handlers read, so the batch's payments are answered with the state stored for them.
 */
package kd.ebg.aqap.banks.hsbcmys.dc.service.payment.querypay;

import kd.ebg.aqap.business.payment.atomic.IQueryPay;
import kd.ebg.aqap.business.payment.bank.BankQueryPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankQueryPayResponse;
import kd.ebg.aqap.proxy.oversea.utils.OverseaDBHelper;

public class QueryPaymentImpl implements IQueryPay {

    @Override
    public EBBankQueryPayResponse doBiz(BankQueryPayRequest request) {
        return new EBBankQueryPayResponse(OverseaDBHelper.getPaymentInfoByBatchId(request.getBankBatchSeqID()));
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
