// Stands in for the platform's AbstractCodelssForeignDetailImpl: the codeless path, stored statement entries mapped plainly.
package kd.ebg.aqap.business.detail.atomic;

import java.util.ArrayList;
import java.util.List;

import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.business.detail.bank.EBBankDetailResponse;
import kd.ebg.aqap.common.model.DetailInfo;
import kd.ebg.aqap.common.utils.BigDecimalHelper;
import kd.ebg.aqap.common.utils.SpringContextUtil;
import kd.ebg.aqap.proxy.oversea.entity.OverseaDetail;
import kd.ebg.aqap.proxy.oversea.repository.OverseaDetailRepository;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.model.bank.BankAcnt;

public abstract class AbstractCodelssForeignDetailImpl {
    public EBBankDetailResponse doBiz(BankDetailRequest request) {
        BankAcnt acnt = request.getAcnt();
        List<DetailInfo> details = new ArrayList<>();
        for (OverseaDetail row : SpringContextUtil.getBean(OverseaDetailRepository.class).queryDetail(EBContext.getContext().getCustomID(),
                request.getStartDate(), request.getEndDate(), acnt.getAccNo(), request.getBankCurrency())) {
            DetailInfo detail = new DetailInfo();
            detail.setAccNo(acnt.getAccNo());
            detail.setAccName(acnt.getAccName());
            detail.setBankName(acnt.getBankName());
            detail.setTransDate(row.getTxDate());
            detail.setTransTime(row.getTxDate().atStartOfDay());
            boolean credit = "CREDIT".equalsIgnoreCase(row.getCordFlag());
            detail.setCreditAmount(credit ? row.getTxAmt() : BigDecimalHelper.ZERO);
            detail.setDebitAmount(credit ? BigDecimalHelper.ZERO : row.getTxAmt());
            detail.setCurrency(row.getCurrency());
            detail.setBalance(row.getBalance());
            detail.setBankDetailNo(row.getBankOrderid());
            detail.setOppAccNo(row.getBenefitAccNo());
            detail.setOppAccName(row.getBenefitAccName());
            detail.setOppBankName(row.getBenefitBankName());
            detail.setExplanation(row.getExplanation());
            details.add(detail);
        }
        return new EBBankDetailResponse(details);
    }
}
