/*
 * Answers account-detail queries for this bank. When the bank parameter DETAIL_FORMAT_TYPE is
 * MT940_942, it reads stored OverseaDetail rows for the customer, account, currency and date
 * range, and maps each row to a DetailInfo; any other setting goes to the parent's doBiz. The
 * mapping makes two passes over the rows. The first collects the extField1 references of debit
 * rows. The second builds the records and uses that set to mark refunds whose debit is in the same
 * batch, otherwise checking a saved detail. pack and parse return null, so this class never builds
 * or reads bank messages itself.
 */
package kd.ebg.aqap.banks.hsbcmys.dc.service.detail;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import kd.ebg.aqap.banks.hsbcmys.dc.Constants;
import kd.ebg.aqap.banks.hsbcmys.dc.HSBCMYSMetaDataImpl;
import kd.ebg.aqap.business.detail.atomic.AbstractCodelssForeignDetailImpl;
import kd.ebg.aqap.business.detail.atomic.IDetail;
import kd.ebg.aqap.business.detail.atomic.IHisDetail;
import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.business.detail.bank.EBBankDetailResponse;
import kd.ebg.aqap.business.detail.item.TransTypeEnum;
import kd.ebg.aqap.common.model.DetailInfo;
import kd.ebg.aqap.common.model.repository.DetailInfoRepository;
import kd.ebg.aqap.common.utils.BigDecimalHelper;
import kd.ebg.aqap.common.utils.SpringContextUtil;
import kd.ebg.aqap.proxy.oversea.entity.OverseaDetail;
import kd.ebg.aqap.proxy.oversea.repository.OverseaDetailRepository;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.model.bank.BankAcnt;
import kd.ebg.egf.common.utils.string.StringUtils;

public class DetailImpl extends AbstractCodelssForeignDetailImpl implements IDetail, IHisDetail {

    public String pack(BankDetailRequest bankDetailRequest) {
        return null;
    }

    public EBBankDetailResponse parse(BankDetailRequest bankDetailRequest, String s) {
        return null;
    }

    @Override
    public EBBankDetailResponse doBiz(BankDetailRequest request) {
        String formatType = RequestContextUtils.getBankParameterValue(HSBCMYSMetaDataImpl.DETAIL_FORMAT_TYPE);
        // The comparison ignores case. A null value or any other setting, such as CAMT052_053,
        // falls through to super.doBiz.
        if ("MT940_942".equalsIgnoreCase(formatType)) {
            LocalDate startDate = request.getStartDate();
            LocalDate endDate = request.getEndDate();
            EBContext context = EBContext.getContext();
            String accNo = request.getAcnt().getAccNo();
            OverseaDetailRepository overseaDetailRepository = SpringContextUtil.getBean(OverseaDetailRepository.class);
            // The customer ID from the thread's EBContext is part of the query, so only that
            // customer's rows for the requested account and currency come back.
            List<OverseaDetail> overseaDetails =
                    overseaDetailRepository.queryDetail(context.getCustomID(), startDate, endDate, accNo, request.getBankCurrency());
            List<DetailInfo> detailInfos = parseDetail(request, overseaDetails);
            return new EBBankDetailResponse(detailInfos);
        }
        return super.doBiz(request);
    }

    /**
     * Output keeps the input order, one DetailInfo per row, and an empty list gives an empty
     * result.
     */
    private List<DetailInfo> parseDetail(BankDetailRequest request, List<OverseaDetail> overseaDetails) {
        BankAcnt acnt = request.getAcnt();
        List<DetailInfo> detailList = new ArrayList<>(16);
        List<String> kdFlagList = new ArrayList<>(16);
        // The debit references are gathered first so that a refund row can find its debit anywhere
        // in the batch, before or after it. Empty references are never added.
        for (int i = 0; i < overseaDetails.size(); i++) {
            OverseaDetail overseaDetail = overseaDetails.get(i);
            String kdFlagId = overseaDetail.getExtField1();
            if(StringUtils.isNotEmpty(kdFlagId) && Constants.DEBIT.equalsIgnoreCase(overseaDetail.getCordFlag())){
                kdFlagList.add(kdFlagId);
            }
        }
        for (int i = 0; i < overseaDetails.size(); i++) {
            OverseaDetail overseaDetail = overseaDetails.get(i);
            DetailInfo detail = new DetailInfo();
            detail.setAccNo(acnt.getAccNo());
            detail.setAccName(acnt.getAccName());
            detail.setBankName(acnt.getBankName());
            detail.setTransDate(overseaDetail.getTxDate());
            // Only a date is available, so the transaction time is set to midnight of that date.
            detail.setTransTime(overseaDetail.getTxDate().atTime(0, 0, 0));

            String cdFlag = overseaDetail.getCordFlag();
            BigDecimal amount = overseaDetail.getTxAmt();
            // Any flag other than CREDIT, including null or empty, is booked as a debit. For
            // example, flag "credit" with amount 100 gives credit 100 and debit 0, while flag
            // "DEBIT" with 100 gives credit 0 and debit 100.
            if (Constants.CREDIT.equalsIgnoreCase(cdFlag)) {
                detail.setCreditAmount(amount);
                detail.setDebitAmount(BigDecimalHelper.ZERO);
            } else {
                detail.setCreditAmount(BigDecimalHelper.ZERO);
                detail.setDebitAmount(amount);
            }
            detail.setCurrency(overseaDetail.getCurrency());

            BigDecimal balance = overseaDetail.getBalance();
            // A null balance leaves the record's balance unset instead of zero.
            if (balance != null) {
                detail.setBalance(balance);
            }

            // 扩展字段1
            String extField1 = overseaDetail.getExtField1();
            String transType = overseaDetail.getTransType();
            // startsWith is case-sensitive, so "kd123" is kept but "KD123" is not. A row with
            // transType NCHG never gets the sequence ID, even when it carries a "kd" reference.
            if (StringUtils.isNotEmpty(extField1) && extField1.startsWith("kd") && !"NCHG".equalsIgnoreCase(transType)) {
                detail.setPayBankDetailSeqID(extField1);
            }
            String detailType = overseaDetail.getDetailType(); //明细类型
            // A refund row is labelled REFUND only if a debit with the same reference exists;
            // otherwise its transType stays unset.
            if(TransTypeEnum.REFUND.getName().equalsIgnoreCase(detailType)){ //退票
                // This hit comes from the first pass and needs no database read. A reference that
                // was only on credit rows misses here and goes to the saved-detail lookup.
                if(kdFlagList.contains(extField1)){
                    detail.setTransType(TransTypeEnum.REFUND.getName());
                }else{
                    DetailInfoRepository detailInfoRepository = SpringContextUtil.getBean(DetailInfoRepository.class);
                    DetailInfo info = detailInfoRepository.findDetailInfoByKDFlagId(extField1);//查找已保存的明细
                    // The saved detail must have a positive debit amount. A zero or missing debit,
                    // or no saved detail, leaves the row unlabelled.
                    if(info != null && info.getDebitAmount() != null && info.getDebitAmount().compareTo(BigDecimal.ZERO) > 0){
                        detail.setTransType(TransTypeEnum.REFUND.getName());
                    }
                }
            }
            detail.setBankDetailNo(overseaDetail.getBankOrderid());
            detail.setOppAccNo(overseaDetail.getBenefitAccNo());
            detail.setOppAccName(overseaDetail.getBenefitAccName());
            detail.setOppBankName(overseaDetail.getBenefitBankName());

            detail.setExplanation(overseaDetail.getExplanation());
            String extField2 = overseaDetail.getExtField2();
            // extField2 becomes frmcod only when non-empty; otherwise frmcod is left unset.
            if (StringUtils.isNotEmpty(extField2)) {
                detail.setFrmcod(extField2);
            }
            detailList.add(detail);
        }
        return detailList;
    }

    public String getDeveloper() {
        return null;
    }

    public String getBizCode() {
        return null;
    }

    public String getBizDesc() {
        return null;
    }

    /**
     * Always returns false.
     */
    @Override
    public boolean match(BankDetailRequest bankDetailRequest) {
        return false;
    }
}
