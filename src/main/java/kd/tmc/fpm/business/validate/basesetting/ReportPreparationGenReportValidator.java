/*
 * Allows generating reports only from report preparations whose enable field is the string "1".
 */
package kd.tmc.fpm.business.validate.basesetting;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;

/**
 * 生成编报表校验：编制准备须已启用
 */
public class ReportPreparationGenReportValidator extends AbstractTmcBizOppValidator {

    @Override
    public void validate(ExtendedDataEntity[] dataEntities) {
        for (ExtendedDataEntity dataEntity : dataEntities) {
            // Only the preparation's own enable value is read; its body system's state is not
            // checked here, and a null value is rejected.
            if (!"1".equals(dataEntity.getDataEntity().getString("enable"))) {
                addErrorMessage(dataEntity, ResManager.loadKDString("编制准备未启用，不能生成编报表。", "ReportPreparationGenReportValidator_1", "tmc-fpm-business"));
            }
        }
    }
}
