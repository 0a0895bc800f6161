/*
 * Stops a save from changing the number of a preset detail plan field. Each incoming record is
 * compared with the copy currently stored under the same primary key.
 */
package kd.tmc.fpm.business.validate.basesetting;

import java.util.Objects;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;

/**
 * 明细计划字段（基础资料）保存校验：预置字段的编码不能修改
 */
public class DetailPlanFieldSaveValidator extends AbstractTmcBizOppValidator {

    @Override
    public void validate(ExtendedDataEntity[] dataEntities) {
        for (ExtendedDataEntity dataEntity : dataEntities) {
            DynamicObject field = dataEntity.getDataEntity();
            // When nothing is stored under the key, stored is null and the record passes.
            // Objects.equals treats two null numbers as equal.
            DynamicObject stored = BusinessDataServiceHelper.loadSingle(field.getPkValue(), "fpm_detailplanfields");
            if (stored != null && stored.getBoolean("ispreset")
                    && !Objects.equals(stored.getString("number"), field.getString("number"))) {
                addErrorMessage(dataEntity, ResManager.loadKDString("预置字段的编码不能修改。", "DetailPlanFieldSaveValidator_1", "tmc-fpm-business"));
            }
        }
    }
}
