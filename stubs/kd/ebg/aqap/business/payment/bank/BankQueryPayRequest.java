// Stands in for the platform's BankQueryPayRequest: the sent batch asked about.
package kd.ebg.aqap.business.payment.bank;

public class BankQueryPayRequest {
    private final String bankBatchSeqID;

    public BankQueryPayRequest(String bankBatchSeqID) {
        this.bankBatchSeqID = bankBatchSeqID;
    }

    public String getBankBatchSeqID() { return bankBatchSeqID; }
}
