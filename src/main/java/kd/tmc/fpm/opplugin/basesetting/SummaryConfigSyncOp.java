/*
 * Supplies SummaryConfigSyncService as the business service; the validator hook is not overridden,
 * so the inherited default applies.
 */
package kd.tmc.fpm.opplugin.basesetting;

import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;
import kd.tmc.fpm.business.opservice.basesetting.SummaryConfigSyncService;

public class SummaryConfigSyncOp extends TmcOperationServicePlugIn {
    @Override
    public ITmcBizOppService getBizOppService() {
        return new SummaryConfigSyncService();
    }

}
