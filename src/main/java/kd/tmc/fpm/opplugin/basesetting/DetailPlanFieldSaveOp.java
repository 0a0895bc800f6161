/*
 * Save operation plugin for detail plan fields that pairs two collaborators.
 * DetailPlanFieldsSaveValidator checks the records being saved, and DetailPlanFieldSaveService
 * carries out the business work of the save operation.
 */
package kd.tmc.fpm.opplugin.basesetting;

import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;
import kd.tmc.fpm.business.opservice.basesetting.DetailPlanFieldSaveService;
import kd.tmc.fpm.business.validate.basesetting.DetailPlanFieldsSaveValidator;

/**
 * <p>明细计划字段保存操作插件
 */
public class DetailPlanFieldSaveOp extends TmcOperationServicePlugIn {

    @Override
    public ITmcBizOppService getBizOppService() {
        return new DetailPlanFieldSaveService();
    }

    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        return new DetailPlanFieldsSaveValidator();
    }
}
