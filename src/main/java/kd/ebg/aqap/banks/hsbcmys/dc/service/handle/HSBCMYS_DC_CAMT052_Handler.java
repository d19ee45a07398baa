/*
 * Handles CAMT052 statement files for HSBCMYS_DC on top of AbstractCodelessCAMT052Handler,
 * supplying the biz codes and version name. processFile admits a file only when
 * isNeedToProcessFile accepts it. shouldBackupFile is the negation of the same version-and-format
 * skip rule. Each detail's identifiers are rewritten before debit details are matched to payments.
 */
package kd.ebg.aqap.banks.hsbcmys.dc.service.handle;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.util.List;

import kd.ebg.aqap.banks.hsbcmys.dc.Constants;
import kd.ebg.aqap.common.model.DetailInfo;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.aqap.proxy.oversea.AbstractCodelessCAMT052Handler;
import kd.ebg.aqap.proxy.oversea.entity.OverseaBalance;
import kd.ebg.aqap.proxy.oversea.entity.OverseaDetail;
import kd.ebg.egf.common.utils.string.StringUtils;

public class HSBCMYS_DC_CAMT052_Handler extends AbstractCodelessCAMT052Handler {

    protected String getBalanceBizCode() {
        return "HSBCMYS_DC_BALANCE_052";
    }

    protected String getDetailBizCode() {
        return "HSBCMYS_DC_DETAIL_052";
    }

    /**
     * Every file is treated as today's file.
     */
    protected boolean isTodayFile(File file) {
        return true;
    }

    protected String getRealbankVersion() {
        return Constants.BANK_VERSION_ID;
    }

    public boolean isNeedToProcessFile(String fileName) {
        // For the HSBCUK_DC and HSBCAUE_DC versions with MT940_942 configured, every CAMT052 file
        // is refused, whatever its name.
        if (HSBCMYSHandlerUtils.isNeedFilter(context) && HSBCMYSHandlerUtils.isMTFormatConfigured()) {
            return false;
        }
        // This is a substring test for only two spellings, so "statement_camt52.xml" passes but
        // "Camt52.xml" does not.
        return fileName.contains("camt52") || fileName.contains("CAMT52");
    }

    @Override
    protected void processFile(File file, List<OverseaDetail> detailInfoList, List<PaymentInfo> payInfoList, List<OverseaBalance> balanceInfoList) {
        // A refused file returns before the parent runs, so the three lists are left unchanged for
        // it.
        if (!isNeedToProcessFile(file.getName())) {
            return;
        }
        super.processFile(file, detailInfoList, payInfoList, balanceInfoList);
    }

    protected boolean shouldBackupFile(File file) {
        // True exactly when the version-and-format skip rule does not apply. Files refused only by
        // name are still backed up, while files refused by the format rule are not.
        return !HSBCMYSHandlerUtils.isNeedFilter(context) || !HSBCMYSHandlerUtils.isMTFormatConfigured();
    }

    public boolean isDealPay() {
        return true;
    }

    @Override
    public void dealPay(List<PaymentInfo> payInfoList, DetailInfo detailInfo) {
        //kdFlag转存为业务参考号和银行明细号，再以付款流水号作为kdFlag；仅借记明细匹配付款
        detailInfo.setBizRefNo(detailInfo.getKdFlag());
        // Both copies must be taken before kdFlag is overwritten with payBankDetailSeqID on the
        // next line.
        detailInfo.setBankDetailNo(detailInfo.getKdFlag());
        detailInfo.setKdFlag(detailInfo.getPayBankDetailSeqID());
        String jsonMap = detailInfo.getJsonMap();
        // The identifier rewrite always happens. Payment matching runs only when jsonMap is
        // non-empty and its CdtDbtInd is exactly "DBIT", so credits and a lowercase "dbit" are
        // skipped.
        if (StringUtils.isNotEmpty(jsonMap)) {
            JSONObject jsonObject = JSONObject.parseObject(jsonMap);
            String CdtDbtInd = jsonObject.getString("CdtDbtInd");
            if ("DBIT".equals(CdtDbtInd)) {
                super.dealPay(payInfoList, detailInfo);
            }
        }
    }
}
