/*
 * Allows generating bills only from reports whose gathered flag is true; each report with the flag
 * false gets one error.
 */
package kd.tmc.fpm.business.validate.basesetting;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;

/**
 * 智能归集生成单据校验：只处理已归集的编报表
 */
public class IntelligentGatherGenBillValidator extends AbstractTmcBizOppValidator {

    @Override
    public void validate(ExtendedDataEntity[] dataEntities) {
        for (ExtendedDataEntity dataEntity : dataEntities) {
            // No database query is made; the check relies only on the gathered value the entity
            // carries.
            if (!dataEntity.getDataEntity().getBoolean("gathered")) {
                addErrorMessage(dataEntity, ResManager.loadKDString("编报表尚未智能归集。", "IntelligentGatherGenBillValidator_1", "tmc-fpm-business"));
            }
        }
    }
}
