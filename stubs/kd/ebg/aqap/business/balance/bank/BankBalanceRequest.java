// Stands in for the platform's BankBalanceRequest: an account, a currency and the date asked for.
package kd.ebg.aqap.business.balance.bank;

import java.time.LocalDate;

import kd.ebg.egf.common.model.bank.BankAcnt;

public class BankBalanceRequest {
    private final BankAcnt acnt;
    private final String bankCurrency;
    private final LocalDate date;

    public BankBalanceRequest(BankAcnt acnt, String bankCurrency, LocalDate date) {
        this.acnt = acnt;
        this.bankCurrency = bankCurrency;
        this.date = date;
    }

    public BankAcnt getAcnt() { return acnt; }
    public String getBankCurrency() { return bankCurrency; }
    public LocalDate getDate() { return date; }
}
