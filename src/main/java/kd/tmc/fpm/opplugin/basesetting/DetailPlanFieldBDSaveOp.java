/*
 * Save operation plugin for detail plan fields that supplies no business service and validates
 * through DetailPlanFieldSaveValidator, unlike DetailPlanFieldSaveOp, which uses
 * DetailPlanFieldsSaveValidator.
 */
package kd.tmc.fpm.opplugin.basesetting;

import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;
import kd.tmc.fpm.business.validate.basesetting.DetailPlanFieldSaveValidator;

public class DetailPlanFieldBDSaveOp extends TmcOperationServicePlugIn {

    @Override
    public ITmcBizOppService getBizOppService() {
        return null;
    }

    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        return new DetailPlanFieldSaveValidator();
    }
}
