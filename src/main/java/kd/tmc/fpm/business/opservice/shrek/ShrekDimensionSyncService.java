/*
 * Registers each incoming dimension record in the OLAP server. It opens one connection for the
 * whole batch, then loads each dimension's body system record and addresses the dimension by the
 * body system number and the dimension number.
 */
package kd.tmc.fpm.business.opservice.shrek;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.tmc.fbp.business.opservice.AbstractTmcBizOppService;
import kd.tmc.fpm.olap.service.helper.ShrekConnectServiceHelper;
import olap.OlapServer;

/**
 * 多维段同步：维度同步到其体系的立方体
 */
public class ShrekDimensionSyncService extends AbstractTmcBizOppService {

    @Override
    public void process(DynamicObject[] dataEntities) {
        OlapServer server = ShrekConnectServiceHelper.connect();
        for (DynamicObject dim : dataEntities) {
            DynamicObject model = BusinessDataServiceHelper.loadSingle(dim.getLong("bodysystem.id"), "fpm_bodysysmanage");
            server.dimension(model.getString("number"), dim.getString("number"));
        }
    }
}
