// Stands in for the platform's RequestContextUtils: reads the current context's bank parameters and charset.
package kd.ebg.egf.common.context;

public class RequestContextUtils {
    public static String getBankParameterValue(String key) {
        EBContext context = EBContext.getContext();
        return context == null ? null : context.getBankParameters().get(key);
    }

    public static String getCharset() {
        return EBContext.getContext().getCharset();
    }
}
