/*
 * Save operation plugin for dimension members. It supplies no business service, and
 * DimensionMemberSaveValidator checks the saved members before the operation proceeds.
 */
package kd.tmc.fpm.opplugin.basesetting;

import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;
import kd.tmc.fpm.business.validate.basesetting.DimensionMemberSaveValidator;

/**
 * <p>维度成员保存操作插件
 */
public class DimensionMemberSaveOp extends TmcOperationServicePlugIn {
    @Override
    public ITmcBizOppService getBizOppService() {
        return null;
    }

    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        return new DimensionMemberSaveValidator();
    }
}
