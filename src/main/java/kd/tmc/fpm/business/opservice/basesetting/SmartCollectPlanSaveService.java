/*
 * Before saving, sets enable to "1" only when no fpm_smartcollectplan row has this plan's id yet.
 * Editing an existing plan therefore keeps its current flag.
 */
package kd.tmc.fpm.business.opservice.basesetting;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.tmc.fbp.business.opservice.AbstractTmcBizOppService;

/**
 * 智能归集方案保存：新方案保存即启用
 */
public class SmartCollectPlanSaveService extends AbstractTmcBizOppService {

    @Override
    public void process(DynamicObject[] dataEntities) {
        for (DynamicObject plan : dataEntities) {
            // One existence query per plan. The flag is only set here; saving is left to the
            // operation.
            if (!QueryServiceHelper.exists("fpm_smartcollectplan", new QFilter("id", "=", plan.getPkValue()).toArray())) {
                plan.set("enable", "1");
            }
        }
    }
}
