/*
 * Checks what HSBCMYSMetaDataImpl registers once both init steps have run: its names, charset,
 * extra login keys and PGP keys, eleven service classes and five handler classes, and
 * BankBusinessConfig as its property config. The second test asserts the same three login keys for
 * HSBCUK_DC and for a lower-case hsbcaue_dc.
 */
package kd.ebg.aqap.banks.hsbcmys.dc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import kd.ebg.aqap.banks.hsbcmys.dc.service.handle.HSBCMYS_DC_CAMT052_Handler;
import kd.ebg.aqap.common.framework.handler.AbstractBizHandler;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;

import org.junit.Test;

public class MetaDataTest {
    /**
     * Keeps the keys in list order, so each assertion on them fixes the order as well as the set.
     */
    private static List<String> keys(List<BankLoginConfig> configs) {
        return configs.stream().map(BankLoginConfig::getKey).collect(Collectors.toList());
    }

    @Test
    public void registersTheBank() throws Exception {
        TestSupport.context("HSBCMYS_DC");
        HSBCMYSMetaDataImpl meta = new HSBCMYSMetaDataImpl();
        meta.baseConfigInit();
        meta.metaDataInit();
        assertEquals("汇丰银行", meta.getBankName());
        assertEquals("HSBCMYS_DC", meta.getBankVersionID());
        assertEquals("HSBC", meta.getBankShortName());
        assertEquals("UTF-8", meta.getCharSet());
        assertEquals(Arrays.asList("CONNECT_CUSTOMER_ID", "detail_file_match_pattern", "DETAIL_FORMAT_TYPE"),
                keys(meta.getBankLoginExtraConfig()));
        assertEquals(Arrays.asList("is_need_pgp", "bank_pgp_public_key", "custom_pgp_private_key", "custom_pgp_private_key_ciper"),
                keys(meta.getPgpConfigSupplement()));
        List<Class<? extends IBankService>> services = meta.getBizImplClasses();
        assertEquals(11, services.size());
        // Building each class through its no-argument constructor fails the test when a registered
        // class lacks one or throws while it is built.
        for (Class<? extends IBankService> type : services) {
            type.getDeclaredConstructor().newInstance();
        }
        List<Class<? extends AbstractBizHandler>> handlers = meta.getOverseaHandlerClasses();
        assertEquals(5, handlers.size());
        assertTrue(handlers.contains(HSBCMYS_DC_CAMT052_Handler.class));
        for (Class<? extends AbstractBizHandler> type : handlers) {
            type.getDeclaredConstructor().newInstance();
        }
        assertTrue(meta.getPropertyConfig() instanceof BankBusinessConfig);
    }

    @Test
    public void offersTheDetailFormatToUkAndUaeToo() {
        for (String version : new String[] {"HSBCUK_DC", "hsbcaue_dc"}) {
            // Each step replaces the current context before a new HSBCMYSMetaDataImpl is built and
            // asked for its keys.
            TestSupport.context(version);
            assertEquals(Arrays.asList("CONNECT_CUSTOMER_ID", "detail_file_match_pattern", "DETAIL_FORMAT_TYPE"),
                    keys(new HSBCMYSMetaDataImpl().getBankLoginExtraConfig()));
        }
    }
}
