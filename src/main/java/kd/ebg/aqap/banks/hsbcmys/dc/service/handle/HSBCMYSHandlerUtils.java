/*
 * Static checks that the HSBCMYS CAMT handlers use to decide whether to skip and back up files.
 * They read the bank version from the given EBContext and the DETAIL_FORMAT_TYPE bank parameter
 * from the request context.
 */
package kd.ebg.aqap.banks.hsbcmys.dc.service.handle;

import kd.ebg.aqap.banks.hsbcmys.dc.HSBCMYSMetaDataImpl;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.context.RequestContextUtils;

public final class HSBCMYSHandlerUtils {

    private HSBCMYSHandlerUtils() {
    }

    /**
     * HSBCUK和HSBCAUE需要特殊处理
     */
    public static boolean isNeedFilter(EBContext context) {
        String bankVersionId = context.getBankVersionID();
        // Matching ignores case; a null version ID gives false.
        return "HSBCUK_DC".equalsIgnoreCase(bankVersionId) || "HSBCAUE_DC".equalsIgnoreCase(bankVersionId);
    }

    /**
     * 判断是不是配置了CAMT的输出格式
     */
    public static boolean isCAMTFormatConfigured() {
        // Any other value, including null, makes both format checks false at the same time.
        String formatType = RequestContextUtils.getBankParameterValue(HSBCMYSMetaDataImpl.DETAIL_FORMAT_TYPE);
        return "CAMT052_053".equalsIgnoreCase(formatType);
    }

    /**
     * 判断是不是配置了MT的输出格式
     */
    public static boolean isMTFormatConfigured() {
        String formatType = RequestContextUtils.getBankParameterValue(HSBCMYSMetaDataImpl.DETAIL_FORMAT_TYPE);
        return "MT940_942".equalsIgnoreCase(formatType);
    }
}
