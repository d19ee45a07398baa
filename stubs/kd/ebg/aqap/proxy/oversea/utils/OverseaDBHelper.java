// Stands in for the platform's OverseaDBHelper: the sent payments, in memory.
package kd.ebg.aqap.proxy.oversea.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import kd.ebg.aqap.common.model.PaymentInfo;

public class OverseaDBHelper {
    private static final List<PaymentInfo> PAYMENTS = new ArrayList<>();

    public static void save(List<PaymentInfo> paymentInfos) {
        PAYMENTS.addAll(paymentInfos);
    }

    public static List<PaymentInfo> getPaymentInfoByBatchId(String batchId) {
        return PAYMENTS.stream().filter(p -> p.getBankBatchSeqID().equals(batchId)).collect(Collectors.toList());
    }

    public static PaymentInfo getPaymentInfoByBankDetailSeqId(String bankDetailSeqId) {
        return PAYMENTS.stream().filter(p -> p.getBankDetailSeqID().equals(bankDetailSeqId)).findFirst().orElse(null);
    }
}
