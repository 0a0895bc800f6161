/*
 * Validates body systems on save. Each record needs both an org and a currency, and only when both
 * are present is its number checked against the other stored body systems.
 */
package kd.tmc.fpm.business.validate.basesetting;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;

/**
 * 主体系统保存校验：组织与币种必填，编码唯一
 */
public class BodySysMangeSaveValidator extends AbstractTmcBizOppValidator {

    @Override
    public void validate(ExtendedDataEntity[] dataEntities) {
        for (ExtendedDataEntity dataEntity : dataEntities) {
            DynamicObject model = dataEntity.getDataEntity();
            // Excluding the record's own id lets an existing system be saved again with an
            // unchanged number. Records in the same batch are not compared with each other.
            QFilter filter = new QFilter("number", "=", model.getString("number")).and("id", "!=", model.getPkValue());
            if (model.getDynamicObject("org") == null || model.getDynamicObject("currency") == null) {
                addErrorMessage(dataEntity, ResManager.loadKDString("请填写组织和币种。", "BodySysMangeSaveValidator_1", "tmc-fpm-business"));
            } else if (QueryServiceHelper.exists("fpm_bodysysmanage", filter.toArray())) {
                addErrorMessage(dataEntity, ResManager.loadKDString("体系编码已存在。", "BodySysMangeSaveValidator_2", "tmc-fpm-business"));
            }
        }
    }
}
