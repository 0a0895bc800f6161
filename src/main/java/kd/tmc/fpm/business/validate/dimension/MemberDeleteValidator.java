/*
 * Blocks deleting a member while any stored member names it as its parent, whether that child is
 * enabled or not.
 */
package kd.tmc.fpm.business.validate.dimension;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;

/**
 * 成员删除校验：有下级成员的不能删除
 */
public class MemberDeleteValidator extends AbstractTmcBizOppValidator {

    @Override
    public void validate(ExtendedDataEntity[] dataEntities) {
        for (ExtendedDataEntity dataEntity : dataEntities) {
            Object id = dataEntity.getDataEntity().getPkValue();
            // Only direct children are queried, matched on the primary key of the member being
            // deleted, with one existence query per record.
            if (QueryServiceHelper.exists("fpm_member", new QFilter("parent", "=", id).toArray())) {
                addErrorMessage(dataEntity, ResManager.loadKDString("成员存在下级成员，不能删除。", "MemberDeleteValidator_1", "tmc-fpm-business"));
            }
        }
    }
}
