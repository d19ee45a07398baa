/*
 * Registers the HSBC Malaysia direct-connect bank with the SFTP-based framework. It fills in
 * identity metadata, the UTF-8 charset, extra login settings and optional PGP key settings, and
 * names the service and handler classes the framework should load. The framework calls the init
 * and getter methods. None of them keeps state of its own, and each list getter builds a fresh
 * list per call. Only getBankLoginExtraConfig depends on runtime state, reading the bank version
 * ID from EBContext to decide whether one more setting is offered.
 */
package kd.ebg.aqap.banks.hsbcmys.dc;

import com.google.common.collect.Lists;

import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.hsbcmys.dc.service.balance.BalanceImpl;
import kd.ebg.aqap.banks.hsbcmys.dc.service.detail.DetailImpl;
import kd.ebg.aqap.banks.hsbcmys.dc.service.handle.HSBCMYS_DC_CAMT052_Handler;
import kd.ebg.aqap.banks.hsbcmys.dc.service.handle.HSBCMYS_DC_CAMT053_Handler;
import kd.ebg.aqap.banks.hsbcmys.dc.service.handle.HSBCMYS_DC_MT940_Handler;
import kd.ebg.aqap.banks.hsbcmys.dc.service.handle.HSBCMYS_DC_MT942_Handler;
import kd.ebg.aqap.banks.hsbcmys.dc.service.handle.HSBCMYS_DC_PAY_ACK_XML_Handler;
import kd.ebg.aqap.banks.hsbcmys.dc.service.payment.HsbcMysCheck;
import kd.ebg.aqap.banks.hsbcmys.dc.service.payment.PretreatmentImpl;
import kd.ebg.aqap.banks.hsbcmys.dc.service.payment.ach.PaymentImpl;
import kd.ebg.aqap.banks.hsbcmys.dc.service.payment.querypay.QueryPaymentImpl;
import kd.ebg.aqap.common.framework.bank.meta.BankMetaDataCollector;
import kd.ebg.aqap.common.framework.bank.meta.template.SFTPMetaDataTemplate;
import kd.ebg.aqap.common.framework.handler.AbstractBizHandler;
import kd.ebg.aqap.common.framework.properties.BankPropertyConfig;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.framework.conf.BankLoginConfigUtil;
import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;

/**
 * 汇丰HSBC(Malaysia)
 */
public class HSBCMYSMetaDataImpl extends SFTPMetaDataTemplate implements BankMetaDataCollector {
    /**
     * Key of the customer ID login setting built in getBankLoginExtraConfig; it is public so other
     * code can look up the configured value under the same key.
     */
    public static final String CONNECT_CUSTOMER_ID = "CONNECT_CUSTOMER_ID";
    /**
     * Key of the detail-format setting, whose stored values are MT940_942 or CAMT052_053; the
     * setting is offered only inside the version check in getBankLoginExtraConfig.
     */
    public static final String DETAIL_FORMAT_TYPE = "DETAIL_FORMAT_TYPE";

    @Override
    public void baseConfigInit() {
        // Fixes the character set to UTF-8; nothing else in the base configuration is changed
        // here.
        this.setCharSet("UTF-8");
    }

    @Override
    public void metaDataInit() {
        // Bank name, version name and description are loaded as localized strings; version name
        // and description reuse the same resource key, so they always show identical text.
        this.setBankName(ResManager.loadKDString("汇丰银行","HSBCMYSMetaDataImpl_0","ebg-aqap-banks-hsbcmys-dc",new Object[0]));
        this.setBankVersionID(Constants.BANK_VERSION_ID);
        this.setBankShortName(Constants.BANK_SHORT_NAME);
        this.setBankVersionName(ResManager.loadKDString("汇丰银行（马来西亚）直联版","HSBCMYSMetaDataImpl_1","ebg-aqap-banks-hsbcmys-dc",new Object[0]));
        this.setDescription(ResManager.loadKDString("汇丰银行（马来西亚）直联版","HSBCMYSMetaDataImpl_1","ebg-aqap-banks-hsbcmys-dc",new Object[0]));
        // An empty mutable list, so this bank declares no key names.
        this.setKeyNames(Lists.newArrayList());
    }

    @Override
    public List<BankLoginConfig> getPgpConfigSupplement() {
        // Switch for PGP processing of files: the two displayed choices map in order to the stored
        // values false and true, and true is the default.
        BankLoginConfig isNeedPgp = BankLoginConfigUtil.getMlBankLoginConfig("is_need_pgp",
                new MultiLangEnumBridge(ResManager.loadKDString("文件是否需要进行PGP加解密","HSBCMYSMetaDataImpl_2","ebg-aqap-banks-hsbcmys-dc",new Object[0]),"HSBCMYSMetaDataImpl_2","ebg-aqap-banks-hsbcmys-dc"),
                new MultiLangEnumBridge(ResManager.loadKDString("文件是否需要进行PGP加解密","HSBCMYSMetaDataImpl_2","ebg-aqap-banks-hsbcmys-dc",new Object[0]),"HSBCMYSMetaDataImpl_2","ebg-aqap-banks-hsbcmys-dc"),
                Lists.newArrayList(
                        new MultiLangEnumBridge(ResManager.loadKDString("否","HSBCMYSMetaDataImpl_3","ebg-aqap-banks-hsbcmys-dc",new Object[0]),"HSBCMYSMetaDataImpl_3","ebg-aqap-banks-hsbcmys-dc"),
                        new MultiLangEnumBridge(ResManager.loadKDString("是","HSBCMYSMetaDataImpl_4","ebg-aqap-banks-hsbcmys-dc",new Object[0]),"HSBCMYSMetaDataImpl_4","ebg-aqap-banks-hsbcmys-dc")
                ),
                Lists.newArrayList("false","true"),
                "true",
                false, false,false);
        // The key and password settings start empty and use the upload or password input types,
        // and each gets a description saying when it is needed; the returned list order is switch,
        // bank public key, customer private key, key password.
        BankLoginConfig bankPgpPubKey = BankLoginConfigUtil.getMlBankLoginConfig("bank_pgp_public_key",
                new MultiLangEnumBridge(ResManager.loadKDString("银行PGP公钥","HSBCMYSMetaDataImpl_5","ebg-aqap-banks-hsbcmys-dc",new Object[0]),"HSBCMYSMetaDataImpl_5","ebg-aqap-banks-hsbcmys-dc"),
                "",
                false, true,"upload");
        bankPgpPubKey.setDesc(new MultiLangEnumBridge(ResManager.loadKDString("银行PGP公钥，需要使用pgp时上传，由银行提供。","HSBCMYSMetaDataImpl_6","ebg-aqap-banks-hsbcmys-dc",new Object[0]),"HSBCMYSMetaDataImpl_6","ebg-aqap-banks-hsbcmys-dc"));
        BankLoginConfig customPgpPriKey = BankLoginConfigUtil.getMlBankLoginConfig("custom_pgp_private_key",
                new MultiLangEnumBridge(ResManager.loadKDString("客户PGP私钥","HSBCMYSMetaDataImpl_7","ebg-aqap-banks-hsbcmys-dc",new Object[0]),"HSBCMYSMetaDataImpl_7","ebg-aqap-banks-hsbcmys-dc"),
                "",
                false, true,"upload");
        customPgpPriKey.setDesc(new MultiLangEnumBridge(ResManager.loadKDString("客户PGP私钥，需要使用PGP时上传","HSBCMYSMetaDataImpl_8","ebg-aqap-banks-hsbcmys-dc",new Object[0]),"HSBCMYSMetaDataImpl_8","ebg-aqap-banks-hsbcmys-dc"));
        BankLoginConfig pgpPriKeyPd = BankLoginConfigUtil.getMlBankLoginConfig("custom_pgp_private_key_ciper",
                new MultiLangEnumBridge(ResManager.loadKDString("客户PGP私钥密码","HSBCMYSMetaDataImpl_9","ebg-aqap-banks-hsbcmys-dc",new Object[0]),"HSBCMYSMetaDataImpl_9","ebg-aqap-banks-hsbcmys-dc"),
                "",
                false, true,"password");
        pgpPriKeyPd.setDesc(new MultiLangEnumBridge(ResManager.loadKDString("客户PGP私钥密码，需要使用PGP时配置。","HSBCMYSMetaDataImpl_10","ebg-aqap-banks-hsbcmys-dc",new Object[0]),"HSBCMYSMetaDataImpl_10","ebg-aqap-banks-hsbcmys-dc"));
        return Lists.newArrayList(isNeedPgp,bankPgpPubKey,customPgpPriKey,pgpPriKeyPd);
    }


    @Override
    public List<BankLoginConfig> getBankLoginExtraConfig() {
        // Starts with the two settings every context gets, customer ID and the statement-file
        // match pattern; the pattern entry passes fixed text with resource keys of the hsbc-cmp
        // project directly to MultiLangEnumBridge instead of going through
        // ResManager.loadKDString.
        List<BankLoginConfig> extraConfigs =  Lists.newArrayList(
                BankLoginConfigUtil.getMlBankLoginConfig(CONNECT_CUSTOMER_ID,
                        new MultiLangEnumBridge(ResManager.loadKDString("客户ID","HSBCMYSMetaDataImpl_11","ebg-aqap-banks-hsbcmys-dc",new Object[0]),"HSBCMYSMetaDataImpl_11","ebg-aqap-banks-hsbcmys-dc"),
                        new MultiLangEnumBridge(ResManager.loadKDString("CONNECT CUSTOMER ID，由银行提供。","HSBCMYSMetaDataImpl_12","ebg-aqap-banks-hsbcmys-dc",new Object[0]),"HSBCMYSMetaDataImpl_12","ebg-aqap-banks-hsbcmys-dc"),
                        "",
                        false,false),
                BankLoginConfigUtil.getMlBankLoginConfig("detail_file_match_pattern",
                        new MultiLangEnumBridge("对账单格式匹配正则","HSBC_CMPMetaDataImpl_20","ebg-aqap-banks-hsbc-cmp"),
                        new MultiLangEnumBridge("对账单格式匹配正则，适用于同个客户启用多个国家/地区时的账单格式不同，如汇丰大陆使用MT940/942，汇丰澳门使用CAMT052/053时，需要配置识别规则，确保对账单文件可以正确下载。如多个国际/地区的对账单格式一致，无需配置该参数。请谨慎配置。","HSBC_CMPMetaDataImpl_21","ebg-aqap-banks-hsbc-cmp"),
                        "",
                        false, true)
        );
        //这里限制HSBCMYS，HSBCUK，HSBCAUE才加这个参数。
        if (EBContext.getContext() != null && ( Constants.BANK_VERSION_ID.equalsIgnoreCase(EBContext.getContext().getBankVersionID())
                || "HSBCUK_DC".equalsIgnoreCase(EBContext.getContext().getBankVersionID())
                || "HSBCAUE_DC".equalsIgnoreCase(EBContext.getContext().getBankVersionID()))){
            // Reached only when a context exists and its version ID equals this class's own
            // HSBCMYS_DC, HSBCUK_DC or HSBCAUE_DC ignoring case; otherwise the returned list keeps
            // its two entries. The option offers two formats stored as MT940_942 and
            // CAMT052_053, defaulting to MT940_942.
            BankLoginConfig detailFormatTypeConfig = BankLoginConfigUtil.getMlBankLoginConfig(DETAIL_FORMAT_TYPE,
                    new MultiLangEnumBridge(ResManager.loadKDString("交易明细格式","HSBCMYSMetaDataImpl_13","ebg-aqap-banks-hsbcmys-dc",new Object[0]),"HSBCMYSMetaDataImpl_13","ebg-aqap-banks-hsbcmys-dc"),
                    new MultiLangEnumBridge(ResManager.loadKDString("选择交易明细文件格式：MT940/942（SWIFT格式）或CAMT052/053（ISO 20022 XML格式）。","HSBCMYSMetaDataImpl_14","ebg-aqap-banks-hsbcmys-dc",new Object[0]),"HSBCMYSMetaDataImpl_14","ebg-aqap-banks-hsbcmys-dc"),
                    Lists.newArrayList(
                            new MultiLangEnumBridge(ResManager.loadKDString("MT940/942","HSBCMYSMetaDataImpl_15","ebg-aqap-banks-hsbcmys-dc",new Object[0]),"HSBCMYSMetaDataImpl_15","ebg-aqap-banks-hsbcmys-dc"),
                            new MultiLangEnumBridge(ResManager.loadKDString("CAMT052/053","HSBCMYSMetaDataImpl_16","ebg-aqap-banks-hsbcmys-dc",new Object[0]),"HSBCMYSMetaDataImpl_16","ebg-aqap-banks-hsbcmys-dc")
                    ),
                    Lists.newArrayList("MT940_942","CAMT052_053"),
                    "MT940_942",
                    false, false, false);
            // Appended last, so callers see it after the two common settings.
            extraConfigs.add(detailFormatTypeConfig);

        }

        return extraConfigs;
    }

    @Override
    public List<Class<? extends IBankService>> getBizImplClasses() {
        // Several implementations share the simple name PaymentImpl and only the ach one is
        // imported, so the check, pp, prpt, svda and urns variants are written fully qualified to
        // keep them apart.
        return Lists.newArrayList(
                BalanceImpl.class,
                DetailImpl.class,
                PaymentImpl.class,
                kd.ebg.aqap.banks.hsbcmys.dc.service.payment.check.PaymentImpl.class,
                kd.ebg.aqap.banks.hsbcmys.dc.service.payment.pp.PaymentImpl.class,
                QueryPaymentImpl.class,
                PretreatmentImpl.class,
                HsbcMysCheck.class,
                kd.ebg.aqap.banks.hsbcmys.dc.service.payment.pp.prpt.PaymentImpl.class,
                kd.ebg.aqap.banks.hsbcmys.dc.service.payment.pp.svda.PaymentImpl.class,
                kd.ebg.aqap.banks.hsbcmys.dc.service.payment.pp.urns.PaymentImpl.class
        );
    }

    @Override
    public BankPropertyConfig getPropertyConfig() {
        // A new BankBusinessConfig is built on every call rather than cached.
        return new BankBusinessConfig();
    }

    @Override
    public boolean isDetailSupportMultiCurrency() {
        return true; // 是否支持多币种
    }

    @Override
    public List<Class<? extends AbstractBizHandler>> getOverseaHandlerClasses() {
        // Names the handler classes for CAMT053, CAMT052, MT940, MT942 and payment acknowledgement
        // XML files; a new list is built per call.
        return Lists.newArrayList(HSBCMYS_DC_CAMT053_Handler.class,HSBCMYS_DC_CAMT052_Handler.class,HSBCMYS_DC_MT940_Handler.class,HSBCMYS_DC_MT942_Handler.class,HSBCMYS_DC_PAY_ACK_XML_Handler.class);
    }

    @Override
    public boolean isNeedDeleteSftpFile() {
        // Answers true for every account and context; no configuration changes it here.
        return true;
    }
}
