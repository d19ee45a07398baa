// Stands in for the platform's AbstractCodelessCAMTHandler: reads CAMT053 statements (BkToCstmrStmt/Stmt) with JDOM.
package kd.ebg.aqap.proxy.oversea;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

import kd.ebg.aqap.common.model.DetailInfo;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.aqap.proxy.oversea.entity.OverseaBalance;
import kd.ebg.aqap.proxy.oversea.entity.OverseaDetail;

import org.jdom2.Element;
import org.jdom2.Namespace;

public abstract class AbstractCodelessCAMTHandler extends AbstractOverseaStatementHandler {
    protected String getDocumentName() {
        return "BkToCstmrStmt";
    }

    protected String getStatementName() {
        return "Stmt";
    }

    @Override
    protected void processFile(File file, List<OverseaDetail> detailInfoList, List<PaymentInfo> payInfoList, List<OverseaBalance> balanceInfoList) {
        Element root = getRootFromFile(file, "UTF-8");
        Namespace ns = root.getNamespace();
        for (Element stmt : root.getChild(getDocumentName(), ns).getChildren(getStatementName(), ns)) {
            String accNo = text(stmt, ns, "Acct", "Id", "Othr", "Id");
            if (accNo == null) {
                accNo = text(stmt, ns, "Acct", "Id", "IBAN");
            }
            for (Element bal : stmt.getChildren("Bal", ns)) {
                OverseaBalance balance = new OverseaBalance();
                balance.setAccNo(accNo);
                balance.setBalanceType(text(bal, ns, "Tp", "CdOrPrtry", "Cd"));
                balance.setCurrency(bal.getChild("Amt", ns).getAttributeValue("Ccy"));
                BigDecimal amount = new BigDecimal(bal.getChildText("Amt", ns));
                balance.setBalance("DBIT".equals(bal.getChildText("CdtDbtInd", ns)) ? amount.negate() : amount);
                balance.setBalanceDate(date(bal.getChild("Dt", ns)));
                balanceInfoList.add(balance);
            }
            for (Element ntry : stmt.getChildren("Ntry", ns)) {
                String cdtDbtInd = ntry.getChildText("CdtDbtInd", ns);
                boolean debit = "DBIT".equals(cdtDbtInd);
                String party = debit ? "Cdtr" : "Dbtr";
                OverseaDetail detail = new OverseaDetail();
                detail.setAccNo(accNo);
                detail.setCordFlag(debit ? "DEBIT" : "CREDIT");
                detail.setTxAmt(new BigDecimal(ntry.getChildText("Amt", ns)));
                detail.setCurrency(ntry.getChild("Amt", ns).getAttributeValue("Ccy"));
                detail.setTxDate(date(ntry.getChild("BookgDt", ns)));
                detail.setBankOrderid(ntry.getChildText("AcctSvcrRef", ns));
                detail.setExtField1(text(ntry, ns, "NtryDtls", "TxDtls", "Refs", "EndToEndId"));
                detail.setExplanation(text(ntry, ns, "NtryDtls", "TxDtls", "RmtInf", "Ustrd"));
                detail.setBenefitAccName(text(ntry, ns, "NtryDtls", "TxDtls", "RltdPties", party, "Nm"));
                detail.setBenefitAccNo(text(ntry, ns, "NtryDtls", "TxDtls", "RltdPties", party + "Acct", "Id", "Othr", "Id"));
                detailInfoList.add(detail);
                if (isDealPay()) {
                    DetailInfo detailInfo = new DetailInfo();
                    detailInfo.setKdFlag(detail.getBankOrderid());
                    detailInfo.setPayBankDetailSeqID(detail.getExtField1());
                    JSONObject jsonMap = new JSONObject();
                    jsonMap.put("CdtDbtInd", cdtDbtInd);
                    detailInfo.setJsonMap(jsonMap.toJSONString());
                    dealPay(payInfoList, detailInfo);
                }
            }
        }
    }

    /** The text at the path below parent, or null where a step is missing. */
    private static String text(Element parent, Namespace ns, String... path) {
        Element element = parent;
        for (int i = 0; element != null && i < path.length; i++) {
            element = element.getChild(path[i], ns);
        }
        return element == null ? null : element.getTextTrim();
    }

    /** The date of a Dt or DtTm child. */
    private static LocalDate date(Element parent) {
        return LocalDate.parse(parent.getChildren().get(0).getTextTrim().substring(0, 10));
    }
}
