/*
 * Allows starting smart gathering for a report only when its body system has at least one stored
 * smart collect plan with enable set to "1".
 */
package kd.tmc.fpm.business.validate.basesetting;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;

/**
 * 智能归集校验：编报表所属体系须有启用的归集方案
 */
public class StartIntelligentGatherValidator extends AbstractTmcBizOppValidator {

    @Override
    public void validate(ExtendedDataEntity[] dataEntities) {
        for (ExtendedDataEntity dataEntity : dataEntities) {
            // Any one enabled plan satisfies the check; the plan's other fields are not compared
            // with the report.
            QFilter filter = new QFilter("bodysystem", "=", dataEntity.getDataEntity().getLong("bodysystem.id")).and("enable", "=", "1");
            if (!QueryServiceHelper.exists("fpm_smartcollectplan", filter.toArray())) {
                addErrorMessage(dataEntity, ResManager.loadKDString("体系没有启用的智能归集方案。", "StartIntelligentGatherValidator_1", "tmc-fpm-business"));
            }
        }
    }
}
