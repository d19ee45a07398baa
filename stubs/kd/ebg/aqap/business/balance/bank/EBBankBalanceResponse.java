// Stands in for the platform's EBBankBalanceResponse: the answer to a balance query (balance null when none is known).
package kd.ebg.aqap.business.balance.bank;

import java.math.BigDecimal;
import java.time.LocalDate;

public class EBBankBalanceResponse {
    private BigDecimal balance;
    private LocalDate balanceDate;

    public BigDecimal getBalance() { return balance; }
    public void setBalance(BigDecimal balance) { this.balance = balance; }
    public LocalDate getBalanceDate() { return balanceDate; }
    public void setBalanceDate(LocalDate balanceDate) { this.balanceDate = balanceDate; }
}
