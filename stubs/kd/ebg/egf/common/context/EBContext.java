// Stands in for the platform's EBContext: the thread's current bank version, customer, charset and bank parameters.
package kd.ebg.egf.common.context;

import java.util.HashMap;
import java.util.Map;

public class EBContext {
    private static final ThreadLocal<EBContext> CURRENT = new ThreadLocal<>();
    private String bankVersionID;
    private String customID;
    private String charset = "UTF-8";
    private Map<String, String> bankParameters = new HashMap<>();

    public static EBContext getContext() { return CURRENT.get(); }
    public static void setContext(EBContext context) { CURRENT.set(context); }

    public String getBankVersionID() { return bankVersionID; }
    public void setBankVersionID(String bankVersionID) { this.bankVersionID = bankVersionID; }
    public String getCustomID() { return customID; }
    public void setCustomID(String customID) { this.customID = customID; }
    public String getCharset() { return charset; }
    public void setCharset(String charset) { this.charset = charset; }
    public Map<String, String> getBankParameters() { return bankParameters; }
    public void setBankParameters(Map<String, String> bankParameters) { this.bankParameters = bankParameters; }
}
