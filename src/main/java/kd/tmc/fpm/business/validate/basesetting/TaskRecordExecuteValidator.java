/*
 * Allows executing only task records whose status is the string "0"; TaskRecordExecuteService sets
 * it to "1" on execution.
 */
package kd.tmc.fpm.business.validate.basesetting;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;

/**
 * 任务记录执行校验：只执行待执行的记录
 */
public class TaskRecordExecuteValidator extends AbstractTmcBizOppValidator {

    @Override
    public void validate(ExtendedDataEntity[] dataEntities) {
        for (ExtendedDataEntity dataEntity : dataEntities) {
            // Any other value, including null, is rejected, so an executed record cannot be run
            // again.
            if (!"0".equals(dataEntity.getDataEntity().getString("status"))) {
                addErrorMessage(dataEntity, ResManager.loadKDString("只能执行待执行的任务记录。", "TaskRecordExecuteValidator_1", "tmc-fpm-business"));
            }
        }
    }
}
