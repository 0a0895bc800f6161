/*
 * Binds the multidimensional body sync operation to ShrekBodySysSyncService, with no validator.
 */
package kd.tmc.fpm.opplugin.shrek;

import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;
import kd.tmc.fpm.business.opservice.shrek.ShrekBodySysSyncService;

/**
 * <p> 多维主体同步 操作
 */
public class ShrekBodySysSyncOp extends TmcOperationServicePlugIn {

    @Override
    public ITmcBizOppService getBizOppService() {
        // A new service object is built on every call.
        return new ShrekBodySysSyncService();
    }

    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        // Null here means this sync adds no validator of its own.
        return null;
    }
}
