/*
 * Tests the HSBC Malaysia payment plug-in: packing batches into ISO 20022 pain.001 XML, routing
 * payments to a packer class, checking them before submission, and querying stored batch state.
 * Each test builds payments with TestSupport.payment, runs a packer, checker or query on them, and
 * reads values back from the XML with the regex helper all. The configure method runs before every
 * test and sets the context and the ACC1 properties whose values the packed XML is expected to
 * contain.
 */
package kd.ebg.aqap.banks.hsbcmys.dc.service.payment;

import static kd.ebg.aqap.banks.hsbcmys.dc.TestSupport.payment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kd.ebg.aqap.banks.hsbcmys.dc.BankBusinessConfig;
import kd.ebg.aqap.banks.hsbcmys.dc.TestSupport;
import kd.ebg.aqap.banks.hsbcmys.dc.service.payment.pp.PaymentImpl;
import kd.ebg.aqap.banks.hsbcmys.dc.service.payment.querypay.QueryPaymentImpl;
import kd.ebg.aqap.business.payment.atomic.IPay;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.BankQueryPayRequest;
import kd.ebg.aqap.business.payment.utils.EBGBusinessUtils;
import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.framework.properties.BankPropertyConfig;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.aqap.proxy.oversea.utils.OverseaDBHelper;

import org.junit.Before;
import org.junit.Test;

public class PaymentTest {
    @Before
    public void configure() {
        // CUST9 is the value that packsBatchIntoPain001 later expects to find as an <Id> in the
        // XML.
        TestSupport.context("HSBCMYS_DC", "CONNECT_CUSTOMER_ID", "CUST9");
        BankPropertyConfig.setValue("ACC1", BankBusinessConfig.COMPANY, "Demo Co");
        // The comma matters: the tests expect "1 Jalan Ampang" as the debtor's StrtNm and "Kuala
        // Lumpur" as its TwnNm.
        BankPropertyConfig.setValue("ACC1", BankBusinessConfig.STREET, "1 Jalan Ampang, Kuala Lumpur");
        BankPropertyConfig.setValue("ACC1", BankBusinessConfig.COUNTRY, "MY");
        BankPropertyConfig.setValue("ACC1", BankBusinessConfig.BIC_CODE, "HBMBMYKL");
        BankPropertyConfig.setValue("ACC1", BankBusinessConfig.BANK_NAME, "HSBC Malaysia");
    }

    /**
     * All the payments go into one BankPayRequest, so they are packed as a single batch.
     */
    private static String pack(IPay pay, PaymentInfo... payments) {
        return pay.pack(new BankPayRequest(Arrays.asList(payments)));
    }

    /**
     * Returns the text of every matching element in document order. The pattern only matches an
     * element written without attributes and with no nested tag, so it suits leaf elements such as
     * EndToEndId but not InstdAmt, which carries a Ccy attribute. The element name is put into the
     * regex unescaped.
     */
    private static List<String> all(String xml, String element) {
        List<String> found = new ArrayList<>();
        Matcher matcher = Pattern.compile("<" + element + ">([^<]*)</" + element + ">").matcher(xml);
        while (matcher.find()) {
            found.add(matcher.group(1));
        }
        return found;
    }

    /**
     * Passes only when the action throws a RuntimeException whose message contains the given text.
     * The AssertionError from fail is an Error, not a RuntimeException, so it is not caught here
     * and still fails the test when nothing is thrown.
     */
    private static void assertRefused(String message, Runnable action) {
        try {
            action.run();
            fail("not refused: " + message);
        } catch (RuntimeException e) {
            assertTrue(e.getMessage(), e.getMessage().contains(message));
        }
    }

    @Test
    public void packsBatchIntoPain001() {
        PaymentInfo first = payment("PB1", "kdP1");
        PaymentInfo second = payment("PB1", "kdP2");
        // CtrlSum is expected to be 30.55, the sum of both amounts, so the first payment
        // contributes the remaining 10.
        second.setActualAmount(new BigDecimal("20.55"));
        String xml = pack(new PaymentImpl(), first, second);
        assertTrue(xml.contains("xmlns=\"urn:iso:std:iso:20022:tech:xsd:pain.001.001.03\""));
        // The debtor block is expected to carry ACC1's company, its street cut before the comma,
        // its BIC and bank name, with CUST9 as the initiating party's Id.
        for (String part : new String[] {"<MsgId>PB1</MsgId>", "<PmtInfId>PB1</PmtInfId>", "<NbOfTxs>2</NbOfTxs>",
                "<CtrlSum>30.55</CtrlSum>", "<Id>CUST9</Id>", "<Nm>Demo Co</Nm>", "<StrtNm>1 Jalan Ampang</StrtNm>",
                "<Id>ACC1</Id>", "<BIC>HBMBMYKL</BIC>", "<Nm>HSBC Malaysia</Nm>", "<InstdAmt Ccy=\"MYR\">20.55</InstdAmt>"}) {
            assertTrue(part, xml.contains(part));
        }
        // EndToEndId values are the kd flag ids, in the order the payments were passed.
        assertEquals(Arrays.asList("kdP1", "kdP2"), all(xml, "EndToEndId"));
        assertEquals("kdP1", first.getKdFlagID());
        // The file name is the batch id with ".xml" appended.
        assertEquals("PB1.xml", new PaymentImpl().getPayFileName(new BankPayRequest(Arrays.asList(first, second))));
    }

    @Test
    public void chequeTakesItsUsageOtherMethodsTheServiceLevel() {
        PaymentInfo cheque = payment("PB2", "kdP3");
        // A CHK payment must carry its cheque usage in sysFields; the packer writes that value as
        // the local instrument's Prtry.
        cheque.setPaymentMethod("CHK");
        cheque.getSysFields().put("chequeUsage", "CCHQ");
        String xml = pack(new PaymentImpl(), cheque);
        assertEquals(Arrays.asList("CCHQ"), all(xml, "Prtry"));
        assertFalse(xml.contains("<SvcLvl>"));
        // A default payment gets no local instrument and a URGP service-level code instead.
        xml = pack(new PaymentImpl(), payment("PB3", "kdP4"));
        assertFalse(xml.contains("<LclInstrm>"));
        assertTrue(xml.contains("<Cd>URGP</Cd>"));
    }

    @Test
    public void futureBookingSetsTheDateAndBooksTheBatch() {
        PaymentInfo booked = payment("PB4", "kdP5");
        PaymentInfo other = payment("PB4", "kdP6");
        // Three days ahead gives a future execution date. Only one ReqdExctnDt is expected for the
        // two payments, so the date belongs to the whole batch, and booking one payment marks both
        // as booked.
        booked.setBookingTime(LocalDateTime.now().plusDays(3));
        assertEquals(Arrays.asList(LocalDate.now().plusDays(3).toString()), all(pack(new PaymentImpl(), booked, other), "ReqdExctnDt"));
        assertTrue(booked.isBookPay() && other.isBookPay());
        PaymentInfo past = payment("PB5", "kdP7");
        // A booking time in the past does not book the payment: the execution date falls back to
        // today.
        past.setBookingTime(LocalDateTime.now().minusDays(3));
        assertEquals(Arrays.asList(LocalDate.now().toString()), all(pack(new PaymentImpl(), past), "ReqdExctnDt"));
        assertFalse(past.isBookPay());
    }

    @Test
    public void feeTypeGivesTheChargeBearer() {
        PaymentInfo[] payments = new PaymentInfo[4];
        // Four fee types give only three ChrgBr values: 01 is DEBT, 02 is CRED, 03 is SHAR, and 09
        // writes no ChrgBr element at all.
        String[] feeTypes = {"01", "02", "03", "09"};
        for (int i = 0; i < 4; i++) {
            payments[i] = payment("PB6", "kdF" + i);
            payments[i].setPayerFeeType(feeTypes[i]);
        }
        assertEquals(Arrays.asList("DEBT", "CRED", "SHAR"), all(pack(new PaymentImpl(), payments), "ChrgBr"));
    }

    @Test
    public void townFallsBackToTheCityOnlyWhenTheAddressHasNone() {
        PaymentInfo noTown = payment("PB7", "kdT1");
        // This address has no comma, so the payee's town is expected to come from the income city,
        // Ipoh.
        noTown.setIncomeAddress("8 Jalan Ipoh");
        noTown.setIncomeCity("Ipoh");
        PaymentInfo withTown = payment("PB7", "kdT2");
        // With two commas, the split is at the last one. The street keeps "3 Lebuh Pantai, George
        // Town", and the town is cut to its first 35 characters, "Penang Island Of Malaysia Far
        // North", while the Ipoh city is ignored.
        withTown.setIncomeAddress("3 Lebuh Pantai, George Town, Penang Island Of Malaysia Far North East");
        withTown.setIncomeCity("Ipoh");
        // Eight copies of the ten-character "Payee Name" give 80 characters; the packed Nm is
        // expected to keep only the first 70.
        withTown.setIncomeAccName(String.join("", java.util.Collections.nCopies(8, "Payee Name")));
        String xml = pack(new PaymentImpl(), noTown, withTown);
        // The first TwnNm is the debtor's own, taken from ACC1's street setting.
        assertEquals(Arrays.asList("Kuala Lumpur", "Ipoh", "Penang Island Of Malaysia Far North"), all(xml, "TwnNm"));
        assertEquals(Arrays.asList("1 Jalan Ampang", "8 Jalan Ipoh", "3 Lebuh Pantai, George Town"), all(xml, "StrtNm"));
        assertTrue(xml.contains("<Nm>" + withTown.getIncomeAccName().substring(0, 70) + "</Nm>"));
    }

    @Test
    public void packingRefusesMissingDebtorBankOrUnknownCountry() {
        PaymentInfo noBic = payment("PB8", "kdR1");
        // ACC-NONE has no properties set, so packing finds no BIC for the debtor.
        noBic.setAccNo("ACC-NONE");
        assertRefused("BIC swift code", () -> pack(new PaymentImpl(), noBic));
        BankPropertyConfig.setValue("ACC-NOBANK", BankBusinessConfig.BIC_CODE, "HBMBMYKL");
        PaymentInfo noBankName = payment("PB8", "kdR2");
        noBankName.setAccNo("ACC-NOBANK");
        // The expected message says that the payer bank's name must not be empty. ACC-NOBANK has a
        // BIC but no bank name.
        assertRefused("付款银行的名称不能为空", () -> pack(new PaymentImpl(), noBankName));
        PaymentInfo unknownCountry = payment("PB8", "kdR3");
        unknownCountry.setIncomeCountry("Atlantis");
        // The expected message says that the payee country Atlantis has the wrong format.
        assertRefused("收款方国家：Atlantis格式不对", () -> pack(new PaymentImpl(), unknownCountry));
    }

    @Test
    public void routesEachPaymentToItsKind() throws Exception {
        // Each row holds a payment method, a service level and the package of the packer expected
        // to handle it. A CHK payment goes to check even with NURG, and TRF with NURG goes to ach.
        String[][] routes = {{"CHK", "NURG", "check"}, {"TRF", "NURG", "ach"}, {"TRF", "PRPT", "pp.prpt"},
                {"TRF", "SDVA", "pp.svda"}, {"TRF", "URNS", "pp.urns"}, {"TRF", "URGP", "pp"}};
        List<PaymentInfo> payments = new ArrayList<>();
        for (String[] route : routes) {
            PaymentInfo p = payment("PB9", "kdK" + payments.size());
            p.setPaymentMethod(route[0]);
            p.setServiceLevel(route[1]);
            // The cheque usage is set on every row so the CHK row can pack; the other rows are
            // asserted only on their service-level code.
            p.getSysFields().put("chequeUsage", "CCHQ");
            payments.add(p);
        }
        // Pretreatment sets implClassName on each payment in the list in place.
        new PretreatmentImpl().pretreatment(payments);
        for (int i = 0; i < routes.length; i++) {
            String className = payments.get(i).getImplClassName();
            assertEquals("kd.ebg.aqap.banks.hsbcmys.dc.service.payment." + routes[i][2] + ".PaymentImpl", className);
            // The routed class is built through its no-argument constructor, so each name must
            // resolve to a loadable IPay.
            IPay pay = (IPay) Class.forName(className).getDeclaredConstructor().newInstance();
            String xml = pack(pay, payments.get(i));
            // Row 0 is the cheque, checked by its Prtry. Every other packer must write the service
            // level it was routed by as <Cd>.
            assertTrue(xml, xml.contains(i == 0 ? "<Prtry>CCHQ</Prtry>" : "<Cd>" + routes[i][1] + "</Cd>"));
        }
    }

    @Test
    public void checkRefusesAPaymentLackingWhatPackingNeeds() {
        HsbcMysCheck check = new HsbcMysCheck();
        // A default payment passes the check without throwing.
        check.check(payment("PC1", "kdC0"));
        PaymentInfo noAccount = payment("PC1", "kdC1");
        // An empty payee account number is refused just as a missing one is. The message says that
        // the payee account must not be empty.
        noAccount.setIncomeAccNo("");
        assertRefused("收款方账号不能为空", () -> check.check(noAccount));
        PaymentInfo noName = payment("PC1", "kdC2");
        noName.setIncomeAccName(null);
        // The expected messages say that the payee name, and then the fee-bearing type, must not
        // be empty.
        assertRefused("收款方名称不能为空", () -> check.check(noName));
        PaymentInfo noFee = payment("PC1", "kdC3");
        noFee.setPayerFeeType(null);
        assertRefused("费用承担方式不能为空", () -> check.check(noFee));
        PaymentInfo cheque = payment("PC1", "kdC4");
        cheque.setPaymentMethod("CHK");
        // The text means cheque usage. The same payment passes once chequeUsage is present in
        // sysFields.
        assertRefused("支票用途", () -> check.check(cheque));
        cheque.getSysFields().put("chequeUsage", "CCHQ");
        check.check(cheque);
    }

    @Test
    public void queryAnswersTheStoredStateOfTheBatch() {
        PaymentInfo done = payment("PQ1", "kdQ1");
        PaymentInfo open = payment("PQ1", "kdQ2");
        EBGBusinessUtils.setPaymentState(done, PaymentState.SUCCESS, "ok", null, null);
        EBGBusinessUtils.setPaymentState(open, PaymentState.SUBMITED, "sent", null, null);
        // The PQ2 payment is saved alongside the others so that the query must filter by batch id.
        OverseaDBHelper.save(Arrays.asList(done, open, payment("PQ2", "kdQ3")));
        List<PaymentInfo> answer = new QueryPaymentImpl().doBiz(new BankQueryPayRequest("PQ1")).getPaymentInfos();
        // Only the two PQ1 payments come back, in the order they were saved, each with the state
        // set before saving.
        assertEquals(2, answer.size());
        assertEquals(PaymentState.SUCCESS.getId(), (int) answer.get(0).getStatus());
        assertEquals(PaymentState.SUBMITED.getId(), (int) answer.get(1).getStatus());
    }
}
