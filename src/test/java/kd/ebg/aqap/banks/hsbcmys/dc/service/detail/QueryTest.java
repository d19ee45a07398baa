/*
 * Stores the MT940 sample's rows once, then queries DetailImpl and BalanceImpl under changing
 * DETAIL_FORMAT_TYPE values. With MT940_942, in either case, the details carry REFUND types and
 * payment seq IDs taken from the entries and from stored DetailInfo rows; any other format, or
 * none, gives the same rows without them. A balance query returns the latest stored balance up to
 * the date asked, or null before the first.
 */
package kd.ebg.aqap.banks.hsbcmys.dc.service.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kd.ebg.aqap.banks.hsbcmys.dc.TestSupport;
import kd.ebg.aqap.banks.hsbcmys.dc.service.balance.BalanceImpl;
import kd.ebg.aqap.banks.hsbcmys.dc.service.handle.HSBCMYS_DC_MT940_Handler;
import kd.ebg.aqap.banks.hsbcmys.dc.service.handle.HandlerTest;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.common.model.DetailInfo;
import kd.ebg.aqap.common.model.repository.DetailInfoRepository;
import kd.ebg.aqap.common.utils.SpringContextUtil;
import kd.ebg.aqap.proxy.oversea.entity.OverseaBalance;
import kd.ebg.aqap.proxy.oversea.entity.OverseaDetail;
import kd.ebg.aqap.proxy.oversea.repository.OverseaBalanceRepository;
import kd.ebg.aqap.proxy.oversea.repository.OverseaDetailRepository;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.model.bank.BankAcnt;

import org.junit.BeforeClass;
import org.junit.Test;

public class QueryTest {
    /**
     * ACC9 matches the :25: account of the MT940 sample, so the stored rows belong to this
     * account.
     */
    private static final BankAcnt ACNT = new BankAcnt();

    /** Stores the MT940 file's rows as the platform does after the handler read them. */
    @BeforeClass
    public static void storeStatement() throws Exception {
        ACNT.setAccNo("ACC9");
        ACNT.setAccName("Demo Co");
        EBContext context = TestSupport.context("HSBCMYS_DC");
        HSBCMYS_DC_MT940_Handler handler = new HSBCMYS_DC_MT940_Handler();
        handler.initContext(context);
        List<OverseaDetail> details = new ArrayList<>();
        List<OverseaBalance> balances = new ArrayList<>();
        // Only details and balances are kept, because the MT940 handler adds no payments.
        handler.handle(TestSupport.file("mt940.txt", HandlerTest.MT940), details, new ArrayList<>(), balances);
        // Rows are saved under the context's custom ID, the same one that each query's context
        // gets again.
        SpringContextUtil.getBean(OverseaDetailRepository.class).save(context.getCustomID(), details);
        SpringContextUtil.getBean(OverseaBalanceRepository.class).save(context.getCustomID(), balances);
        // The expectations below show that kdQ2's 50.00 reversal becomes REFUND against its stored
        // 50.00 debit, while kdQ3's 70.00 reversal does not against a stored 0.00.
        for (String[] saved : new String[][] {{"kdQ2", "50.00"}, {"kdQ3", "0.00"}}) {
            DetailInfo info = new DetailInfo();
            info.setKdFlag(saved[0]);
            info.setDebitAmount(new BigDecimal(saved[1]));
            SpringContextUtil.getBean(DetailInfoRepository.class).save(Arrays.asList(info));
        }
    }

    private static List<DetailInfo> query(String format, String end) {
        // The format reaches DetailImpl only as a bank parameter of the current context; the start
        // of the range stays fixed.
        TestSupport.context("HSBCMYS_DC", "DETAIL_FORMAT_TYPE", format);
        return new DetailImpl().doBiz(new BankDetailRequest(ACNT, "MYR", LocalDate.parse("2026-12-01"), LocalDate.parse(end))).getDetails();
    }

    private static String row(DetailInfo d) {
        // A row prints debit, credit, payment seq ID, transaction type, frmcod and balance, in
        // that order.
        return d.getDebitAmount() + " " + d.getCreditAmount() + " " + d.getPayBankDetailSeqID() + " " + d.getTransType() + " "
                + d.getFrmcod() + " " + d.getBalance();
    }

    @Test
    public void mt940FormatMapsRefundsAndCharges() {
        List<DetailInfo> details = query("MT940_942", "2026-12-01");
        // Five entries share the first value date; the sixth, a 9.00 credit, falls on the next day
        // and appears only in the wider query.
        assertEquals(5, details.size());
        // The 100.00 debit takes kdQ1 from its reference, and its reversal is REFUND with frmcod
        // RETURNED from the :61: supplementary line. The 5.00 NCHG charge gets no seq ID even
        // though its reference is kdQ1.
        assertEquals("100.00 0.00 kdQ1 null null null", row(details.get(0)));
        assertEquals("0.00 100.00 kdQ1 REFUND RETURNED null", row(details.get(1)));
        assertEquals("0.00 50.00 kdQ2 REFUND null null", row(details.get(2)));
        assertEquals("0.00 70.00 kdQ3 null null null", row(details.get(3)));
        assertEquals("5.00 0.00 null null null null", row(details.get(4)));
        // The account name comes from the request's BankAcnt, the bank detail number from the :61:
        // bank reference B1, the explanation from the :86: line, and the time is midnight of the
        // value date.
        assertEquals("ACC9 Demo Co B1 Payment kdQ1 2026-12-01T00:00", details.get(0).getAccNo() + " " + details.get(0).getAccName()
                + " " + details.get(0).getBankDetailNo() + " " + details.get(0).getExplanation() + " " + details.get(0).getTransTime());
        // A lower-case format still takes the MT940 path; the sixth entry's upper-case KDQ9
        // reference gives no seq ID.
        assertNull(query("mt940_942", "2026-12-02").get(5).getPayBankDetailSeqID());
    }

    @Test
    public void anotherFormatTakesTheCodelessPath() {
        List<DetailInfo> details = query("CAMT052_053", "2026-12-02");
        assertEquals(6, details.size());
        // The CAMT format returns all six rows, but the reversal keeps only its amount, with no
        // seq ID, type or frmcod.
        assertEquals("0.00 100.00 null null null null", row(details.get(1)));
        // A missing format returns the same six rows as the CAMT format.
        assertEquals(6, query(null, "2026-12-02").size());
    }

    @Test
    public void balanceIsTheLatestStoredUpToTheDate() {
        TestSupport.context("HSBCMYS_DC");
        BalanceImpl balance = new BalanceImpl();
        // Stored balances are 500.00 from :60F: on the day before the first entries, and -16.00
        // from :62F: plus 3.00 from :64: on the last day; a later date gets 3.00, so the :64: row
        // wins over the :62F: of the same day.
        assertEquals(new BigDecimal("3.00"), balance.doBiz(new BankBalanceRequest(ACNT, "MYR", LocalDate.parse("2026-12-09"))).getBalance());
        assertEquals(new BigDecimal("500.00"), balance.doBiz(new BankBalanceRequest(ACNT, "MYR", LocalDate.parse("2026-12-01"))).getBalance());
        // A date before the :60F: row finds no stored balance.
        assertNull(balance.doBiz(new BankBalanceRequest(ACNT, "MYR", LocalDate.parse("2026-11-01"))).getBalance());
    }
}
