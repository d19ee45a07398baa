/*
 * Holds the version ID, short name and the CREDIT/DEBIT text constants shared by this bank's code.
 */
package kd.ebg.aqap.banks.hsbcmys.dc;

public class Constants {
    public static final String BANK_VERSION_ID = "HSBCMYS_DC";

    public static final String BANK_SHORT_NAME = "HSBC";
    public static final String CREDIT = "CREDIT";
    public static final String DEBIT = "DEBIT";
}
