// Stands in for the platform's codeless balance base: the latest stored balance of the account and currency.
package kd.ebg.aqap.business.balance.atomic;

import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.balance.bank.EBBankBalanceResponse;
import kd.ebg.aqap.common.utils.SpringContextUtil;
import kd.ebg.aqap.proxy.oversea.entity.OverseaBalance;
import kd.ebg.aqap.proxy.oversea.repository.OverseaBalanceRepository;
import kd.ebg.egf.common.context.EBContext;

public abstract class AbstractCodelessForeignBalanceImpl {
    public EBBankBalanceResponse doBiz(BankBalanceRequest request) {
        EBBankBalanceResponse response = new EBBankBalanceResponse();
        OverseaBalance balance = SpringContextUtil.getBean(OverseaBalanceRepository.class).queryBalance(
                EBContext.getContext().getCustomID(), request.getAcnt().getAccNo(), request.getBankCurrency(), request.getDate());
        if (balance != null) {
            response.setBalance(balance.getBalance());
            response.setBalanceDate(balance.getBalanceDate());
        }
        return response;
    }
}
