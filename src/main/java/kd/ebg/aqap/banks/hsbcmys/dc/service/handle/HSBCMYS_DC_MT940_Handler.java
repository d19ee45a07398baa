/*
 * Handles MT940 statement files for HSBCMYS_DC, the MT mirror of the CAMT handlers. For the
 * HSBCUK_DC and HSBCAUE_DC versions with CAMT052_053 configured every file is refused and none is
 * backed up; otherwise the name decides. Each :61: line becomes an OverseaDetail, carrying the
 * account of :25:, the currency of :60F:/:60M: (or :34F: in an MT942) and the :86: that follows
 * it; :60F:, :60M:, :62F:, :62M: and :64: become OverseaBalance rows, a debit balance negative.
 */
package kd.ebg.aqap.banks.hsbcmys.dc.service.handle;

import com.prowidesoftware.swift.io.RJEReader;
import com.prowidesoftware.swift.model.SwiftMessage;
import com.prowidesoftware.swift.model.Tag;
import com.prowidesoftware.swift.model.field.Field25;
import com.prowidesoftware.swift.model.field.Field34F;
import com.prowidesoftware.swift.model.field.Field60F;
import com.prowidesoftware.swift.model.field.Field61;
import com.prowidesoftware.swift.model.field.Field86;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

import kd.ebg.aqap.banks.hsbcmys.dc.Constants;
import kd.ebg.aqap.business.detail.item.TransTypeEnum;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.aqap.proxy.oversea.AbstractOverseaStatementHandler;
import kd.ebg.aqap.proxy.oversea.entity.OverseaBalance;
import kd.ebg.aqap.proxy.oversea.entity.OverseaDetail;
import kd.ebg.egf.common.exception.EBExceiptionUtil;

public class HSBCMYS_DC_MT940_Handler extends AbstractOverseaStatementHandler {
    private static final DateTimeFormatter SWIFT_DATE = DateTimeFormatter.ofPattern("yyMMdd");

    /**
     * The marker a file name must hold, in lower or upper case.
     */
    protected String getFileMarker() {
        return "mt940";
    }

    public boolean isNeedToProcessFile(String fileName) {
        if (HSBCMYSHandlerUtils.isNeedFilter(context) && HSBCMYSHandlerUtils.isCAMTFormatConfigured()) {
            return false;
        }
        return fileName.contains(getFileMarker()) || fileName.contains(getFileMarker().toUpperCase());
    }

    @Override
    protected void processFile(File file, List<OverseaDetail> detailInfoList, List<PaymentInfo> payInfoList, List<OverseaBalance> balanceInfoList) {
        if (!isNeedToProcessFile(file.getName())) {
            return;
        }
        try {
            RJEReader reader = new RJEReader(file, Charset.forName(context.getCharset()));
            while (reader.hasNext()) {
                SwiftMessage message = reader.nextSwiftMessage();
                String accNo = null;
                String currency = null;
                // The entry that a following :86: explains; any other tag ends it.
                OverseaDetail detail = null;
                for (Tag tag : message.getBlock4().getTags()) {
                    String name = tag.getName();
                    if ("61".equals(name)) {
                        detail = toDetail(new Field61(tag.getValue()), accNo, currency);
                        detailInfoList.add(detail);
                        continue;
                    }
                    if ("86".equals(name) && detail != null) {
                        detail.setExplanation(new Field86(tag.getValue()).getNarrative(" "));
                    } else if ("25".equals(name)) {
                        accNo = new Field25(tag.getValue()).getAccount();
                    } else if ("34F".equals(name)) {
                        currency = new Field34F(tag.getValue()).getCurrency();
                    } else if (name.matches("60[FM]|62[FM]|64")) {
                        // All five balance fields share the layout of :60F:.
                        Field60F field = new Field60F(tag.getValue());
                        if (name.startsWith("60")) {
                            currency = field.getCurrency();
                        }
                        OverseaBalance balance = new OverseaBalance();
                        balance.setAccNo(accNo);
                        balance.setCurrency(field.getCurrency());
                        balance.setBalance("D".equals(field.getDCMark()) ? field.getAmountAsBigDecimal().negate() : field.getAmountAsBigDecimal());
                        balance.setBalanceDate(LocalDate.parse(field.getDate(), SWIFT_DATE));
                        balance.setBalanceType(name);
                        balanceInfoList.add(balance);
                    }
                    detail = null;
                }
            }
        } catch (IOException e) {
            throw EBExceiptionUtil.serviceException(file.getName() + ": " + e.getMessage());
        }
    }

    private OverseaDetail toDetail(Field61 field, String accNo, String currency) {
        OverseaDetail detail = new OverseaDetail();
        detail.setAccNo(accNo);
        detail.setCurrency(currency);
        detail.setTxDate(LocalDate.parse(field.getValueDate(), SWIFT_DATE));
        detail.setTxAmt(field.getAmountAsBigDecimal());
        // C and RD (reversal of a debit) add to the account, D and RC take from it.
        String mark = field.getDebitCreditMark();
        detail.setCordFlag("C".equals(mark) || "RD".equals(mark) ? Constants.CREDIT : Constants.DEBIT);
        if ("RD".equals(mark)) {
            detail.setDetailType(TransTypeEnum.REFUND.getName());
        }
        // The transaction type and identification code, such as NTRF or NCHG.
        detail.setTransType(field.getTransactionType() + field.getIdentificationCode());
        detail.setExtField1(field.getReferenceForTheAccountOwner());
        detail.setBankOrderid(field.getReferenceOfTheAccountServicingInstitution());
        detail.setExtField2(field.getSupplementaryDetails());
        return detail;
    }

    protected boolean shouldBackupFile(File file) {
        return !HSBCMYSHandlerUtils.isNeedFilter(context) || !HSBCMYSHandlerUtils.isCAMTFormatConfigured();
    }
}
