/*
 * Runs the parent's sub-plan check against fpm_sumplan instead of fpm_report, and only when the
 * global flag allowsubmitdownnotreported reads false.
 */
package kd.tmc.fpm.business.validate.report;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.tmc.fpm.common.helper.FpmGlobalConfigHelper;

/**
 * 汇总表提交校验：除非允许下级未上报时提交，下级汇总表须都已提交
 */
public class SumPlanAllowSubmitDownReportNotReportedValidator extends SumPlanSubmitCheckSubReportValidator {

    @Override
    protected String getSubEntity() {
        return "fpm_sumplan";
    }

    @Override
    protected String getErrorMessage() {
        return ResManager.loadKDString("存在未提交的下级汇总表。", "SumPlanAllowSubmitDownReportNotReportedValidator_1", "tmc-fpm-business");
    }

    @Override
    public void validate(ExtendedDataEntity[] dataEntities) {
        // A missing setting counts as false, so the check runs by default. A value of 1 or true
        // skips it, and no entity gets an error.
        if (!FpmGlobalConfigHelper.getBooleanConfigByKey("allowsubmitdownnotreported")) {
            super.validate(dataEntities);
        }
    }
}
