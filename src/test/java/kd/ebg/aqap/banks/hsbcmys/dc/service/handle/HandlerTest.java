/*
 * Drives the bank's file handlers on small generated files: pain.002 reports that move stored
 * payment states, CAMT053 and CAMT052 statements that give details and balances and confirm
 * debited payments, MT940 and MT942 samples, and the name and format rules that decide what is
 * read and backed up. Payments are stored through OverseaDBHelper first so the handlers can find
 * them by batch. JUnit builds a new instance for each test, so the three collecting lists start
 * empty every time.
 */
package kd.ebg.aqap.banks.hsbcmys.dc.service.handle;

import static kd.ebg.aqap.banks.hsbcmys.dc.TestSupport.file;
import static kd.ebg.aqap.banks.hsbcmys.dc.TestSupport.payment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kd.ebg.aqap.banks.hsbcmys.dc.TestSupport;
import kd.ebg.aqap.business.payment.utils.EBGBusinessUtils;
import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.framework.handler.AbstractBizHandler;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.aqap.proxy.oversea.AbstractOverseaStatementHandler;
import kd.ebg.aqap.proxy.oversea.entity.OverseaBalance;
import kd.ebg.aqap.proxy.oversea.entity.OverseaDetail;
import kd.ebg.aqap.proxy.oversea.utils.OverseaDBHelper;

import org.junit.Test;

public class HandlerTest {
    private final List<OverseaDetail> details = new ArrayList<>();
    private final List<PaymentInfo> payments = new ArrayList<>();
    private final List<OverseaBalance> balances = new ArrayList<>();

    /** Sent payments of one batch, SUBMITED unless a state is given as "seq=STATE". */
    private static List<PaymentInfo> sent(String batch, String... seqs) {
        // For example "kdX3=SUCCESS" stores kdX3 as SUCCESS and "kdX1" stores kdX1 as SUBMITED;
        // bank status and message stay unset, which state() prints as "null null".
        List<PaymentInfo> list = new ArrayList<>();
        for (String seq : seqs) {
            String[] parts = seq.split("=");
            PaymentInfo p = payment(batch, parts[0]);
            EBGBusinessUtils.setPaymentState(p, PaymentState.valueOf(parts.length > 1 ? parts[1] : "SUBMITED"), "", null, null);
            list.add(p);
        }
        OverseaDBHelper.save(list);
        return list;
    }

    private static String ack(String batch, String grpSts, String txs) {
        // The batch ID becomes OrgnlMsgId, which is how the handler finds the stored batch; an
        // empty grpSts gives a report with no group status, and txs fills OrgnlPmtInfAndSts.
        return "<Document xmlns=\"urn:iso:std:iso:20022:tech:xsd:pain.002.001.03\"><CstmrPmtStsRpt><OrgnlGrpInfAndSts>"
                + "<OrgnlMsgId>" + batch + "</OrgnlMsgId>" + grpSts + "</OrgnlGrpInfAndSts><OrgnlPmtInfAndSts>" + txs
                + "</OrgnlPmtInfAndSts></CstmrPmtStsRpt></Document>";
    }

    private static String tx(String seq, String sts, String info) {
        // OrgnlEndToEndId carries the payment's bank detail seq ID; a null info leaves out
        // StsRsnInf, so the report has no reason text.
        return "<TxInfAndSts><OrgnlEndToEndId>" + seq + "</OrgnlEndToEndId><TxSts>" + sts + "</TxSts>"
                + (info == null ? "" : "<StsRsnInf><AddtlInf>" + info + "</AddtlInf></StsRsnInf>") + "</TxInfAndSts>";
    }

    private static String camt(String document, String statement, String entries) {
        // One statement or report for ACC1 with a CLBD balance of 75.00 MYR marked DBIT;
        // BkToCstmrStmt/Stmt gives a CAMT053 file and BkToCstmrAcctRpt/Rpt a CAMT052 file.
        return "<Document xmlns=\"urn:iso:std:iso:20022:tech:xsd:camt\"><" + document + "><" + statement
                + "><Acct><Id><Othr><Id>ACC1</Id></Othr></Id></Acct><Bal><Tp><CdOrPrtry><Cd>CLBD</Cd></CdOrPrtry></Tp>"
                + "<Amt Ccy=\"MYR\">75.00</Amt><CdtDbtInd>DBIT</CdtDbtInd><Dt><Dt>2026-12-15</Dt></Dt></Bal>" + entries
                + "</" + statement + "></" + document + "></Document>";
    }

    private static String ntry(String cdtDbtInd, String bankRef, String endToEndId) {
        // Every entry is 10.00 MYR; the bank reference and the EndToEndId vary, and the EndToEndId
        // ties a debit to a sent payment.
        return "<Ntry><Amt Ccy=\"MYR\">10.00</Amt><CdtDbtInd>" + cdtDbtInd + "</CdtDbtInd><BookgDt><Dt>2026-12-15</Dt></BookgDt>"
                + "<AcctSvcrRef>" + bankRef + "</AcctSvcrRef><NtryDtls><TxDtls><Refs><EndToEndId>" + endToEndId
                + "</EndToEndId></Refs><RmtInf><Ustrd>Invoice</Ustrd></RmtInf></TxDtls></NtryDtls></Ntry>";
    }

    private static <T extends AbstractBizHandler> T handler(T handler, String version, String format) {
        // The format is set as the DETAIL_FORMAT_TYPE bank parameter, which the UK and UAE
        // filtering reads.
        handler.initContext(TestSupport.context(version, "DETAIL_FORMAT_TYPE", format));
        return handler;
    }

    private static String state(PaymentInfo p) {
        // Status is a 1-based index into PaymentState.values(), so status 1 prints as the first
        // constant.
        return PaymentState.values()[p.getStatus() - 1] + " " + p.getBankStatus() + " " + p.getBankStatusMsg();
    }

    @Test
    public void fileLevelReportSetsTheWholeBatchFromGrpSts() throws Exception {
        HSBCMYS_DC_PAY_ACK_XML_Handler handler = handler(new HSBCMYS_DC_PAY_ACK_XML_Handler(), "HSBCMYS_DC", null);
        // ACTC keeps SUBMITED, RJCT fails with the AddtlInf reason as its message, and PDNG gives
        // UNKNOWN; without a reason the code itself is the message.
        String[][] cases = {{"ACTC", "SUBMITED ACTC ACTC"}, {"RJCT", "FAIL RJCT Bad file"}, {"PDNG", "UNKNOWN PDNG PDNG"}};
        for (String[] c : cases) {
            // Each case uses its own batch and seq IDs, so earlier cases cannot affect later ones.
            List<PaymentInfo> batch = sent("FB-" + c[0], "kdF1-" + c[0], "kdF2-" + c[0]);
            String reason = c[0].equals("RJCT") ? "<StsRsnInf><AddtlInf>Bad file</AddtlInf></StsRsnInf>" : "";
            // The ACK1PSRV3 marker in the name makes this a file-level report.
            handler.processFile(file("HSBC_ACK1PSRV3_1.xml", ack("FB-" + c[0], "<GrpSts>" + c[0] + "</GrpSts>" + reason, "")));
            assertEquals(c[1], state(batch.get(0)));
            assertEquals(c[1], state(batch.get(1)));
        }
        // A batch holding a final payment is left alone.
        List<PaymentInfo> batch = sent("FB-FINAL", "kdF3=SUCCESS", "kdF4");
        // Both payments of the batch are still returned, although the RJCT group status leaves
        // kdF4 untouched.
        assertEquals(2, handler.processFile(file("ACK1PSRV3.xml", ack("FB-FINAL", "<GrpSts>RJCT</GrpSts>", ""))).size());
        assertEquals("SUBMITED null null", state(batch.get(1)));
    }

    @Test
    public void transactionLevelReportSetsEachPaymentButNeverDowngradesSuccess() throws Exception {
        HSBCMYS_DC_PAY_ACK_XML_Handler handler = handler(new HSBCMYS_DC_PAY_ACK_XML_Handler(), "HSBCMYS_DC", null);
        List<PaymentInfo> batch = sent("TB1", "kdX1", "kdX2", "kdX3=SUCCESS", "kdX4");
        // kdX4 gets no transaction entry, and kdX3 is already final.
        String report = ack("TB1", "", tx("kdX1", "ACSP", null) + tx("kdX2", "RJCT", "Closed account") + tx("kdX3", "RJCT", null));
        // All four payments of the batch are returned, including the two left unchanged.
        assertEquals(4, handler.processFile(file("ACK2PSRV3_TB1.xml", report)).size());
        assertEquals("SUBMITED ACSP ACSP", state(batch.get(0)));
        assertEquals("FAIL RJCT Closed account", state(batch.get(1)));
        // RJCT does not overwrite a stored SUCCESS, and kdX4, absent from the report, stays as it
        // was.
        assertEquals("SUCCESS null null", state(batch.get(2)));
        assertEquals("SUBMITED null null", state(batch.get(3)));
        // The other transaction-level markers route alike; a name holding both kinds is file level.
        handler.processFile(file("ACKMT999_TB1.xml", ack("TB1", "", tx("kdX4", "RJCT", null))));
        // Without AddtlInf the RJCT code doubles as the message.
        assertEquals("FAIL RJCT RJCT", state(batch.get(3)));
        handler.processFile(file("ACKCPSRV3_TB1.xml", ack("TB1", "", tx("kdX4", "ACCP", null))));
        assertEquals("SUBMITED ACCP ACCP", state(batch.get(3)));
        // With both markers in the name, the ACTC group status wins and the RJCT for kdX1 is
        // ignored, so kdX1 keeps ACSP.
        handler.processFile(file("ACK1PSRV3_ACK2PSRV3.xml", ack("TB1", "<GrpSts>ACTC</GrpSts>", tx("kdX1", "RJCT", null))));
        assertEquals("SUBMITED ACSP ACSP", state(batch.get(0)));
        // A statement file name is not an acknowledgement, so the same report changes and returns
        // nothing.
        assertTrue(handler.processFile(file("camt53.xml", report)).isEmpty());
        assertFalse(handler.isNeedToProcessFile("ACK3PSRV3.xml"));
    }

    @Test
    public void camt053DebitConfirmsItsPaymentAndACreditDoesNot() throws Exception {
        List<PaymentInfo> batch = sent("CB1", "kdD1", "kdD2");
        AbstractOverseaStatementHandler handler = handler(new HSBCMYS_DC_CAMT053_Handler(), "HSBCMYS_DC", null);
        // Only the DBIT entry whose EndToEndId matches a sent payment confirms it; the CRDT entry
        // for kdD2 leaves that payment SUBMITED.
        handler.handle(file("stmt_camt53.xml", camt("BkToCstmrStmt", "Stmt", ntry("DBIT", "R1", "kdD1") + ntry("CRDT", "R2", "kdD2"))),
                details, payments, balances);
        assertEquals(Arrays.asList(batch.get(0)), payments);
        assertEquals("SUCCESS", PaymentState.values()[batch.get(0).getStatus() - 1].name());
        assertEquals(PaymentState.SUBMITED.getId(), (int) batch.get(1).getStatus());
        assertEquals(Arrays.asList("DEBIT", "CREDIT"), Arrays.asList(details.get(0).getCordFlag(), details.get(1).getCordFlag()));
        // The bank reference becomes bankOrderid, the EndToEndId extField1, and the Ustrd text the
        // explanation.
        assertEquals("R1 kdD1 ACC1 Invoice", details.get(0).getBankOrderid() + " " + details.get(0).getExtField1() + " "
                + details.get(0).getAccNo() + " " + details.get(0).getExplanation());
        // The 75.00 CLBD balance marked DBIT is stored as -75.00.
        assertEquals(new BigDecimal("-75.00"), balances.get(0).getBalance());
    }

    @Test
    public void camt052ReportIsReadTheSameWay() throws Exception {
        List<PaymentInfo> batch = sent("CB2", "kdD3");
        AbstractOverseaStatementHandler handler = handler(new HSBCMYS_DC_CAMT052_Handler(), "HSBCMYS_DC", null);
        // The report's single DBIT entry confirms kdD3 and gives one detail and one balance, the
        // same as a statement.
        handler.handle(file("CAMT52.xml", camt("BkToCstmrAcctRpt", "Rpt", ntry("DBIT", "R3", "kdD3"))), details, payments, balances);
        assertEquals(Arrays.asList(batch.get(0)), payments);
        assertEquals(1, details.size());
        assertEquals(1, balances.size());
    }

    @Test
    public void fileNamesAndTheUkUaeFormatRuleDecideWhatIsReadAndBackedUp() throws Exception {
        File backup = java.nio.file.Files.createTempDirectory("backup").toFile();
        File camtFile = file("camt53.xml", camt("BkToCstmrStmt", "Stmt", ntry("CRDT", "R4", "x")));
        AbstractBizHandler camt53 = handler(new HSBCMYS_DC_CAMT053_Handler(), "HSBCMYS_DC", "MT940_942");
        // The marker matches only in all lower or all upper case, so "Camt53.xml" is refused.
        assertTrue(camt53.isNeedToProcessFile("a_CAMT53.xml") && !camt53.isNeedToProcessFile("Camt53.xml"));
        // On HSBCMYS_DC the MT940_942 format does not filter, so the CAMT053 file is still read
        // and backed up.
        assertTrue(camt53.backupFile(camtFile, backup));
        for (String version : new String[] {"HSBCUK_DC", "HSBCAUE_DC"}) {
            // For UK and UAE versions, MT940_942 refuses the CAMT files and skips their backup,
            // while MT940 files are still read.
            AbstractOverseaStatementHandler refused = handler(new HSBCMYS_DC_CAMT053_Handler(), version, "MT940_942");
            refused.handle(camtFile, details, payments, balances);
            assertTrue(details.isEmpty() && balances.isEmpty());
            assertFalse(refused.isNeedToProcessFile("camt53.xml") || refused.backupFile(camtFile, backup));
            assertFalse(handler(new HSBCMYS_DC_CAMT052_Handler(), version, "MT940_942").isNeedToProcessFile("camt52.xml"));
            assertTrue(handler(new HSBCMYS_DC_MT940_Handler(), version, "MT940_942").isNeedToProcessFile("MT940.txt"));
            // With CAMT052_053 the rule turns round: MT940 and MT942 files are refused and not
            // backed up, and CAMT052 files are read.
            AbstractBizHandler mt940 = handler(new HSBCMYS_DC_MT940_Handler(), version, "CAMT052_053");
            assertFalse(mt940.isNeedToProcessFile("mt940.txt") || mt940.backupFile(camtFile, backup));
            assertFalse(handler(new HSBCMYS_DC_MT942_Handler(), version, "CAMT052_053").isNeedToProcessFile("mt942.txt"));
            assertTrue(handler(new HSBCMYS_DC_CAMT052_Handler(), version, "CAMT052_053").isNeedToProcessFile("camt52.xml"));
        }
        AbstractBizHandler mt942 = handler(new HSBCMYS_DC_MT942_Handler(), "HSBCMYS_DC", "CAMT052_053");
        // The mt942 marker does not match an mt940 name, and mixed-case "Mt942" is refused.
        assertTrue(mt942.isNeedToProcessFile("x_MT942.txt") && !mt942.isNeedToProcessFile("mt940.txt") && !mt942.isNeedToProcessFile("Mt942"));
    }

    /**
     * Shared with QueryTest: a 500.00 credit :60F:, six :61: entries (a 100.00 debit, its reversal
     * with supplementary RETURNED, reversals of 50.00 and 70.00, a 5.00 NCHG charge, and a 9.00
     * credit the next day), a 16.00 debit :62F:, a :86: after it and a 3.00 credit :64:.
     */
    public static final String MT940 = "{1:F01HBMBMYKLAXXX0000000000}{2:I940HBMBMYKLXXXXN}{4:\n:20:S1\n:25:ACC9\n:28C:1/1\n"
            + ":60F:C261130MYR500,00\n:61:2612011201D100,00NTRFkdQ1//B1\n:86:Payment kdQ1\n"
            + ":61:2612011201RD100,00NTRFkdQ1//B2\nRETURNED\n:86:Return of kdQ1\n:61:2612011201RD50,00NTRFkdQ2//B3\n"
            + ":61:2612011201RD70,00NTRFkdQ3//B4\n:61:2612011201D5,00NCHGkdQ1//B5\n:61:2612021202C9,00NTRFKDQ9//B6\nSUPP\n"
            + ":62F:D261202MYR16,00\n:86:Closing note\n:64:C261202MYR3,00\n-}";

    @Test
    public void mt940GivesEntriesWithReversalsAndChargesAndBalances() throws Exception {
        handler(new HSBCMYS_DC_MT940_Handler(), "HSBCMYS_DC", null).handle(file("a_mt940.txt", MT940), details, payments, balances);
        // Six :61: lines give six details; the :86: that follows :62F: explains none of them.
        assertEquals(6, details.size());
        OverseaDetail debit = details.get(0);
        // The currency MYR comes from the earlier :60F:, and NTRF joins the transaction type N
        // with the code TRF.
        assertEquals("ACC9 MYR 2026-12-01 100.00 DEBIT NTRF kdQ1 B1 Payment kdQ1", debit.getAccNo() + " " + debit.getCurrency() + " "
                + debit.getTxDate() + " " + debit.getTxAmt() + " " + debit.getCordFlag() + " " + debit.getTransType() + " "
                + debit.getExtField1() + " " + debit.getBankOrderid() + " " + debit.getExplanation());
        OverseaDetail reversal = details.get(1);
        assertEquals("CREDIT REFUND RETURNED Return of kdQ1", reversal.getCordFlag() + " " + reversal.getDetailType() + " "
                + reversal.getExtField2() + " " + reversal.getExplanation());
        // Only an RD mark sets REFUND, so a plain debit keeps no detail type.
        assertNull(debit.getDetailType());
        assertEquals("NCHG", details.get(4).getTransType());
        // The 9.00 credit is followed by :62F:, not :86:, so its explanation stays null.
        assertNull(details.get(5).getExplanation());
        // The three balance rows keep file order, each typed by its tag name.
        assertEquals(Arrays.asList("60F", "62F", "64"), Arrays.asList(balances.get(0).getBalanceType(),
                balances.get(1).getBalanceType(), balances.get(2).getBalanceType()));
        // The D mark on :62F: makes 16.00 negative.
        assertEquals(new BigDecimal("-16.00"), balances.get(1).getBalance());
        assertTrue(payments.isEmpty());
    }

    @Test
    public void mt942GivesEntriesInTheFloorLimitCurrencyAndNoBalances() throws Exception {
        // :34F: sets USD for the entries that follow; :13D: and :90D: add nothing, and no :60:,
        // :62: or :64: tag means no balance rows.
        String mt942 = "{1:F01HBMBMYKLAXXX0000000000}{2:I942HBMBMYKLXXXXN}{4:\n:20:I1\n:25:ACC9\n:28C:1/1\n:34F:USDD0,\n"
                + ":13D:2612161000+0800\n:61:2612161216D80,00NTRFkdI1//H1\n:86:Intraday\n:61:2612161216C1,00NTRFNONREF//H2\n:90D:1USD80,00\n-}";
        handler(new HSBCMYS_DC_MT942_Handler(), "HSBCMYS_DC", null).handle(file("mt942.txt", mt942), details, payments, balances);
        assertEquals(2, details.size());
        // The :86: line right after the first entry becomes its explanation.
        assertEquals("USD DEBIT kdI1 Intraday", details.get(0).getCurrency() + " " + details.get(0).getCordFlag() + " "
                + details.get(0).getExtField1() + " " + details.get(0).getExplanation());
        assertTrue(balances.isEmpty());
    }
}
