/*
 * Blocks disabling a body system while any report preparation that points to it has enable equal
 * to "1".
 */
package kd.tmc.fpm.business.validate.basesetting;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;

/**
 * 主体系统禁用校验：有启用的编制准备的体系不能禁用
 */
public class BodySysMangeDisableValidator extends AbstractTmcBizOppValidator {

    @Override
    public void validate(ExtendedDataEntity[] dataEntities) {
        for (ExtendedDataEntity dataEntity : dataEntities) {
            // Preparations link to the system through bodysysmanage rather than bodysystem.
            // Preparations with any other enable value do not block.
            QFilter filter = new QFilter("bodysysmanage", "=", dataEntity.getDataEntity().getPkValue()).and("enable", "=", "1");
            if (QueryServiceHelper.exists("fpm_reportpreparation", filter.toArray())) {
                addErrorMessage(dataEntity, ResManager.loadKDString("体系存在启用的编制准备，不能禁用。", "BodySysMangeDisableValidator_1", "tmc-fpm-business"));
            }
        }
    }
}
