/*
 * Copies each summary config's issum flag onto the org member it points to, saving each member
 * separately.
 */
package kd.tmc.fpm.business.opservice.basesetting;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.tmc.fbp.business.opservice.AbstractTmcBizOppService;

/**
 * 汇总配置同步：组织成员的汇总标识跟随配置
 */
public class SummaryConfigSyncService extends AbstractTmcBizOppService {

    @Override
    public void process(DynamicObject[] dataEntities) {
        for (DynamicObject config : dataEntities) {
            DynamicObject orgMember = BusinessDataServiceHelper.loadSingle(config.getLong("org.id"), "fpm_member");
            // A config whose org member does not load is skipped rather than failing the batch.
            if (orgMember != null) {
                orgMember.set("issum", config.getBoolean("issum"));
                SaveServiceHelper.save(new DynamicObject[]{orgMember});
            }
        }
    }
}
