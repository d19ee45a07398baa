// Stands in for the platform's SFTPMetaDataTemplate: keeps what its setters set for a bank reached over SFTP.
package kd.ebg.aqap.common.framework.bank.meta.template;

import java.util.List;

import kd.ebg.aqap.common.framework.bank.meta.BankMetaDataCollector;
import kd.ebg.aqap.common.framework.handler.AbstractBizHandler;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;

public abstract class SFTPMetaDataTemplate implements BankMetaDataCollector {
    private String charSet;
    private String bankName;
    private String bankVersionID;
    private String bankShortName;
    private String bankVersionName;
    private String description;
    private List<String> keyNames;

    public abstract List<BankLoginConfig> getPgpConfigSupplement();

    public abstract List<Class<? extends AbstractBizHandler>> getOverseaHandlerClasses();

    public abstract boolean isNeedDeleteSftpFile();

    public String getCharSet() { return charSet; }
    public void setCharSet(String charSet) { this.charSet = charSet; }
    public String getBankName() { return bankName; }
    public void setBankName(String bankName) { this.bankName = bankName; }
    public String getBankVersionID() { return bankVersionID; }
    public void setBankVersionID(String bankVersionID) { this.bankVersionID = bankVersionID; }
    public String getBankShortName() { return bankShortName; }
    public void setBankShortName(String bankShortName) { this.bankShortName = bankShortName; }
    public String getBankVersionName() { return bankVersionName; }
    public void setBankVersionName(String bankVersionName) { this.bankVersionName = bankVersionName; }
    public void setDescription(String description) { this.description = description; }
    public void setKeyNames(List<String> keyNames) { this.keyNames = keyNames; }
}
