/*
 * Builds the group header and the payment information block of an ISO 20022 pain.001.001.03 credit
 * transfer initiation as JDOM elements appended under the given CstmrCdtTrfInitn element. Both
 * methods take batch-level values from the first PaymentInfo, so the list must not be empty and
 * its entries are expected to share the batch id, debtor account and payment method. Because
 * children are appended in call order, packPayXmlhead must run before packPayXmlPmtInfo for GrpHdr
 * to precede PmtInf. Debtor company, address, BIC and bank name come from BankBusinessConfig,
 * keyed by the debtor account number. A missing BIC or bank name, or an account country found
 * in neither the country names nor the codes, aborts packing with a service exception.
 */
package kd.ebg.aqap.banks.hsbcmys.dc.service.payment;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.regex.Matcher;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.hsbcmys.dc.BankBusinessConfig;
import kd.ebg.aqap.banks.hsbcmys.dc.service.payment.pp.PaymentImpl;
import kd.ebg.aqap.business.payment.utils.PaymentInfoSysFiled;
import kd.ebg.aqap.business.payment.utils.PaymentUtil;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.aqap.common.utils.ISOCountryUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.bank.info.CountryISOCode;
import kd.ebg.egf.common.utils.datetime.DateTimeUtils;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;
import org.jdom2.Namespace;

public class HSBCMYS_DC_CommonPacker {
    /**
     * Returns the GrpHdr element; an empty list fails at get(0) before anything is added.
     */
    public static Element packPayXmlhead(List<PaymentInfo> paymentInfos, Element CstmrCdtTrfInitn, String connectCustomerID) {
        PaymentInfo paymentInfo = paymentInfos.get(0);

        // Every element gets this namespace with an empty prefix, so the output carries the
        // pain.001.001.03 default namespace without prefixes.
        Namespace ns1 = Namespace.getNamespace("", "urn:iso:std:iso:20022:tech:xsd:pain.001.001.03");
        //#……………………………  FILE HEADER……………………………

        Element GrpHdr = JDomUtils.addChild(CstmrCdtTrfInitn, "GrpHdr").setNamespace(ns1);
        // MsgId is the first payment's bank batch sequence id, and the same value is reused as
        // PmtInfId.
        JDomUtils.addChild(GrpHdr, "MsgId", paymentInfo.getBankBatchSeqId()).setNamespace(ns1);
        JDomUtils.addChild(GrpHdr, "CreDtTm", DateTimeUtils.getNowFixedString()).setNamespace(ns1);
        String payProtocol = BankBusinessConfig.getPayProtocol();
        // Authstn is emitted only when a pay protocol is configured.
        if (!StringUtils.isEmpty(payProtocol)) {
            Element Authstn = JDomUtils.addChild(GrpHdr, "Authstn").setNamespace(ns1);
            JDomUtils.addChild(Authstn, "Cd", payProtocol).setNamespace(ns1);
        }
        Element NbOfTxs = JDomUtils.addChild(GrpHdr, "NbOfTxs").setNamespace(ns1);
        // NbOfTxs is the list size, for example three payments give "3".
        NbOfTxs.addContent(String.valueOf(paymentInfos.size()));
        // CtrlSum is added as an empty element.
        JDomUtils.addChild(GrpHdr, "CtrlSum").setNamespace(ns1);
        Element InitgPty = JDomUtils.addChild(GrpHdr, "InitgPty").setNamespace(ns1);
        Element Id = JDomUtils.addChild(InitgPty, "Id").setNamespace(ns1);
        Element OrgId = JDomUtils.addChild(Id, "OrgId").setNamespace(ns1);
        Element Othr = JDomUtils.addChild(OrgId, "Othr").setNamespace(ns1);
        // The initiating party id is the connectCustomerID supplied by the caller.
        JDomUtils.addChild(Othr, "Id", connectCustomerID).setNamespace(ns1);
        return GrpHdr;
    }

    public static Element packPayXmlPmtInfo(List<PaymentInfo> paymentInfos, Element CstmrCdtTrfInitn) {
        PaymentInfo paymentInfo = paymentInfos.get(0);
        String serviceLevel = paymentInfo.getServiceLevel();
        //#……………………………  BATCH HEADER……………………………

        String pmtMtd = paymentInfo.getPaymentMethod();
        String accNo = paymentInfo.getAccNo();
        // The cheque usage system field is used only when the payment method is CHK.
        String checkUsage = PaymentInfoSysFiled.get(paymentInfo, "chequeUsage");
        Namespace ns1 = Namespace.getNamespace("", "urn:iso:std:iso:20022:tech:xsd:pain.001.001.03");

        Element PmtInf = JDomUtils.addChild(CstmrCdtTrfInitn, "PmtInf").setNamespace(ns1);
        JDomUtils.addChild(PmtInf, "PmtInfId", paymentInfo.getBankBatchSeqId()).setNamespace(ns1);
        JDomUtils.addChild(PmtInf, "PmtMtd", pmtMtd).setNamespace(ns1);

        Element PmtTpInf = JDomUtils.addChild(PmtInf, "PmtTpInf").setNamespace(ns1);

        // CHK payments get LclInstrm/Prtry with the cheque usage, and every other method gets
        // SvcLvl/Cd with the service level.
        if ("CHK".equalsIgnoreCase(pmtMtd)) {
            Element LclInstrm = JDomUtils.addChild(PmtTpInf, "LclInstrm").setNamespace(ns1);
            JDomUtils.addChild(LclInstrm, "Prtry", checkUsage).setNamespace(ns1);
        } else {
            Element SvcLvl = JDomUtils.addChild(PmtTpInf, "SvcLvl").setNamespace(ns1);
            JDomUtils.addChild(SvcLvl, "Cd", serviceLevel).setNamespace(ns1);
        }

        // Applies only to bank version HSBCTH_DC: InstrPrty is HIGH for urgent payments and NORM
        // otherwise, and CtgyPurp is added only when a business type code is set.
        if (("HSBCTH_DC").equalsIgnoreCase(paymentInfo.getBankVersionID())) {
            //紧急程度，HIGH或NORM
            if (paymentInfo.getUrgent()) {
                JDomUtils.addChild(PmtTpInf, "InstrPrty", "HIGH").setNamespace(ns1);
            }else{
                JDomUtils.addChild(PmtTpInf, "InstrPrty", "NORM").setNamespace(ns1);
            }
            if (StringUtils.isNotEmpty(paymentInfo.getBusinessTypeCode())) {
                Element ctgyPurp = JDomUtils.addChild(PmtTpInf, "CtgyPurp").setNamespace(ns1);
                JDomUtils.addChild(ctgyPurp, "Cd", paymentInfo.getBusinessTypeCode()).setNamespace(ns1);
            }

        }

        // 支持预约付款
        LocalDateTime bookingTime = paymentInfo.getBookingTime();
        // A missing booking time becomes the current time, which leads to today's date below.
        if (bookingTime == null) {
            bookingTime = LocalDateTime.now();
        }
        // A future booking time sends its date and marks every payment of the batch as a booked
        // payment; for example, tomorrow 09:00 gives tomorrow's date, while an earlier time today
        // gives today.
        if (bookingTime != null && bookingTime.isAfter(LocalDateTime.now())) {
            JDomUtils.addChild(PmtInf, "ReqdExctnDt", bookingTime.format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))).setNamespace(ns1);
            PaymentUtil.setBookPayFlag(paymentInfos);
        } else {
            JDomUtils.addChild(PmtInf, "ReqdExctnDt", LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))).setNamespace(ns1);
        }

        Element Dbtr = JDomUtils.addChild(PmtInf, "Dbtr").setNamespace(ns1);
        JDomUtils.addChild(Dbtr, "Nm", BankBusinessConfig.getCompany(accNo)).setNamespace(ns1);
        Element PstlAdr = JDomUtils.addChild(Dbtr, "PstlAdr").setNamespace(ns1);
        // The debtor address is built from the configured street by addressSplit, and Ctry is
        // appended after those lines.
        kd.ebg.aqap.banks.hsbc.dc.utils.PaymentUtil.addressSplit(PstlAdr, BankBusinessConfig.getStreet(accNo));
        JDomUtils.addChild(PstlAdr, "Ctry", BankBusinessConfig.getCountry(accNo)).setNamespace(ns1);

        if ("TRF".equalsIgnoreCase(pmtMtd)) {
            if("NURG".equalsIgnoreCase(serviceLevel)){
                List<String> membids = BankBusinessConfig.getDBRTID(accNo);
                if (membids != null && membids.size() > 0) {
                }
            }
        }

        // IBAN detection only runs for HSBCUK_DC and HSBCAUE_DC with a non-empty account; every
        // other version always uses Othr/Id.
        boolean isIban = false;
        if(("HSBCUK_DC".equalsIgnoreCase(paymentInfo.getBankVersionID()) || ("HSBCAUE_DC").equalsIgnoreCase(paymentInfo.getBankVersionID()))
                && StringUtils.isNotEmpty(accNo)) {
            Matcher dbtrIbanMatcher = PaymentImpl.HSBC_OVERSEA_PAY_IBAN_PATTERN.matcher(accNo);
            isIban = dbtrIbanMatcher.matches();
        }
        Element DbtrAcct = JDomUtils.addChild(PmtInf, "DbtrAcct").setNamespace(ns1);
        Element DbtrAcct_Id = JDomUtils.addChild(DbtrAcct, "Id").setNamespace(ns1);
        // A non-IBAN account goes under Othr/Id, while an IBAN account goes directly under the
        // IBAN element.
        if(!isIban) {
            Element DbtrAcct_Othr = JDomUtils.addChild(DbtrAcct_Id, "Othr").setNamespace(ns1);
            //Id用于输入付款账号
            JDomUtils.addChild(DbtrAcct_Othr, "Id", accNo).setNamespace(ns1);
        } else {
            JDomUtils.addChild(DbtrAcct_Id, "IBAN", accNo).setNamespace(ns1);
        }
        JDomUtils.addChild(DbtrAcct, "Ccy", paymentInfo.getCurrency()).setNamespace(ns1);
        Element DbtrAgt = JDomUtils.addChild(PmtInf, "DbtrAgt").setNamespace(ns1);
        Element FinInstnId = JDomUtils.addChild(DbtrAgt, "FinInstnId").setNamespace(ns1);
        String bic = BankBusinessConfig.getBicCode(accNo);
        // A BIC is required for every bank version, even where it is later sent as a clearing
        // member id.
        if (StringUtils.isEmpty(bic)) {
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("付款银行的BIC swift code不能为空，请在[银企账户]页面维护", "HSBCMYS_DC_CommonPacker_0", "ebg-aqap-banks-hsbcmys-dc", new Object[0]));
        }
        // For HSBCUK_DC and HSBCAUE_DC with a non-IBAN account, the configured value goes into
        // ClrSysMmbId/MmbId instead of BIC.
        if(("HSBCUK_DC").equalsIgnoreCase(paymentInfo.getBankVersionID())
                || ("HSBCAUE_DC").equalsIgnoreCase(paymentInfo.getBankVersionID())) {
            // IBAN账号时使用BIC
            if(isIban) {
                JDomUtils.addChild(FinInstnId, "BIC", bic).setNamespace(ns1);
            } else { // 否则使用行号
                Element ClrSysMmbId = JDomUtils.addChild(FinInstnId, "ClrSysMmbId").setNamespace(ns1);
                JDomUtils.addChild(ClrSysMmbId, "MmbId", bic).setNamespace(ns1);
            }
        } else {
            JDomUtils.addChild(FinInstnId, "BIC", bic).setNamespace(ns1);
        }
        String name = BankBusinessConfig.getBankName(accNo);
        // The bank name is required and is checked only after the BIC.
        if (StringUtils.isEmpty(name)) {
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("付款银行的名称不能为空，请在[银企账户]页面维护。", "HSBCMYS_DC_CommonPacker_1", "ebg-aqap-banks-hsbcmys-dc", new Object[0]));
        }
        JDomUtils.addChild(FinInstnId, "Nm", name).setNamespace(ns1);
        Element FinInstnId_PstlAdr = JDomUtils.addChild(FinInstnId, "PstlAdr").setNamespace(ns1);
        //先按国家名称查找，找不到时按国家代码查找
        CountryISOCode code = ISOCountryUtils.getInstance().getCountryInfoByName(paymentInfo.getAccCountry());
        if (code == null) {
            code = ISOCountryUtils.getInstance().getCountryInfo(paymentInfo.getAccCountry());
        }
        if (code == null) {
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("付款方国家：%1$s格式不对，或未能从国家代码表中匹配。", "HSBCMYS_DC_CommonPacker_2", "ebg-aqap-banks-hsbcmys-dc", new Object[0]), paymentInfo.getAccCountry()));
        }
        // Ctry takes the two-letter code of the country found above.
        JDomUtils.addChild(FinInstnId_PstlAdr, "Ctry", code.geteChart2()).setNamespace(ns1);//eChart2英文名称两个字母简称
        return PmtInf;
    }
}
