/*
 * Reads bank payment status report XML files and updates the stored payments of the batch named by
 * OrgnlMsgId. processFile routes each file by marker substrings in its name. File-level reports
 * apply one group status to every payment of the batch. Transaction-level reports match each
 * payment to its own status through OrgnlEndToEndId. Payments are loaded from and updated through
 * OverseaDBHelper and EBGBusinessUtils, and the loaded list is returned whether or not its entries
 * changed.
 */
package kd.ebg.aqap.banks.hsbcmys.dc.service.handle;

import com.google.common.collect.Lists;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.business.payment.utils.EBGBusinessUtils;
import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.aqap.proxy.oversea.AbstractACKHandler;
import kd.ebg.aqap.proxy.oversea.utils.JDom11Utils;
import kd.ebg.aqap.proxy.oversea.utils.OverseaDBHelper;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.collect.CollectionUtil;

import org.apache.commons.io.FileUtils;
import org.jdom2.Element;
import org.jdom2.Namespace;

/**
 * 交易应答报文
 */
public class HSBCMYS_DC_PAY_ACK_XML_Handler extends AbstractACKHandler {
    /**
     * Shared by all instances; it logs the raw report contents and the processing failures.
     */
    private static EBGLogger logger = EBGLogger.getInstance().getLogger(HSBCMYS_DC_PAY_ACK_XML_Handler.class);

    @Override
    public boolean isNeedToProcessFile(String fileName) {
        // Uses the same two predicates that processFile uses for routing, so a new file-name
        // marker only needs adding to isFileLevelACK or isTransactionLevelACK.
        return isFileLevelACK(fileName) || isTransactionLevelACK(fileName);
    }


    @Override
    public void initContext(EBContext ebContext) {
        // Only stores the given context in the inherited field; nothing else is set up here.
        super.context = ebContext;
    }

    @Override
    public List<PaymentInfo> processFile(File file) {
        String name = file.getName();
        // Stays empty and is returned as is when the name matches neither marker or processing
        // throws.
        List<PaymentInfo> list = Lists.newArrayList();
        try {
            // File-level is tested first, so a name containing both kinds of marker is handled as
            // a file-level report.
            if (isFileLevelACK(name)) {
                list = processFileLevelACK(file);
            } else if (isTransactionLevelACK(name)) {
                list = processTransactionLevelACK(file);
            }
        } catch (Exception e) {
            // Exceptions are logged, not rethrown, so the caller only sees an empty list for a
            // failed file.
            logger.error(ResManager.loadKDString("处理付款应答报告异常", "HSBCMYS_DC_PAY_ACK_XML_Handler_3", "ebg-aqap-banks-hsbcmys-dc", new Object[0]), e);
        }

        return list;
    }


    private List<PaymentInfo> processTransactionLevelACK(File file) throws Exception {
        // The file is read once as text for the log and then parsed again by getRootFromFile.
        logger.info(String.format("TransactionLevelACK file:\r\n %s", FileUtils.readFileToString(file, "UTF-8")));
        Element root = getRootFromFile(file, "UTF-8");
        Namespace ns = root.getNamespace();

        Element cstrpt = JDom11Utils.getUnNullChildElement(root, "CstmrPmtStsRpt", ns);
        Element orgnlgst = JDom11Utils.getUnNullChildElement(cstrpt, "OrgnlGrpInfAndSts", ns);
        // OrgnlMsgId carries the batch sequence id that is used to load the payments of this
        // batch.
        String batchId = JDom11Utils.getUnNuLLChildText(orgnlgst, "OrgnlMsgId", ns);

        //OrgnlPmtInfAndSts 可能有多个
        List<Element> pmtList = cstrpt.getChildren("OrgnlPmtInfAndSts", ns);
        //通过EndToEndId可以关联一笔付款
        //在Java8中，容量为 16 的初始容量和负载因子 0.75 的 HashMap(创建无参时)的扩容阈值为 12。
        Map<String, PayStatus> map = new HashMap<>(16);
        // Builds a map from OrgnlEndToEndId to status code and message across all payment groups;
        // if an id repeats, the later entry replaces the earlier one.
        for (Element ele : pmtList) {
            List<Element> TxInfAndSts = ele.getChildren("TxInfAndSts", ns);
            for (Element tx : TxInfAndSts) {
                String seqId = tx.getChildText("OrgnlEndToEndId", ns);
                String TxSts = tx.getChildText("TxSts", ns);
                Element StsRsnInf = tx.getChild("StsRsnInf", ns);
                // The message defaults to the status code and is replaced by AddtlInf only when
                // StsRsnInf is present.
                String txMsg = TxSts;
                if (StsRsnInf != null) {
                    txMsg = StsRsnInf.getChildText("AddtlInf", ns);
                }

                PayStatus payStatus = new PayStatus();
                payStatus.setErrorCode(TxSts);
                payStatus.setErrorMsg(txMsg);
                map.put(seqId, payStatus);
            }
        }

        // Every payment of the batch is returned, including those skipped or left unmatched, which
        // keep their current state.
        List<PaymentInfo> payInfoList = OverseaDBHelper.getPaymentInfoByBatchId(batchId);
        for (PaymentInfo paymentInfo : payInfoList) {
            // Payments already marked successful are never downgraded by a later report.
            if (PaymentState.SUCCESS.getId() == paymentInfo.getStatus()) {
                continue;
            }
            PayStatus payStatus = map.get(paymentInfo.getBankDetailSeqID());
            // Payments whose bank detail sequence id has no entry in the report are left
            // unchanged.
            if (payStatus != null) {
                String status = payStatus.getErrorCode(); // RJCT:交易失败， 其他:银行处理中
                String txMsg = payStatus.getErrorMsg();
                // For example, TxSts "RJCT" sets FAIL, while any other code sets SUBMITED; in both
                // cases the bank code and message are stored.
                if ("RJCT".equals(status)) {
                    EBGBusinessUtils.setPaymentState(paymentInfo, PaymentState.FAIL,
                            ResManager.loadKDString("交易失败", "HSBCMYS_DC_PAY_ACK_XML_Handler_0", "ebg-aqap-banks-hsbcmys-dc", new Object[0]),
                            status, txMsg);
                } else {
                    EBGBusinessUtils.setPaymentState(paymentInfo, PaymentState.SUBMITED,
                            ResManager.loadKDString("银行处理中", "HSBCMYS_DC_PAY_ACK_XML_Handler_1", "ebg-aqap-banks-hsbcmys-dc", new Object[0]),
                            status, txMsg);
                }
            }
        }
        return payInfoList;
    }

    /**
     * One group-level status is applied to all payments of the batch at once.
     */
    private List<PaymentInfo> processFileLevelACK(File file) throws Exception {
        logger.info(String.format("FileLevelACK file content:\r\n %s", FileUtils.readFileToString(file, "UTF-8")));
        Element root = getRootFromFile(file, "UTF-8");
        Namespace ns = root.getNamespace();

        Element cstrpt = JDom11Utils.getUnNullChildElement(root, "CstmrPmtStsRpt", ns);
        Element orgnlgst = JDom11Utils.getUnNullChildElement(cstrpt, "OrgnlGrpInfAndSts", ns);
        String batchId = JDom11Utils.getUnNuLLChildText(orgnlgst, "OrgnlMsgId", ns);

        List<PaymentInfo> payInfoList = OverseaDBHelper.getPaymentInfoByBatchId(batchId);
        // ACTC(AcceptedSettlementCompleted):银行已接受；ST00/PD00:已处理；UP00:处理中；RJCT:拒绝；
        String GrpSts = orgnlgst.getChildText("GrpSts", ns);
        Element StsRsnInf = orgnlgst.getChild("StsRsnInf", ns);
        // Same fallback as in the transaction-level report: the status code stands in when no
        // reason text is given.
        String txMsg = GrpSts;
        if(StsRsnInf != null) {
            txMsg = StsRsnInf.getChildText("AddtlInf", ns);
        }

        // When no payments are found for the batch id, nothing is updated and the empty list is
        // returned.
        if (CollectionUtil.isNotEmpty(payInfoList)) {
            //1、如果已是最终态(成功，失败)，不更新业务数据状态
            List<PaymentInfo> list = payInfoList.stream().filter(paymentInfo -> paymentInfo.getStatus().equals(PaymentState.FAIL.getId())
                    || paymentInfo.getStatus().equals(PaymentState.SUCCESS.getId())).collect(Collectors.toList());
            // If even one payment of the batch is already FAIL or SUCCESS, the whole batch is left
            // untouched.
            if (CollectionUtil.isNotEmpty(list)) {
                logger.info(String.format("批次号%s付款记录已是终态，不再更新状态", batchId));
                return payInfoList;
            }
            //2、交易状态若为ACxx，表示银行已接受，待业务确认交易结果
            if(GrpSts.startsWith("AC") && GrpSts.length() == 4) {
                EBGBusinessUtils.setPaymentState(payInfoList, PaymentState.SUBMITED,
                        ResManager.loadKDString("银行处理中", "HSBCMYS_DC_PAY_ACK_XML_Handler_1", "ebg-aqap-banks-hsbcmys-dc", new Object[0]),
                        GrpSts, txMsg);
            } else if(GrpSts.startsWith("RJCT")) {     //3、拒绝
                // Any status beginning with "RJCT" marks the whole batch FAIL.
                EBGBusinessUtils.setPaymentState(payInfoList, PaymentState.FAIL,
                        ResManager.loadKDString("交易失败", "HSBCMYS_DC_PAY_ACK_XML_Handler_0", "ebg-aqap-banks-hsbcmys-dc", new Object[0]),
                        GrpSts, txMsg);
            } else {
                //4、未知
                EBGBusinessUtils.setPaymentState(payInfoList, PaymentState.UNKNOWN,
                        ResManager.loadKDString("银行未确认", "HSBCMYS_DC_PAY_ACK_XML_Handler_2", "ebg-aqap-banks-hsbcmys-dc", new Object[0]),
                        GrpSts, txMsg);
            }
        }
        return payInfoList;
    }

    /**
     * The marker may appear anywhere in the file name.
     */
    private boolean isFileLevelACK(String fileName) {
        return fileName.contains("ACK1PSRV3");
    }

    private boolean isTransactionLevelACK(String fileName) {
        return fileName.contains("ACK2PSRV3") || fileName.contains("ACKCPSRV3") || fileName.contains("ACKMT999");
    }

    /**
     * Holds the status code and message for one end-to-end id between parsing the report and
     * updating the payments.
     */
    private static class PayStatus {
        private String errorCode;
        private String errorMsg;

        public String getErrorCode() {
            return errorCode;
        }

        public void setErrorCode(String errorCode) {
            this.errorCode = errorCode;
        }

        public String getErrorMsg() {
            return errorMsg;
        }

        public void setErrorMsg(String errorMsg) {
            this.errorMsg = errorMsg;
        }
    }
}
