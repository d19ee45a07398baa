// Stands in for the platform's store of balances read from bank files, per customer, in memory.
package kd.ebg.aqap.proxy.oversea.repository;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.ebg.aqap.proxy.oversea.entity.OverseaBalance;

public class OverseaBalanceRepository {
    private final Map<String, List<OverseaBalance>> balances = new HashMap<>();

    public void save(String customID, List<OverseaBalance> overseaBalances) {
        balances.computeIfAbsent(customID, k -> new ArrayList<>()).addAll(overseaBalances);
    }

    /** The latest balance of the account and currency dated up to date (the last stored on a tie), or null. */
    public OverseaBalance queryBalance(String customID, String accNo, String currency, LocalDate date) {
        OverseaBalance latest = null;
        for (OverseaBalance b : balances.getOrDefault(customID, new ArrayList<>())) {
            if (accNo.equals(b.getAccNo()) && currency.equalsIgnoreCase(b.getCurrency()) && !b.getBalanceDate().isAfter(date)
                    && (latest == null || !b.getBalanceDate().isBefore(latest.getBalanceDate()))) {
                latest = b;
            }
        }
        return latest;
    }
}
