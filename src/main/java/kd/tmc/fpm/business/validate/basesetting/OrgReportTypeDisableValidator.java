/*
 * Blocks disabling a report type while any report preparation with enable "1" points to it through
 * its reporttype field.
 */
package kd.tmc.fpm.business.validate.basesetting;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;

/**
 * 编报类型禁用校验：已被启用的编制准备引用的不能禁用
 */
public class OrgReportTypeDisableValidator extends AbstractTmcBizOppValidator {

    @Override
    public void validate(ExtendedDataEntity[] dataEntities) {
        for (ExtendedDataEntity dataEntity : dataEntities) {
            // Disabled preparations do not count, so a type used only by them can be disabled. One
            // existence query runs per record.
            QFilter filter = new QFilter("reporttype", "=", dataEntity.getDataEntity().getPkValue()).and("enable", "=", "1");
            if (QueryServiceHelper.exists("fpm_reportpreparation", filter.toArray())) {
                addErrorMessage(dataEntity, ResManager.loadKDString("编报类型已被启用的编制准备引用，不能禁用。", "OrgReportTypeDisableValidator_1", "tmc-fpm-business"));
            }
        }
    }
}
