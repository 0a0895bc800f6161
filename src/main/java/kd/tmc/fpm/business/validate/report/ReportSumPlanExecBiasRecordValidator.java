/*
 * Admits a summary plan for bias recording only when it is audited and at least one entry row has
 * a biasamt value. Failing either condition gives the same single message.
 */
package kd.tmc.fpm.business.validate.report;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.common.enums.BillStatusEnum;

/**
 * 执行偏差记录校验：须已审核且已做偏差分析
 */
public class ReportSumPlanExecBiasRecordValidator extends AbstractTmcBizOppValidator {

    @Override
    public void validate(ExtendedDataEntity[] dataEntities) {
        for (ExtendedDataEntity dataEntity : dataEntities) {
            DynamicObject sumPlan = dataEntity.getDataEntity();
            // An empty entry collection makes anyMatch false, so a plan with no rows is refused. A
            // biasamt of zero still counts as analysed, because only null is tested.
            boolean analysed = sumPlan.getDynamicObjectCollection("entryentity").stream().anyMatch(entry -> entry.get("biasamt") != null);
            if (!BillStatusEnum.AUDIT.getValue().equals(sumPlan.getString("billstatus")) || !analysed) {
                addErrorMessage(dataEntity, ResManager.loadKDString("请先对已审核的汇总表执行偏差分析。", "ReportSumPlanExecBiasRecordValidator_1", "tmc-fpm-business"));
            }
        }
    }
}
