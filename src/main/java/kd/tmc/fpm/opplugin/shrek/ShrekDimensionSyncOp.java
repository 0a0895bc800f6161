/*
 * Binds the multidimensional dimension sync operation to ShrekDimensionSyncService, with no
 * validator.
 */
package kd.tmc.fpm.opplugin.shrek;

import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;
import kd.tmc.fpm.business.opservice.shrek.ShrekDimensionSyncService;

/**
 * <p> 多维段同步 操作
 */
public class ShrekDimensionSyncOp extends TmcOperationServicePlugIn {


    @Override
    public ITmcBizOppService getBizOppService() {
        // A new service object is built on every call.
        return new ShrekDimensionSyncService();
    }

    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        // Null here means this sync adds no validator of its own.
        return null;
    }
}
