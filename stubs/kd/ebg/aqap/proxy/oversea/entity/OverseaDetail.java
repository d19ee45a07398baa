// Stands in for the platform's OverseaDetail: a statement entry read from a bank file and stored.
package kd.ebg.aqap.proxy.oversea.entity;

import java.math.BigDecimal;
import java.time.LocalDate;

public class OverseaDetail {
    private String accNo;
    private String currency;
    private LocalDate txDate;
    private BigDecimal txAmt;
    private String cordFlag;
    private BigDecimal balance;
    private String transType;
    private String detailType;
    private String bankOrderid;
    private String benefitAccNo;
    private String benefitAccName;
    private String benefitBankName;
    private String explanation;
    private String extField1;
    private String extField2;

    public String getAccNo() { return accNo; }
    public void setAccNo(String accNo) { this.accNo = accNo; }
    public String getCurrency() { return currency; }
    public void setCurrency(String currency) { this.currency = currency; }
    public LocalDate getTxDate() { return txDate; }
    public void setTxDate(LocalDate txDate) { this.txDate = txDate; }
    public BigDecimal getTxAmt() { return txAmt; }
    public void setTxAmt(BigDecimal txAmt) { this.txAmt = txAmt; }
    public String getCordFlag() { return cordFlag; }
    public void setCordFlag(String cordFlag) { this.cordFlag = cordFlag; }
    public BigDecimal getBalance() { return balance; }
    public void setBalance(BigDecimal balance) { this.balance = balance; }
    public String getTransType() { return transType; }
    public void setTransType(String transType) { this.transType = transType; }
    public String getDetailType() { return detailType; }
    public void setDetailType(String detailType) { this.detailType = detailType; }
    public String getBankOrderid() { return bankOrderid; }
    public void setBankOrderid(String bankOrderid) { this.bankOrderid = bankOrderid; }
    public String getBenefitAccNo() { return benefitAccNo; }
    public void setBenefitAccNo(String benefitAccNo) { this.benefitAccNo = benefitAccNo; }
    public String getBenefitAccName() { return benefitAccName; }
    public void setBenefitAccName(String benefitAccName) { this.benefitAccName = benefitAccName; }
    public String getBenefitBankName() { return benefitBankName; }
    public void setBenefitBankName(String benefitBankName) { this.benefitBankName = benefitBankName; }
    public String getExplanation() { return explanation; }
    public void setExplanation(String explanation) { this.explanation = explanation; }
    public String getExtField1() { return extField1; }
    public void setExtField1(String extField1) { this.extField1 = extField1; }
    public String getExtField2() { return extField2; }
    public void setExtField2(String extField2) { this.extField2 = extField2; }
}
