/*
 * Applies only to members whose dimtype equals the Subject code and skips all others. A subject
 * member must name a body system, and its number must not already belong to another stored
 * fpm_member with the same dimtype and body system.
 */
package kd.tmc.fpm.business.validate.dimension;

import java.util.Objects;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.orm.query.QCP;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fpm.common.enums.DimsionEnums;

/**
 * 科目成员保存校验：须关联体系，编码在体系的科目成员中唯一
 */
public class SubjectMemberSaveValidator extends AbstractTmcBizOppValidator {

    @Override
    public void validate(ExtendedDataEntity[] dataEntities) {
        for (ExtendedDataEntity dataEntity : dataEntities) {
            DynamicObject member = dataEntity.getDataEntity();
            String dimtype = member.getString("dimtype");
            // The constant is compared first, so a null dimtype just skips the entity.
            if (!DimsionEnums.SUBJECT.getNumber().equals(dimtype)) {
                continue;
            }
            DynamicObject bodysystem = member.getDynamicObject("bodysystem");
            if (Objects.isNull(bodysystem)) {
                addErrorMessage(dataEntity, ResManager.loadKDString("缺少必要关联关系，请核对体系和维度类型。", "SubjectMemberSaveValidator_1", "tmc-fpm-business"));
                // Skips the duplicate query, which needs the body system id.
                continue;
            }
            QFilter filter = new QFilter("number", QCP.equals, member.getString("number"))
                    .and("dimtype", QCP.equals, dimtype)
                    .and("bodysystem.id", QCP.equals, bodysystem.getPkValue())
                    .and("id", QCP.not_equals, member.getPkValue());
            if (QueryServiceHelper.exists("fpm_member", filter.toArray())) {
                addErrorMessage(dataEntity, ResManager.loadKDString("该数据在系统中已存在，请重新填写。", "SubjectMemberSaveValidator_2", "tmc-fpm-business"));
            }
        }
    }
}
