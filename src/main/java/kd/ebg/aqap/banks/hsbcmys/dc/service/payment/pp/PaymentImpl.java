/*
 * Builds an ISO 20022 pain.001.001.03 credit-transfer XML document for a batch of overseas
 * payments. pack reads the CONNECT_CUSTOMER_ID bank parameter and hands the payment list to
 * packPayXmlPP. packPayXmlPP has HSBCMYS_DC_CommonPacker create the group header and
 * payment-information elements, then appends one CdtTrfTxInf per payment, and the bank version ID
 * decides how the creditor agent, account and reporting elements are built. A running total of the
 * amounts is written into the header's CtrlSum only after every transaction has been packed.
 * Results are queried through QueryPaymentImpl, and the file name comes from the first payment's
 * batch sequence ID.
 */
package kd.ebg.aqap.banks.hsbcmys.dc.service.payment.pp;

import java.math.BigDecimal;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.hsbcmys.dc.HSBCMYSMetaDataImpl;
import kd.ebg.aqap.banks.hsbcmys.dc.service.payment.HSBCMYS_DC_CommonPacker;
import kd.ebg.aqap.banks.hsbcmys.dc.service.payment.querypay.QueryPaymentImpl;
import kd.ebg.aqap.business.payment.atomic.IPay;
import kd.ebg.aqap.business.payment.atomic.IQueryPay;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.utils.PaymentUtil;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.aqap.common.utils.ISOCountryUtils;
import kd.ebg.aqap.proxy.oversea.bank.AbstractOverseaPayImpl;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.bank.info.CountryISOCode;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;
import org.jdom2.Namespace;

public class PaymentImpl extends AbstractOverseaPayImpl implements IPay {

    /**
     * Matches values that start with two uppercase letters followed by two digits. For example,
     * "AE070331234567890123456" matches and "0123456789" does not. A match makes the creditor
     * account be treated as an IBAN, and for HSBCAUE_DC it also picks BIC over a local clearing
     * code.
     */
    public static final Pattern HSBC_OVERSEA_PAY_IBAN_PATTERN = Pattern.compile("^[A-Z]{2}[0-9]{2}.*$");

    @Override
    public String getDeveloper() {
        return null;
    }

    @Override
    public String getBizCode() {
        return null;
    }

    @Override
    public String getBizDesc() {
        return null;
    }

    @Override
    public boolean match(PaymentInfo paymentInfo) {
        return false;
    }

    @Override
    public int getBatchSize() {
        return 100;
    }

    @Override
    public Class<? extends IQueryPay> defaultQueryClass() {
        return QueryPaymentImpl.class;
    }

    @Override
    public String pack(BankPayRequest request) {
        List<PaymentInfo> paymentInfoList = request.getPaymentInfos();
        // Read from the bank parameters of the current request context, and used only by the group
        // header packer.
        String connectCustomerID = RequestContextUtils.getBankParameterValue(HSBCMYSMetaDataImpl.CONNECT_CUSTOMER_ID);
        return packPayXmlPP(paymentInfoList, connectCustomerID);
    }

    /**
     * device=pp，packPayXml
     */
    public String packPayXmlPP(List<PaymentInfo> paymentInfos, String connectCustomerID) {
        // Every element created below is given this default namespace through setNamespace. Later
        // lookups such as getChild("CtrlSum", ...) and getChild("TwnNm", ...) pass the same
        // namespace, so an element added without it would not be found by them.
        Namespace xMLNS_V001_001_03 = Namespace.getNamespace("", "urn:iso:std:iso:20022:tech:xsd:pain.001.001.03");
        Namespace xMLNS_xsi = Namespace.getNamespace("xsi", "http://www.w3.org/2001/XMLSchema-instance");
        Element root = JDomUtils.createRoot("Document");
        root.setNamespace(xMLNS_V001_001_03);
        root.addNamespaceDeclaration(xMLNS_xsi);
        /*交易类型节点*/
        Element CstmrCdtTrfInitn = JDomUtils.addChild(root, "CstmrCdtTrfInitn").setNamespace(xMLNS_V001_001_03);
        // 生成头标签
        Element GrpHdr = HSBCMYS_DC_CommonPacker.packPayXmlhead(paymentInfos, CstmrCdtTrfInitn, connectCustomerID);
        // 生成批头标签
        Element PmtInf = HSBCMYS_DC_CommonPacker.packPayXmlPmtInfo(paymentInfos, CstmrCdtTrfInitn);
        // Starts at scale 2 and gains each payment's actual amount. For example, 100.50 plus 20.00
        // gives "120.50" for CtrlSum.
        BigDecimal totalAmount = new BigDecimal("0.00");
        // 转账明细
        for (PaymentInfo paymentInfo : paymentInfos) {
            /* 交易明细标签 */
            Element CdtTrfTxInf = JDomUtils.addChild(PmtInf, "CdtTrfTxInf")
                .setNamespace(xMLNS_V001_001_03);
            /* 支付标识号标签 */
            Element PmtId = JDomUtils.addChild(CdtTrfTxInf, "PmtId")
                .setNamespace(xMLNS_V001_001_03);
            /* 指令标识号标签 */
            PaymentUtil.setKdFlagIDByBankDetailSeqID(paymentInfo);
            // After the PaymentUtil call on the line above, the payment's bank detail sequence ID
            // is written as both InstrId and EndToEndId, so one value identifies the transaction
            // at both levels.
            JDomUtils.addChild(PmtId, "InstrId", paymentInfo.getBankDetailSeqId())
                .setNamespace(xMLNS_V001_001_03);
            /*交易标识号标签*/
            JDomUtils.addChild(PmtId, "EndToEndId", paymentInfo.getBankDetailSeqId())
                .setNamespace(xMLNS_V001_001_03);
            Element Amt = JDomUtils.addChild(CdtTrfTxInf, "Amt")
                .setNamespace(xMLNS_V001_001_03);
            /*支付币种及金额标签*/
            Element InstdAmt = JDomUtils.addChild(Amt, "InstdAmt",
                paymentInfo.getActualAmount().toString())
                .setNamespace(xMLNS_V001_001_03);
            // Adds the same actual amount that was just written as InstdAmt, which keeps CtrlSum
            // equal to the sum of the transaction amounts.
            totalAmount = totalAmount.add(paymentInfo.getActualAmount());
            // The currency is an attribute of InstdAmt rather than a child element; each payment
            // carries its own currency.
            InstdAmt.setAttribute("Ccy", paymentInfo.getPayCurrency());
            /*费用承担类型标签*/
            if (paymentInfo.getPayerFeeType().equalsIgnoreCase("01")) { // 01：付款人支付所有费用
                // Fee type codes map to ISO charge bearers: 01 gives DEBT, 02 gives CRED and 03
                // gives SHAR. Any other code leaves ChrgBr out of the transaction entirely.
                JDomUtils.addChild(CdtTrfTxInf, "ChrgBr", "DEBT")
                    .setNamespace(xMLNS_V001_001_03);
            } else if (paymentInfo.getPayerFeeType().equalsIgnoreCase("02")) { // 02：收款人支付所有费用
                JDomUtils.addChild(CdtTrfTxInf, "ChrgBr", "CRED")
                    .setNamespace(xMLNS_V001_001_03);
            } else if (paymentInfo.getPayerFeeType().equalsIgnoreCase("03")) { // 03：双方共同承担费用
                JDomUtils.addChild(CdtTrfTxInf, "ChrgBr", "SHAR")
                    .setNamespace(xMLNS_V001_001_03);
            }
            /*收款人银行标签*/
            Element CdtrAgt = JDomUtils.addChild(CdtTrfTxInf, "CdtrAgt")
                .setNamespace(xMLNS_V001_001_03);
            /*金融机构标签*/
            Element CdtrAgt_FinInstnId = JDomUtils.addChild(CdtrAgt, "FinInstnId")
                .setNamespace(xMLNS_V001_001_03);
            // 收款方国家ISO
            CountryISOCode countryISOCode = ISOCountryUtils.getInstance().getCountryInfo(paymentInfo.getIncomeCountry());

            // An income country that cannot be matched in the country table throws a service
            // exception carrying that country value. This stops packing for the whole batch, so no
            // partial XML is returned.
            if (null == countryISOCode) {
                throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString(
                    "收款方国家：%1$s格式不对，或未能从国家代码表中匹配。", "PaymentImpl_0", "ebg-aqap-banks-hsbcmys-dc",
                    new Object[0]), paymentInfo.getIncomeCountry()));
            }
            // For HSBCAUE_DC the agent is identified either by BIC, when the account number looks
            // like an IBAN, or by the local clearing code otherwise, never both. Its postal
            // address holds only the country, and no bank name is added.
            if ("HSBCAUE_DC".equalsIgnoreCase(paymentInfo.getBankVersionID())) {
                Matcher matcher = HSBC_OVERSEA_PAY_IBAN_PATTERN.matcher(paymentInfo.getIncomeAccNo());
                if (matcher.matches()) {
                    JDomUtils.addChild(CdtrAgt_FinInstnId, "BIC", paymentInfo.getIncomeSwiftCode())
                        .setNamespace(xMLNS_V001_001_03);
                } else {
                    Element ClrSysMmbId = JDomUtils.addChild(CdtrAgt_FinInstnId, "ClrSysMmbId")
                        .setNamespace(xMLNS_V001_001_03);
                    JDomUtils.addChild(ClrSysMmbId, "MmbId", paymentInfo.getIncomeBankLocalClearingCode())
                        .setNamespace(xMLNS_V001_001_03);
                }

                Element CdtrAgt_FinInstnId_PstlAdr = JDomUtils.addChild(CdtrAgt_FinInstnId, "PstlAdr")
                    .setNamespace(xMLNS_V001_001_03);
                JDomUtils.addChild(CdtrAgt_FinInstnId_PstlAdr, "Ctry", countryISOCode.geteChart2())
                    .setNamespace(xMLNS_V001_001_03);
            } else {
                // For other versions, BIC and the clearing-code member ID are each added only when
                // non-empty, so both, one or neither may appear. The bank name is always added.
                if (!StringUtils.isEmpty(paymentInfo.getIncomeSwiftCode())) {
                    JDomUtils.addChild(CdtrAgt_FinInstnId, "BIC", paymentInfo.getIncomeSwiftCode())
                        .setNamespace(xMLNS_V001_001_03);
                }
                if (!StringUtils.isEmpty(paymentInfo.getIncomeBankLocalClearingCode())) {
                    Element ClrSysMmbId = JDomUtils.addChild(CdtrAgt_FinInstnId, "ClrSysMmbId")
                        .setNamespace(xMLNS_V001_001_03);
                    JDomUtils.addChild(ClrSysMmbId, "MmbId", paymentInfo.getIncomeBankLocalClearingCode())
                        .setNamespace(xMLNS_V001_001_03);
                }
                /*银行名称标签*/
                JDomUtils.addChild(CdtrAgt_FinInstnId, "Nm", paymentInfo.getIncomeBankName())
                    .setNamespace(xMLNS_V001_001_03);
                Element CdtrAgt_FinInstnId_PstlAdr = JDomUtils.addChild(CdtrAgt_FinInstnId, "PstlAdr")
                    .setNamespace(xMLNS_V001_001_03);
                String benefitBankAddress = paymentInfo.getIncomeBankAddress();
                // The bank address is split into PstlAdr children before Ctry is appended, so the
                // country element follows the address lines.
                kd.ebg.aqap.banks.hsbc.dc.utils.PaymentUtil.addressSplit(CdtrAgt_FinInstnId_PstlAdr, benefitBankAddress);
                JDomUtils.addChild(CdtrAgt_FinInstnId_PstlAdr, "Ctry", countryISOCode.geteChart2())
                    .setNamespace(xMLNS_V001_001_03);
                // Only HSBCTH_DC adds BrnchId, and it goes under CdtrAgt after FinInstnId rather
                // than inside it. Its Id is the local clearing branch code.
                if ("HSBCTH_DC".equalsIgnoreCase(paymentInfo.getBankVersionID())) {
                    Element brnchId = JDomUtils.addChild(CdtrAgt, "BrnchId")
                        .setNamespace(xMLNS_V001_001_03);
                    String branchCode = paymentInfo.getIncomeBankLocalClearingBranchCode();
                    JDomUtils.addChild(brnchId, "Id", branchCode)
                        .setNamespace(xMLNS_V001_001_03);
                }
            }
            /*收款人标签*/
            Element Cdtr = JDomUtils.addChild(CdtTrfTxInf, "Cdtr")
                .setNamespace(xMLNS_V001_001_03);
            /*收款人账户名称标签*/
            JDomUtils.addChild(Cdtr, "Nm",
                    kd.ebg.aqap.banks.hsbc.dc.utils.PaymentUtil.formatStringByLength(paymentInfo.getIncomeAccName(), 70))
                .setNamespace(xMLNS_V001_001_03);
            /*邮政地址*/
            Element Cdtr_PstlAdr = JDomUtils.addChild(Cdtr, "PstlAdr")
                .setNamespace(xMLNS_V001_001_03);
            // The creditor address is split first. If that produced no TwnNm or an empty one, the
            // income city fills it. For example, an address with no town and city "Dubai" yields
            // TwnNm "Dubai".
            kd.ebg.aqap.banks.hsbc.dc.utils.PaymentUtil.addressSplit(Cdtr_PstlAdr, paymentInfo.getIncomeAddress());
            Element twnNmElement = Cdtr_PstlAdr.getChild("TwnNm", xMLNS_V001_001_03);
            if ((twnNmElement == null || StringUtils.isEmpty(twnNmElement.getText()))
                    && !StringUtils.isEmpty(paymentInfo.getIncomeCity())) {
                JDomUtils.addChild(Cdtr_PstlAdr, "TwnNm", paymentInfo.getIncomeCity())
                    .setNamespace(xMLNS_V001_001_03);
            }
            // Ctry is appended last, after any city fallback, and uses the same two-letter code as
            // the agent's address.
            JDomUtils.addChild(Cdtr_PstlAdr, "Ctry", countryISOCode.geteChart2())
                .setNamespace(xMLNS_V001_001_03);
            /*收款账号标签*/
            Element CdtrAcct = JDomUtils.addChild(CdtTrfTxInf, "CdtrAcct")
                .setNamespace(xMLNS_V001_001_03);
            Element CdtrAcct_Id = JDomUtils.addChild(CdtrAcct, "Id").setNamespace(xMLNS_V001_001_03);
            // HSBCUK_DC and HSBCAUE_DC send a pattern-matching account number as IBAN and anything
            // else as Othr/Id. All other versions always use Othr/Id, even for IBAN-shaped
            // numbers.
            if ("HSBCUK_DC".equalsIgnoreCase(paymentInfo.getBankVersionID())
                    || "HSBCAUE_DC".equalsIgnoreCase(paymentInfo.getBankVersionID())) {
                Matcher matcher = HSBC_OVERSEA_PAY_IBAN_PATTERN.matcher(paymentInfo.getIncomeAccNo());
                if (matcher.matches()) {
                    JDomUtils.addChild(CdtrAcct_Id, "IBAN", paymentInfo.getIncomeAccNo()).setNamespace(xMLNS_V001_001_03);
                } else {
                    Element CdtrAcct_Id_Othr = JDomUtils.addChild(CdtrAcct_Id, "Othr")
                        .setNamespace(xMLNS_V001_001_03);
                    JDomUtils.addChild(CdtrAcct_Id_Othr, "Id", paymentInfo.getIncomeAccNo())
                        .setNamespace(xMLNS_V001_001_03);
                }
            } else {
                Element CdtrAcct_Id_Othr = JDomUtils.addChild(CdtrAcct_Id, "Othr")
                    .setNamespace(xMLNS_V001_001_03);
                JDomUtils.addChild(CdtrAcct_Id_Othr, "Id", paymentInfo.getIncomeAccNo())
                    .setNamespace(xMLNS_V001_001_03);
            }

            // Singapore payments with service level URNS and a business type code get a purpose
            // code. The same code is also written in the RgltryRptg block below, so these payments
            // carry it twice.
            if ("HSBCSGP_DC".equalsIgnoreCase(paymentInfo.getBankVersionID()) &&
                    "URNS".equalsIgnoreCase(paymentInfo.getServiceLevel())
                    && !StringUtils.isEmpty(paymentInfo.getBusinessTypeCode())) {
                Element PurpInf = JDomUtils.addChild(CdtTrfTxInf, "Purp").setNamespace(xMLNS_V001_001_03);
                JDomUtils.addChild(PurpInf, "Cd", paymentInfo.getBusinessTypeCode()).setNamespace(xMLNS_V001_001_03);
            }

            // Any version with a non-empty business type code gets a RgltryRptg/Dtls/Cd entry.
            if (!StringUtils.isEmpty(paymentInfo.getBusinessTypeCode())) {

                Element RgltryRptgInf = JDomUtils.addChild(CdtTrfTxInf, "RgltryRptg").setNamespace(xMLNS_V001_001_03);

                Element DtlsInf = JDomUtils.addChild(RgltryRptgInf, "Dtls").setNamespace(xMLNS_V001_001_03);

                JDomUtils.addChild(DtlsInf, "Cd", paymentInfo.getBusinessTypeCode()).setNamespace(xMLNS_V001_001_03);
            }

            // HSBCAUE_DC payments in CNY that have an explanation get a separate RgltryRptg block
            // holding that text. When a business type code is also present, the transaction ends
            // up with two sibling RgltryRptg elements.
            if ("HSBCAUE_DC".equalsIgnoreCase(paymentInfo.getBankVersionID())
                && "CNY".equalsIgnoreCase(paymentInfo.getPayCurrency())
                && !StringUtils.isEmpty(paymentInfo.getExplanation())) {

                Element RgltryRptgInf = JDomUtils.addChild(CdtTrfTxInf, "RgltryRptg").setNamespace(xMLNS_V001_001_03);

                Element DtlsInf = JDomUtils.addChild(RgltryRptgInf, "Dtls").setNamespace(xMLNS_V001_001_03);

                JDomUtils.addChild(DtlsInf, "Inf", paymentInfo.getExplanation()).setNamespace(xMLNS_V001_001_03);
            }
            /*结算原因标签*/
            Element RmtInf = JDomUtils.addChild(CdtTrfTxInf, "RmtInf")
                .setNamespace(xMLNS_V001_001_03);
            // The explanation is always written as unstructured remittance information, even when
            // it also appeared in RgltryRptg above.
            JDomUtils.addChild(RmtInf, "Ustrd", paymentInfo.getExplanation())
                .setNamespace(xMLNS_V001_001_03);
        }
        // CtrlSum is filled only after the loop, once the total is known. This expects
        // packPayXmlhead to have created an empty CtrlSum in the same namespace.
        Element CtrlSum = GrpHdr.getChild("CtrlSum", xMLNS_V001_001_03);
        CtrlSum.addContent(totalAmount.toString());
        // The XML is serialized with the charset taken from the request context.
        return JDomUtils.root2String(root, RequestContextUtils.getCharset());
    }

    @Override
    public String getPayFileName(BankPayRequest bankPayRequest)
    {
        // Only the first payment is read, so a non-empty payment list is required. For example,
        // batch sequence ID "B123" gives the file name "B123.xml".
        PaymentInfo paymentInfo =
                bankPayRequest.getPaymentInfos().get(0);
        return paymentInfo.getBankBatchSeqID() + ".xml";
    }
}
