/*
 * For each summary plan, fetches its sub plans of the entity named by getSubEntity through
 * ReportSumPlanRecalculateAmtService.querySubPlans. Submission is refused if any of them still has
 * the SAVE status.
 */
package kd.tmc.fpm.business.validate.report;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.common.enums.BillStatusEnum;
import kd.tmc.fpm.business.opservice.report.ReportSumPlanRecalculateAmtService;

/**
 * 汇总表提交校验：下级编报表须都已提交
 */
public class SumPlanSubmitCheckSubReportValidator extends AbstractTmcBizOppValidator {

    protected String getSubEntity() {
        return "fpm_report";
    }

    protected String getErrorMessage() {
        return ResManager.loadKDString("存在未提交的下级编报表。", "SumPlanSubmitCheckSubReportValidator_1", "tmc-fpm-business");
    }

    @Override
    public void validate(ExtendedDataEntity[] dataEntities) {
        for (ExtendedDataEntity dataEntity : dataEntities) {
            // allMatch is true on an empty stream, so a plan with no sub plans passes. Any status
            // other than the SAVE value, including an empty one, counts as submitted.
            boolean allSubmitted = ReportSumPlanRecalculateAmtService.querySubPlans(dataEntity.getDataEntity(), getSubEntity()).stream()
                    .allMatch(sub -> !BillStatusEnum.SAVE.getValue().equals(sub.getString("billstatus")));
            if (!allSubmitted) {
                addErrorMessage(dataEntity, getErrorMessage());
            }
        }
    }
}
