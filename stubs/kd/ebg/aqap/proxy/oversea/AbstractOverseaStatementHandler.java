// Stands in for the platform's statement-handler base: reads a statement file into entries and balances.
package kd.ebg.aqap.proxy.oversea;

import java.io.File;
import java.util.List;

import kd.ebg.aqap.business.payment.utils.EBGBusinessUtils;
import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.framework.handler.AbstractBizHandler;
import kd.ebg.aqap.common.model.DetailInfo;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.aqap.proxy.oversea.entity.OverseaBalance;
import kd.ebg.aqap.proxy.oversea.entity.OverseaDetail;
import kd.ebg.aqap.proxy.oversea.utils.OverseaDBHelper;

public abstract class AbstractOverseaStatementHandler extends AbstractBizHandler {
    protected abstract void processFile(File file, List<OverseaDetail> detailInfoList, List<PaymentInfo> payInfoList,
            List<OverseaBalance> balanceInfoList);

    /** The platform's call: the entries, confirmed payments and balances of the file are added to the lists. */
    public void handle(File file, List<OverseaDetail> detailInfoList, List<PaymentInfo> payInfoList, List<OverseaBalance> balanceInfoList) {
        processFile(file, detailInfoList, payInfoList, balanceInfoList);
    }

    public boolean isDealPay() {
        return false;
    }

    /** Confirms the sent payment whose bank detail sequence ID is the detail's kdFlag. */
    public void dealPay(List<PaymentInfo> payInfoList, DetailInfo detailInfo) {
        PaymentInfo paymentInfo = OverseaDBHelper.getPaymentInfoByBankDetailSeqId(detailInfo.getKdFlag());
        if (paymentInfo != null) {
            EBGBusinessUtils.setPaymentState(paymentInfo, PaymentState.SUCCESS, "交易成功", null, null);
            payInfoList.add(paymentInfo);
        }
    }
}
