/*
 * Allows exporting only body systems whose enable field is the string "1"; any other value,
 * including null, adds an error.
 */
package kd.tmc.fpm.business.validate.basesetting;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;

/**
 * 主体系统导出校验：只导出启用的体系
 */
public class BodySystemExportValidator extends AbstractTmcBizOppValidator {

    @Override
    public void validate(ExtendedDataEntity[] dataEntities) {
        for (ExtendedDataEntity dataEntity : dataEntities) {
            // Comparing from the literal keeps a null enable value from throwing.
            if (!"1".equals(dataEntity.getDataEntity().getString("enable"))) {
                addErrorMessage(dataEntity, ResManager.loadKDString("只能导出已启用的体系。", "BodySystemExportValidator_1", "tmc-fpm-business"));
            }
        }
    }
}
