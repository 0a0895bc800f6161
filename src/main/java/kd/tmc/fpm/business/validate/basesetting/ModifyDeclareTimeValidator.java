/*
 * Accepts a new declaration deadline only when it is set and lies strictly after the moment of
 * validation.
 */
package kd.tmc.fpm.business.validate.basesetting;

import java.util.Date;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;

/**
 * 修改申报截止时间校验：须晚于当前时间
 */
public class ModifyDeclareTimeValidator extends AbstractTmcBizOppValidator {

    @Override
    public void validate(ExtendedDataEntity[] dataEntities) {
        for (ExtendedDataEntity dataEntity : dataEntities) {
            Date declareTime = dataEntity.getDataEntity().getDate("declaretime");
            // A deadline equal to now fails because after is strict. A missing deadline fails
            // before after is called.
            if (declareTime == null || !declareTime.after(new Date())) {
                addErrorMessage(dataEntity, ResManager.loadKDString("申报截止时间须晚于当前时间。", "ModifyDeclareTimeValidator_1", "tmc-fpm-business"));
            }
        }
    }
}
