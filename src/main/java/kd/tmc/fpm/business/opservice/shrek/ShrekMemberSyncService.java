/*
 * Pushes each incoming member record into the OLAP server over one shared connection. For each
 * member it loads the body system, dimension and parent records, addresses the dimension by body
 * system number and dimension number, and puts the member number together with its parent number.
 */
package kd.tmc.fpm.business.opservice.shrek;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.tmc.fbp.business.opservice.AbstractTmcBizOppService;
import kd.tmc.fpm.olap.service.helper.ShrekConnectServiceHelper;
import olap.OlapServer;

/**
 * 多维成员同步：成员（编码及上级编码）同步到其维度
 */
public class ShrekMemberSyncService extends AbstractTmcBizOppService {

    @Override
    public void process(DynamicObject[] dataEntities) {
        OlapServer server = ShrekConnectServiceHelper.connect();
        for (DynamicObject member : dataEntities) {
            DynamicObject model = BusinessDataServiceHelper.loadSingle(member.getLong("bodysystem.id"), "fpm_bodysysmanage");
            DynamicObject dim = BusinessDataServiceHelper.loadSingle(member.getLong("dimension.id"), "fpm_dimension");
            // When no parent record is loaded, null is passed as the parent number.
            DynamicObject parent = BusinessDataServiceHelper.loadSingle(member.getLong("parent.id"), "fpm_member");
            server.dimension(model.getString("number"), dim.getString("number"))
                    .put(member.getString("number"), parent == null ? null : parent.getString("number"));
        }
    }
}
