// Stands in for the platform's IBankService: what every service class of a bank plug-in answers.
package kd.ebg.egf.common.framework.bank.api;

public interface IBankService {
    String getDeveloper();

    String getBizCode();

    String getBizDesc();
}
