/*
 * Blocks disabling a member while any direct child stored with enable "1" remains, so those
 * children must be disabled first.
 */
package kd.tmc.fpm.business.validate.dimension;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;

/**
 * 成员禁用校验：有已启用下级成员的不能禁用
 */
public class MemberDisableValidator extends AbstractTmcBizOppValidator {

    @Override
    public void validate(ExtendedDataEntity[] dataEntities) {
        for (ExtendedDataEntity dataEntity : dataEntities) {
            // Disabled children do not block, and only direct children are queried.
            QFilter filter = new QFilter("parent", "=", dataEntity.getDataEntity().getPkValue()).and("enable", "=", "1");
            if (QueryServiceHelper.exists("fpm_member", filter.toArray())) {
                addErrorMessage(dataEntity, ResManager.loadKDString("成员存在已启用的下级成员，请先禁用下级成员。", "MemberDisableValidator_1", "tmc-fpm-business"));
            }
        }
    }
}
