// Stands in for the platform's IQueryPay: answers the state of a sent batch.
package kd.ebg.aqap.business.payment.atomic;

import kd.ebg.aqap.business.payment.bank.BankQueryPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankQueryPayResponse;
import kd.ebg.egf.common.framework.bank.api.IBankService;

public interface IQueryPay extends IBankService {
    EBBankQueryPayResponse doBiz(BankQueryPayRequest request);
}
