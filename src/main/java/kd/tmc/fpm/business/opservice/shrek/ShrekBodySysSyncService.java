/*
 * Connects to the OLAP server once. Then, for each body system, it calls dimension with the
 * system's number and each of its dimension numbers.
 */
package kd.tmc.fpm.business.opservice.shrek;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.tmc.fbp.business.opservice.AbstractTmcBizOppService;
import kd.tmc.fpm.olap.service.helper.ShrekConnectServiceHelper;
import olap.OlapServer;

/**
 * 多维主体同步：每个体系一个立方体（体系编码），体系的每个维度一个维
 */
public class ShrekBodySysSyncService extends AbstractTmcBizOppService {

    @Override
    public void process(DynamicObject[] dataEntities) {
        OlapServer server = ShrekConnectServiceHelper.connect();
        for (DynamicObject model : dataEntities) {
            for (DynamicObject dim : QueryServiceHelper.query("fpm_dimension", "number", new QFilter("bodysystem", "=", model.getPkValue()).toArray())) {
                // Makes one call per dimension row, so a system with no dimensions makes no call
                // at all.
                server.dimension(model.getString("number"), dim.getString("number"));
            }
        }
    }
}
