/*
 * Rejects organisation members saved without a caporg, and those whose effective date falls after
 * the expiry date. Each entity gets at most one message, and the org check comes first.
 */
package kd.tmc.fpm.business.validate.dimension;

import java.util.Date;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;

/**
 * 组织成员保存校验：须关联组织，生效日期不晚于失效日期
 */
public class OrgMemberSaveValidator extends AbstractTmcBizOppValidator {

    @Override
    public void validate(ExtendedDataEntity[] dataEntities) {
        for (ExtendedDataEntity dataEntity : dataEntities) {
            DynamicObject member = dataEntity.getDataEntity();
            Date enableDate = member.getDate("enabledate");
            Date disableDate = member.getDate("disabledate");
            if (member.getDynamicObject("caporg") == null) {
                addErrorMessage(dataEntity, ResManager.loadKDString("请选择组织。", "OrgMemberSaveValidator_1", "tmc-fpm-business"));
            } else if (enableDate != null && disableDate != null && enableDate.after(disableDate)) {
                addErrorMessage(dataEntity, ResManager.loadKDString("生效日期不能晚于失效日期。", "OrgMemberSaveValidator_2", "tmc-fpm-business"));
            }
        }
    }
}
