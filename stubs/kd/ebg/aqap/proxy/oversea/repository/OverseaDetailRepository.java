// Stands in for the platform's OverseaDetailRepository: statement entries stored per customer, in memory.
package kd.ebg.aqap.proxy.oversea.repository;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.ebg.aqap.proxy.oversea.entity.OverseaDetail;

public class OverseaDetailRepository {
    private final Map<String, List<OverseaDetail>> details = new HashMap<>();

    public void save(String customID, List<OverseaDetail> overseaDetails) {
        details.computeIfAbsent(customID, k -> new ArrayList<>()).addAll(overseaDetails);
    }

    /** The customer's entries of the account and currency (any, when null) dated from start to end. */
    public List<OverseaDetail> queryDetail(String customID, LocalDate start, LocalDate end, String accNo, String currency) {
        return details.getOrDefault(customID, new ArrayList<>()).stream()
                .filter(d -> accNo.equals(d.getAccNo()) && (currency == null || currency.equalsIgnoreCase(d.getCurrency()))
                        && !d.getTxDate().isBefore(start) && !d.getTxDate().isAfter(end))
                .collect(Collectors.toList());
    }
}
