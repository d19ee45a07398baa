// Stands in for the platform's IBalance: the balance query service of a bank.
package kd.ebg.aqap.business.balance.atomic;

import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.balance.bank.EBBankBalanceResponse;
import kd.ebg.egf.common.framework.bank.api.IBankService;

public interface IBalance extends IBankService {
    EBBankBalanceResponse doBiz(BankBalanceRequest request);

    boolean match(BankBalanceRequest request);
}
