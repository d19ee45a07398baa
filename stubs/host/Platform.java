// Stands in for the bank-gateway platform: loads the plug-in and runs its jobs over one input folder.
package host;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.ebg.aqap.banks.hsbcmys.dc.HSBCMYSMetaDataImpl;
import kd.ebg.aqap.business.balance.atomic.IBalance;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.balance.bank.EBBankBalanceResponse;
import kd.ebg.aqap.business.detail.atomic.IDetail;
import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.business.payment.atomic.IPay;
import kd.ebg.aqap.business.payment.atomic.IPayCheck;
import kd.ebg.aqap.business.payment.atomic.IPayPretreatment;
import kd.ebg.aqap.business.payment.atomic.IQueryPay;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.BankQueryPayRequest;
import kd.ebg.aqap.business.payment.utils.EBGBusinessUtils;
import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.framework.handler.AbstractBizHandler;
import kd.ebg.aqap.common.framework.properties.BankPropertyConfig;
import kd.ebg.aqap.common.model.DetailInfo;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.aqap.common.model.repository.DetailInfoRepository;
import kd.ebg.aqap.common.utils.SpringContextUtil;
import kd.ebg.aqap.proxy.oversea.AbstractACKHandler;
import kd.ebg.aqap.proxy.oversea.AbstractOverseaStatementHandler;
import kd.ebg.aqap.proxy.oversea.entity.OverseaBalance;
import kd.ebg.aqap.proxy.oversea.entity.OverseaDetail;
import kd.ebg.aqap.proxy.oversea.repository.OverseaBalanceRepository;
import kd.ebg.aqap.proxy.oversea.repository.OverseaDetailRepository;
import kd.ebg.aqap.proxy.oversea.utils.OverseaDBHelper;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.model.bank.BankAcnt;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;

import org.apache.commons.io.FileUtils;

/** Usage: Platform in-dir out-dir; in-dir holds settings.json, payments.json and inbox/. */
public class Platform {
    private final List<IBankService> services = new ArrayList<>();

    public static void main(String[] args) throws Exception {
        new Platform().run(new File(args[0]), new File(args[1]));
    }

    public void run(File in, File out) throws Exception {
        JSONObject settings = JSON.parseObject(read(new File(in, "settings.json")));
        EBContext context = new EBContext();
        context.setBankVersionID(settings.getString("bankVersionID"));
        context.setCustomID(settings.getString("customID"));
        context.setBankParameters(settings.getObject("bankParameters", new TypeReference<Map<String, String>>() { }));
        EBContext.setContext(context);

        HSBCMYSMetaDataImpl meta = new HSBCMYSMetaDataImpl();
        meta.baseConfigInit();
        meta.metaDataInit();
        context.setCharset(meta.getCharSet());
        print("bank %s %s (%s) %s, charset %s", meta.getBankVersionID(), meta.getBankName(), meta.getBankShortName(),
                meta.getBankVersionName(), meta.getCharSet());
        List<BankLoginConfig> logins = new ArrayList<>(meta.getBankLoginExtraConfig());
        logins.addAll(meta.getPgpConfigSupplement());
        logins.forEach(c -> print("setting %s: %s", c.getKey(), c.getName().getDescription()));
        for (Class<? extends IBankService> type : meta.getBizImplClasses()) {
            services.add(type.getDeclaredConstructor().newInstance());
            print("service %s", type.getName());
        }
        List<AbstractBizHandler> handlers = new ArrayList<>();
        for (Class<? extends AbstractBizHandler> type : meta.getOverseaHandlerClasses()) {
            AbstractBizHandler handler = type.getDeclaredConstructor().newInstance();
            handler.initContext(context);
            handlers.add(handler);
            print("handler %s", type.getName());
        }
        print("property config %s", meta.getPropertyConfig().getClass().getName());

        setProperties(null, settings.getJSONObject("properties"));
        Map<String, BankAcnt> accounts = new HashMap<>();
        for (JSONObject account : settings.getJSONArray("accounts").toJavaList(JSONObject.class)) {
            BankAcnt acnt = account.toJavaObject(BankAcnt.class);
            accounts.put(acnt.getAccNo(), acnt);
            setProperties(acnt.getAccNo(), account.getJSONObject("properties"));
        }

        // Payments: check, pretreat, then pack each class's batch into its file.
        List<PaymentInfo> accepted = new ArrayList<>();
        for (PaymentInfo payment : JSON.parseArray(read(new File(in, "payments.json")), PaymentInfo.class)) {
            payment.setBankVersionID(context.getBankVersionID());
            try {
                service(IPayCheck.class).check(payment);
                accepted.add(payment);
                print("check %s: ok", payment.getBankDetailSeqID());
            } catch (RuntimeException e) {
                EBGBusinessUtils.setPaymentState(payment, PaymentState.FAIL, e.getMessage(), null, null);
                print("check %s: refused, %s", payment.getBankDetailSeqID(), e.getMessage());
            }
        }
        service(IPayPretreatment.class).pretreatment(accepted);
        Map<String, List<PaymentInfo>> batches = new LinkedHashMap<>();
        for (PaymentInfo payment : accepted) {
            print("route %s: %s", payment.getBankDetailSeqID(), payment.getImplClassName());
            batches.computeIfAbsent(payment.getImplClassName() + " " + payment.getBankBatchSeqID(), k -> new ArrayList<>()).add(payment);
        }
        Set<String> sent = new LinkedHashSet<>();
        for (List<PaymentInfo> batch : batches.values()) {
            IPay pay = (IPay) services.stream().filter(s -> s.getClass().getName().equals(batch.get(0).getImplClassName())).findFirst().get();
            BankPayRequest request = new BankPayRequest(batch);
            try {
                File file = new File(out, pay.getPayFileName(request));
                FileUtils.writeStringToFile(file, pay.pack(request), context.getCharset());
                EBGBusinessUtils.setPaymentState(batch, PaymentState.SUBMITED, "已提交银行", null, null);
                OverseaDBHelper.save(batch);
                sent.add(batch.get(0).getBankBatchSeqID());
                print("packed %s: %d payment(s)%s", file.getPath(), batch.size(), batch.get(0).isBookPay() ? ", booked" : "");
            } catch (RuntimeException e) {
                EBGBusinessUtils.setPaymentState(batch, PaymentState.FAIL, e.getMessage(), null, null);
                print("pack of batch %s failed: %s", batch.get(0).getBankBatchSeqID(), e.getMessage());
            }
        }

        // Files fetched from the bank, in name order, through each handler that takes the name.
        File[] files = new File(in, "inbox").listFiles();
        Arrays.sort(files, Comparator.comparing(File::getName));
        for (File file : files) {
            for (AbstractBizHandler handler : handlers) {
                if (!handler.isNeedToProcessFile(file.getName())) {
                    continue;
                }
                print("file %s: %s", file.getName(), handler.getClass().getSimpleName());
                if (handler instanceof AbstractACKHandler) {
                    ((AbstractACKHandler) handler).processFile(file).forEach(Platform::printPayment);
                } else {
                    List<OverseaDetail> details = new ArrayList<>();
                    List<PaymentInfo> payments = new ArrayList<>();
                    List<OverseaBalance> balances = new ArrayList<>();
                    ((AbstractOverseaStatementHandler) handler).handle(file, details, payments, balances);
                    SpringContextUtil.getBean(OverseaDetailRepository.class).save(context.getCustomID(), details);
                    SpringContextUtil.getBean(OverseaBalanceRepository.class).save(context.getCustomID(), balances);
                    details.forEach(d -> print("  detail %s %s %s %s %s ref %s bank ref %s type %s %s", d.getAccNo(), d.getTxDate(),
                            d.getCordFlag(), d.getTxAmt(), d.getCurrency(), d.getExtField1(), d.getBankOrderid(), d.getTransType(),
                            d.getExplanation()));
                    balances.forEach(b -> print("  balance %s %s %s %s %s", b.getAccNo(), b.getBalanceType(), b.getBalanceDate(),
                            b.getBalance(), b.getCurrency()));
                    payments.forEach(Platform::printPayment);
                }
                if (handler.backupFile(file, new File(out, "backup"))) {
                    print("  backed up");
                }
            }
        }

        for (String batchId : sent) {
            print("query batch %s", batchId);
            service(IQueryPay.class).doBiz(new BankQueryPayRequest(batchId)).getPaymentInfos().forEach(Platform::printPayment);
        }
        for (JSONObject query : settings.getJSONArray("queries").toJavaList(JSONObject.class)) {
            BankAcnt acnt = accounts.get(query.getString("accNo"));
            String currency = query.getString("currency");
            LocalDate end = LocalDate.parse(query.getString("endDate"));
            print("query %s %s %s..%s", acnt.getAccNo(), currency, query.getString("startDate"), end);
            List<DetailInfo> details = service(IDetail.class).doBiz(
                    new BankDetailRequest(acnt, currency, LocalDate.parse(query.getString("startDate")), end)).getDetails();
            for (DetailInfo d : details) {
                print("  detail %s debit %s credit %s %s balance %s seq %s type %s bank no %s opp %s frmcod %s: %s", d.getTransDate(),
                        d.getDebitAmount(), d.getCreditAmount(), d.getCurrency(), d.getBalance(), d.getPayBankDetailSeqID(),
                        d.getTransType(), d.getBankDetailNo(), d.getOppAccName(), d.getFrmcod(), d.getExplanation());
                // The platform links a saved detail to its payment by the kd flag.
                if (d.getKdFlag() == null) {
                    d.setKdFlag(d.getPayBankDetailSeqID());
                }
            }
            SpringContextUtil.getBean(DetailInfoRepository.class).save(details);
            EBBankBalanceResponse balance = service(IBalance.class).doBiz(new BankBalanceRequest(acnt, currency, end));
            print("  balance %s %s on %s", balance.getBalance(), currency, balance.getBalanceDate());
        }
    }

    private <T> T service(Class<T> type) {
        return type.cast(services.stream().filter(type::isInstance).findFirst().get());
    }

    private static void setProperties(String accNo, JSONObject properties) {
        if (properties != null) {
            properties.forEach((key, value) -> BankPropertyConfig.setValue(accNo, key, String.valueOf(value)));
        }
    }

    private static void printPayment(PaymentInfo p) {
        String state = Arrays.stream(PaymentState.values()).filter(s -> p.getStatus() == s.getId()).findFirst().get().name();
        print("  payment %s batch %s: %s %s, bank %s %s", p.getBankDetailSeqID(), p.getBankBatchSeqID(), state, p.getStatusMsg(),
                p.getBankStatus(), p.getBankStatusMsg());
    }

    private static String read(File file) throws IOException {
        return FileUtils.readFileToString(file, StandardCharsets.UTF_8);
    }

    private static void print(String format, Object... args) {
        System.out.println(String.format(format, args));
    }
}
