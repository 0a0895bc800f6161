/*
 * Rejects disabling any record whose ispreset flag is true, adding one error for each such record
 * in the batch.
 */
package kd.tmc.fpm.business.validate.basesetting;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;

/**
 * 辅助字段禁用校验：预置字段不能禁用
 */
public class AuxiliaryFieldsDisableValidator extends AbstractTmcBizOppValidator {

    @Override
    public void validate(ExtendedDataEntity[] dataEntities) {
        for (ExtendedDataEntity dataEntity : dataEntities) {
            // Only the flag on the entity being validated is read; nothing is queried from the
            // database.
            if (dataEntity.getDataEntity().getBoolean("ispreset")) {
                addErrorMessage(dataEntity, ResManager.loadKDString("预置字段不能禁用。", "AuxiliaryFieldsDisableValidator_1", "tmc-fpm-business"));
            }
        }
    }
}
