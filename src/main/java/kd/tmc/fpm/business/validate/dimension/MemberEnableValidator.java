/*
 * Blocks enabling a member whose direct parent, reloaded from storage, has enable set to "0".
 * Members without a parent pass.
 */
package kd.tmc.fpm.business.validate.dimension;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;

/**
 * 成员启用校验：上级成员已禁用的不能启用
 */
public class MemberEnableValidator extends AbstractTmcBizOppValidator {

    @Override
    public void validate(ExtendedDataEntity[] dataEntities) {
        for (ExtendedDataEntity dataEntity : dataEntities) {
            DynamicObject parentRef = dataEntity.getDataEntity().getDynamicObject("parent");
            // The parent is reloaded so its stored enable state is used, and no load happens for a
            // member without a parent.
            DynamicObject parent = parentRef == null ? null : BusinessDataServiceHelper.loadSingle(parentRef.getPkValue(), "fpm_member");
            // Only the literal "0" blocks; a null or any other enable value on the parent lets the
            // member pass.
            if (parent != null && "0".equals(parent.getString("enable"))) {
                addErrorMessage(dataEntity, ResManager.loadKDString("上级成员已禁用，请先启用上级成员。", "MemberEnableValidator_1", "tmc-fpm-business"));
            }
        }
    }
}
