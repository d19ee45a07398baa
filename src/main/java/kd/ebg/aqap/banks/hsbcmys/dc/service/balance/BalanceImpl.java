/*
 * Answers balance queries for this bank through the platform's codeless path, which reads the
 * balances stored from the bank's statement files. match always returns false.
 */
package kd.ebg.aqap.banks.hsbcmys.dc.service.balance;

import kd.ebg.aqap.business.balance.atomic.AbstractCodelessForeignBalanceImpl;
import kd.ebg.aqap.business.balance.atomic.IBalance;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;

public class BalanceImpl extends AbstractCodelessForeignBalanceImpl implements IBalance {

    public String getDeveloper() {
        return null;
    }

    public String getBizCode() {
        return null;
    }

    public String getBizDesc() {
        return null;
    }

    @Override
    public boolean match(BankBalanceRequest bankBalanceRequest) {
        return false;
    }
}
