/*
 * Sets each entity's enable flag to the value from getEnableValue, then saves the whole batch in
 * one call. Subclasses override only that value.
 */
package kd.tmc.fpm.business.opservice.basesetting;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.tmc.fbp.business.opservice.AbstractTmcBizOppService;

/**
 * 辅助字段启用
 */
public class AuxiliaryFieldsEnableService extends AbstractTmcBizOppService {

    /**
     * Hook that the disable subclasses override.
     */
    protected String getEnableValue() {
        return "1";
    }

    @Override
    public void process(DynamicObject[] dataEntities) {
        for (DynamicObject field : dataEntities) {
            field.set("enable", getEnableValue());
        }
        SaveServiceHelper.save(dataEntities);
    }
}
