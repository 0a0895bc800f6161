/*
 * Validates smart collect plans on save. Body system, source entity and subject must be set, and
 * only a complete plan has its number checked for uniqueness across all stored plans.
 */
package kd.tmc.fpm.business.validate.basesetting;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.StringUtils;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;

/**
 * 智能归集方案保存校验：体系、来源单据、科目必填，编码唯一
 */
public class SmartCollectPlanSaveValidator extends AbstractTmcBizOppValidator {

    @Override
    public void validate(ExtendedDataEntity[] dataEntities) {
        for (ExtendedDataEntity dataEntity : dataEntities) {
            DynamicObject plan = dataEntity.getDataEntity();
            // Uniqueness is checked across all body systems, and the plan's own id is excluded so
            // an unchanged plan can be saved again.
            QFilter filter = new QFilter("number", "=", plan.getString("number")).and("id", "!=", plan.getPkValue());
            // StringUtils.isEmpty treats a null or empty source entity as missing.
            if (plan.getDynamicObject("bodysystem") == null || StringUtils.isEmpty(plan.getString("srcentity"))
                    || plan.getDynamicObject("subject") == null) {
                addErrorMessage(dataEntity, ResManager.loadKDString("请填写体系、来源单据和科目。", "SmartCollectPlanSaveValidator_1", "tmc-fpm-business"));
            } else if (QueryServiceHelper.exists("fpm_smartcollectplan", filter.toArray())) {
                addErrorMessage(dataEntity, ResManager.loadKDString("方案编码已存在。", "SmartCollectPlanSaveValidator_2", "tmc-fpm-business"));
            }
        }
    }
}
