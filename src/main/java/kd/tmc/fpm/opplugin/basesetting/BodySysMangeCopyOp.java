/*
 * Copy operation plug-in for body system management that pairs BodySysManageCopyValidator with
 * FundSysRelationBDCopyService, both created new on each call to the factory methods.
 */
package kd.tmc.fpm.opplugin.basesetting;

import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;
import kd.tmc.fpm.business.opservice.basesetting.FundSysRelationBDCopyService;
import kd.tmc.fpm.business.validate.basesetting.BodySysManageCopyValidator;

/**
 * 主体系统管理-复制
 *
 */
public class BodySysMangeCopyOp extends TmcOperationServicePlugIn {

    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        return new BodySysManageCopyValidator();
    }

    @Override
    public ITmcBizOppService getBizOppService() {
        // The copy work is done by a service whose class name differs from the validator's naming.
        return new FundSysRelationBDCopyService();
    }
}
