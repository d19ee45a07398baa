/*
 * The bank's business settings: the pay protocol configured for the bank, and the debtor company,
 * street, country, BIC, bank name and DBRTID list configured per account. Each getter reads the
 * configured value under one of the key constants below; a value missing for the account falls
 * back to the bank's.
 */
package kd.ebg.aqap.banks.hsbcmys.dc;

import com.google.common.collect.Lists;

import java.util.List;

import kd.ebg.aqap.common.framework.properties.BankPropertyConfig;
import kd.ebg.egf.common.utils.string.StringUtils;

public class BankBusinessConfig extends BankPropertyConfig {
    public static final String PAY_PROTOCOL = "pay_protocol";
    public static final String COMPANY = "company";
    public static final String STREET = "street";
    public static final String COUNTRY = "country";
    public static final String BIC_CODE = "bic_code";
    public static final String BANK_NAME = "bank_name";
    public static final String DBRTID = "dbrtid";

    public static String getPayProtocol() {
        return getValue(null, PAY_PROTOCOL);
    }

    public static String getCompany(String accNo) {
        return getValue(accNo, COMPANY);
    }

    public static String getStreet(String accNo) {
        return getValue(accNo, STREET);
    }

    public static String getCountry(String accNo) {
        return getValue(accNo, COUNTRY);
    }

    public static String getBicCode(String accNo) {
        return getValue(accNo, BIC_CODE);
    }

    public static String getBankName(String accNo) {
        return getValue(accNo, BANK_NAME);
    }

    /**
     * The configured value split at commas, or null when none is configured.
     */
    public static List<String> getDBRTID(String accNo) {
        String value = getValue(accNo, DBRTID);
        return StringUtils.isEmpty(value) ? null : Lists.newArrayList(value.split(","));
    }
}
