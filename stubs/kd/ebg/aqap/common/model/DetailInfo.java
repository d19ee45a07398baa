// Stands in for the platform's DetailInfo: one account detail answered to the platform.
package kd.ebg.aqap.common.model;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;

public class DetailInfo {
    private String accNo;
    private String accName;
    private String bankName;
    private LocalDate transDate;
    private LocalDateTime transTime;
    private BigDecimal creditAmount;
    private BigDecimal debitAmount;
    private String currency;
    private BigDecimal balance;
    private String payBankDetailSeqID;
    private String transType;
    private String bankDetailNo;
    private String oppAccNo;
    private String oppAccName;
    private String oppBankName;
    private String explanation;
    private String frmcod;
    private String kdFlag;
    private String bizRefNo;
    private String jsonMap;

    public String getAccNo() { return accNo; }
    public void setAccNo(String accNo) { this.accNo = accNo; }
    public String getAccName() { return accName; }
    public void setAccName(String accName) { this.accName = accName; }
    public String getBankName() { return bankName; }
    public void setBankName(String bankName) { this.bankName = bankName; }
    public LocalDate getTransDate() { return transDate; }
    public void setTransDate(LocalDate transDate) { this.transDate = transDate; }
    public LocalDateTime getTransTime() { return transTime; }
    public void setTransTime(LocalDateTime transTime) { this.transTime = transTime; }
    public BigDecimal getCreditAmount() { return creditAmount; }
    public void setCreditAmount(BigDecimal creditAmount) { this.creditAmount = creditAmount; }
    public BigDecimal getDebitAmount() { return debitAmount; }
    public void setDebitAmount(BigDecimal debitAmount) { this.debitAmount = debitAmount; }
    public String getCurrency() { return currency; }
    public void setCurrency(String currency) { this.currency = currency; }
    public BigDecimal getBalance() { return balance; }
    public void setBalance(BigDecimal balance) { this.balance = balance; }
    public String getPayBankDetailSeqID() { return payBankDetailSeqID; }
    public void setPayBankDetailSeqID(String payBankDetailSeqID) { this.payBankDetailSeqID = payBankDetailSeqID; }
    public String getTransType() { return transType; }
    public void setTransType(String transType) { this.transType = transType; }
    public String getBankDetailNo() { return bankDetailNo; }
    public void setBankDetailNo(String bankDetailNo) { this.bankDetailNo = bankDetailNo; }
    public String getOppAccNo() { return oppAccNo; }
    public void setOppAccNo(String oppAccNo) { this.oppAccNo = oppAccNo; }
    public String getOppAccName() { return oppAccName; }
    public void setOppAccName(String oppAccName) { this.oppAccName = oppAccName; }
    public String getOppBankName() { return oppBankName; }
    public void setOppBankName(String oppBankName) { this.oppBankName = oppBankName; }
    public String getExplanation() { return explanation; }
    public void setExplanation(String explanation) { this.explanation = explanation; }
    public String getFrmcod() { return frmcod; }
    public void setFrmcod(String frmcod) { this.frmcod = frmcod; }
    public String getKdFlag() { return kdFlag; }
    public void setKdFlag(String kdFlag) { this.kdFlag = kdFlag; }
    public String getBizRefNo() { return bizRefNo; }
    public void setBizRefNo(String bizRefNo) { this.bizRefNo = bizRefNo; }
    public String getJsonMap() { return jsonMap; }
    public void setJsonMap(String jsonMap) { this.jsonMap = jsonMap; }
}
