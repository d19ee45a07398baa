// Stands in for the platform's AbstractACKHandler: the base of handlers for payment status reports.
package kd.ebg.aqap.proxy.oversea;

import java.io.File;
import java.util.List;

import kd.ebg.aqap.common.framework.handler.AbstractBizHandler;
import kd.ebg.aqap.common.model.PaymentInfo;

public abstract class AbstractACKHandler extends AbstractBizHandler {
    /** The payments the report speaks of, with their states set. */
    public abstract List<PaymentInfo> processFile(File file);
}
