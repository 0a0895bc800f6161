/*
 * Allows enabling a report preparation only when its body system, loaded from storage, has enable
 * set to "1".
 */
package kd.tmc.fpm.business.validate.basesetting;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;

/**
 * 编制准备启用校验：所属体系须已启用
 */
public class ReportPreparationEnableValidator extends AbstractTmcBizOppValidator {

    @Override
    public void validate(ExtendedDataEntity[] dataEntities) {
        for (ExtendedDataEntity dataEntity : dataEntities) {
            DynamicObject bodySystem = BusinessDataServiceHelper.loadSingle(dataEntity.getDataEntity().getLong("bodysysmanage.id"), "fpm_bodysysmanage");
            // A null loaded system errors the same as a disabled one. Reading the stored state
            // rather than the preparation's reference catches a system disabled since the
            // preparation was loaded.
            if (bodySystem == null || !"1".equals(bodySystem.getString("enable"))) {
                addErrorMessage(dataEntity, ResManager.loadKDString("所属体系未启用。", "ReportPreparationEnableValidator_1", "tmc-fpm-business"));
            }
        }
    }
}
