/*
 * Each call to context replaces the current EBContext, so a test calls it again whenever the
 * version or the format must change.
 */
package kd.ebg.aqap.banks.hsbcmys.dc;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.EBContext;

/** Shared set-up: the current context, a payment that passes the check, a bank file. */
public class TestSupport {
    public static EBContext context(String bankVersionID, String... parameters) {
        EBContext context = new EBContext();
        context.setBankVersionID(bankVersionID);
        // The custom ID follows the version (T-HSBCMYS_DC here), and QueryTest saves its stored
        // rows under it.
        context.setCustomID("T-" + bankVersionID);
        // Parameters are read as key/value pairs: ("DETAIL_FORMAT_TYPE", "MT940_942") adds one
        // entry, and an odd count throws on the last key.
        for (int i = 0; i < parameters.length; i += 2) {
            context.getBankParameters().put(parameters[i], parameters[i + 1]);
        }
        EBContext.setContext(context);
        return context;
    }

    public static PaymentInfo payment(String batch, String seq) {
        PaymentInfo p = new PaymentInfo();
        p.setBankVersionID("HSBCMYS_DC");
        p.setBankBatchSeqID(batch);
        p.setBankDetailSeqID(seq);
        p.setAccNo("ACC1");
        p.setAccCountry("马来西亚");
        p.setCurrency("MYR");
        p.setPayCurrency("MYR");
        p.setActualAmount(new BigDecimal("10.00"));
        // Method TRF with service level URGP matches none of PretreatmentImpl's cases, so this
        // payment is routed to pp.PaymentImpl.
        p.setPaymentMethod("TRF");
        p.setServiceLevel("URGP");
        p.setPayerFeeType("01");
        p.setIncomeAccNo("5140001");
        p.setIncomeAccName("Payee");
        p.setIncomeCountry("MY");
        return p;
    }

    public static File file(String name, String text) throws IOException {
        // Each file gets its own temporary folder, so two files of the same name never overwrite
        // each other.
        File file = new File(Files.createTempDirectory("hsbcmys").toFile(), name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }
}
