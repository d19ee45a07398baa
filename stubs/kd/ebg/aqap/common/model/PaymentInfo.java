// Stands in for the platform's PaymentInfo: one payment, its batch, state and the class chosen to pack it.
package kd.ebg.aqap.common.model;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.Map;

public class PaymentInfo {
    private String bankVersionID;
    private String bankBatchSeqID;
    private String bankDetailSeqID;
    private String accNo;
    private String accCountry;
    private String currency;
    private String paymentMethod;
    private String serviceLevel;
    private boolean urgent;
    private String businessTypeCode;
    private LocalDateTime bookingTime;
    private BigDecimal actualAmount;
    private String payCurrency;
    private String payerFeeType;
    private String incomeAccNo;
    private String incomeAccName;
    private String incomeCountry;
    private String incomeCity;
    private String incomeAddress;
    private String incomeSwiftCode;
    private String incomeBankName;
    private String incomeBankAddress;
    private String incomeBankLocalClearingCode;
    private String incomeBankLocalClearingBranchCode;
    private String explanation;
    private Integer status;
    private String statusMsg;
    private String bankStatus;
    private String bankStatusMsg;
    private String kdFlagID;
    private boolean bookPay;
    private Map<String, String> sysFields = new HashMap<>();
    private String implClassName;

    public String getBankVersionID() { return bankVersionID; }
    public void setBankVersionID(String bankVersionID) { this.bankVersionID = bankVersionID; }
    public String getBankBatchSeqID() { return bankBatchSeqID; }
    public void setBankBatchSeqID(String bankBatchSeqID) { this.bankBatchSeqID = bankBatchSeqID; }
    public String getBankDetailSeqID() { return bankDetailSeqID; }
    public void setBankDetailSeqID(String bankDetailSeqID) { this.bankDetailSeqID = bankDetailSeqID; }
    public String getAccNo() { return accNo; }
    public void setAccNo(String accNo) { this.accNo = accNo; }
    public String getAccCountry() { return accCountry; }
    public void setAccCountry(String accCountry) { this.accCountry = accCountry; }
    public String getCurrency() { return currency; }
    public void setCurrency(String currency) { this.currency = currency; }
    public String getPaymentMethod() { return paymentMethod; }
    public void setPaymentMethod(String paymentMethod) { this.paymentMethod = paymentMethod; }
    public String getServiceLevel() { return serviceLevel; }
    public void setServiceLevel(String serviceLevel) { this.serviceLevel = serviceLevel; }
    public boolean getUrgent() { return urgent; }
    public void setUrgent(boolean urgent) { this.urgent = urgent; }
    public String getBusinessTypeCode() { return businessTypeCode; }
    public void setBusinessTypeCode(String businessTypeCode) { this.businessTypeCode = businessTypeCode; }
    public LocalDateTime getBookingTime() { return bookingTime; }
    public void setBookingTime(LocalDateTime bookingTime) { this.bookingTime = bookingTime; }
    public BigDecimal getActualAmount() { return actualAmount; }
    public void setActualAmount(BigDecimal actualAmount) { this.actualAmount = actualAmount; }
    public String getPayCurrency() { return payCurrency; }
    public void setPayCurrency(String payCurrency) { this.payCurrency = payCurrency; }
    public String getPayerFeeType() { return payerFeeType; }
    public void setPayerFeeType(String payerFeeType) { this.payerFeeType = payerFeeType; }
    public String getIncomeAccNo() { return incomeAccNo; }
    public void setIncomeAccNo(String incomeAccNo) { this.incomeAccNo = incomeAccNo; }
    public String getIncomeAccName() { return incomeAccName; }
    public void setIncomeAccName(String incomeAccName) { this.incomeAccName = incomeAccName; }
    public String getIncomeCountry() { return incomeCountry; }
    public void setIncomeCountry(String incomeCountry) { this.incomeCountry = incomeCountry; }
    public String getIncomeCity() { return incomeCity; }
    public void setIncomeCity(String incomeCity) { this.incomeCity = incomeCity; }
    public String getIncomeAddress() { return incomeAddress; }
    public void setIncomeAddress(String incomeAddress) { this.incomeAddress = incomeAddress; }
    public String getIncomeSwiftCode() { return incomeSwiftCode; }
    public void setIncomeSwiftCode(String incomeSwiftCode) { this.incomeSwiftCode = incomeSwiftCode; }
    public String getIncomeBankName() { return incomeBankName; }
    public void setIncomeBankName(String incomeBankName) { this.incomeBankName = incomeBankName; }
    public String getIncomeBankAddress() { return incomeBankAddress; }
    public void setIncomeBankAddress(String incomeBankAddress) { this.incomeBankAddress = incomeBankAddress; }
    public String getIncomeBankLocalClearingCode() { return incomeBankLocalClearingCode; }
    public void setIncomeBankLocalClearingCode(String incomeBankLocalClearingCode) { this.incomeBankLocalClearingCode = incomeBankLocalClearingCode; }
    public String getIncomeBankLocalClearingBranchCode() { return incomeBankLocalClearingBranchCode; }
    public void setIncomeBankLocalClearingBranchCode(String incomeBankLocalClearingBranchCode) { this.incomeBankLocalClearingBranchCode = incomeBankLocalClearingBranchCode; }
    public String getExplanation() { return explanation; }
    public void setExplanation(String explanation) { this.explanation = explanation; }
    public Integer getStatus() { return status; }
    public void setStatus(Integer status) { this.status = status; }
    public String getStatusMsg() { return statusMsg; }
    public void setStatusMsg(String statusMsg) { this.statusMsg = statusMsg; }
    public String getBankStatus() { return bankStatus; }
    public void setBankStatus(String bankStatus) { this.bankStatus = bankStatus; }
    public String getBankStatusMsg() { return bankStatusMsg; }
    public void setBankStatusMsg(String bankStatusMsg) { this.bankStatusMsg = bankStatusMsg; }
    public String getKdFlagID() { return kdFlagID; }
    public void setKdFlagID(String kdFlagID) { this.kdFlagID = kdFlagID; }
    public boolean isBookPay() { return bookPay; }
    public void setBookPay(boolean bookPay) { this.bookPay = bookPay; }
    public Map<String, String> getSysFields() { return sysFields; }
    public void setSysFields(Map<String, String> sysFields) { this.sysFields = sysFields; }
    public String getImplClassName() { return implClassName; }
    public void setImplClassName(String implClassName) { this.implClassName = implClassName; }

    /** The same field as getBankBatchSeqID. */
    public String getBankBatchSeqId() { return bankBatchSeqID; }
    /** The same field as getBankDetailSeqID. */
    public String getBankDetailSeqId() { return bankDetailSeqID; }
}
