/*
 * Export operation plugin for body systems. The business service is whatever the base plugin
 * returns, and the pre-export checks come from BodySystemExportValidator.
 */
package kd.tmc.fpm.opplugin.basesetting;

import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;
import kd.tmc.fpm.business.validate.basesetting.BodySystemExportValidator;

/**
 *主体系统导出插件
 *
 * */
public class BodySystemExportOp extends TmcOperationServicePlugIn {

    @Override
    public ITmcBizOppService getBizOppService() {
        return super.getBizOppService();
    }

    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        return new BodySystemExportValidator();
    }

}
