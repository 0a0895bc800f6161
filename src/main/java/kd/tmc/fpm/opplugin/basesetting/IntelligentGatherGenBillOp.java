/*
 * Operation plugin that generates bills from intelligent gathering. It supplies no business
 * service and checks the selected records with IntelligentGatherGenBillValidator.
 */
package kd.tmc.fpm.opplugin.basesetting;

import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;
import kd.tmc.fpm.business.validate.basesetting.IntelligentGatherGenBillValidator;

/**
 * <p>智能归集生成单据操作插件
 */
public class IntelligentGatherGenBillOp extends TmcOperationServicePlugIn {
    @Override
    public ITmcBizOppService getBizOppService() {
        return null;
    }

    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        return new IntelligentGatherGenBillValidator();
    }
}
