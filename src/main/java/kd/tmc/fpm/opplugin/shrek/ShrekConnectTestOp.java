/*
 * Runs a connection test against the multidimensional database as an operation. An inline
 * anonymous service ignores the selected records, asks the helper whether an OLAP connection can
 * be made, and puts the outcome into the operation result as a success flag and a localized
 * message. No validator is supplied.
 */
package kd.tmc.fpm.opplugin.shrek;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.exception.KDException;
import kd.tmc.fbp.business.opservice.AbstractTmcBizOppService;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;
import kd.tmc.fpm.olap.service.helper.ShrekConnectServiceHelper;

/**
 * <p> 多维数据库 连接测试
 */
public class ShrekConnectTestOp extends TmcOperationServicePlugIn {
    @Override
    public ITmcBizOppService getBizOppService() {
        // An anonymous service is built on every call, so this test needs no separate service
        // class.
        return new AbstractTmcBizOppService() {
            @Override
            public void process(DynamicObject[] dataEntities) throws KDException {
                // dataEntities is never read, so the outcome is the same however many records are
                // selected, including none.
                boolean connectSuccess = ShrekConnectServiceHelper.tryOlapConnect();
                if (connectSuccess) {
                    operationResult.setSuccess(true);
                    // The message text is looked up by the resource key ShrekConnectTestOp_1 in
                    // the tmc-fpm-opplugin resource project.
                    operationResult.setMessage(ResManager.loadKDString("连接成功", "ShrekConnectTestOp_1", "tmc-fpm-opplugin"));
                } else {
                    // A failed connection is reported through the result flag and message, not by
                    // throwing, and the message points the user to the data source configuration.
                    operationResult.setSuccess(false);
                    operationResult.setMessage(ResManager.loadKDString("多维数据库连接失败，请检查数据源配置。", "ShrekConnectTestOp_0", "tmc-fpm-opplugin"));
                }
            }
        };
    }

    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        // Null here means the connection test runs with no validator of its own.
        return null;
    }
}
