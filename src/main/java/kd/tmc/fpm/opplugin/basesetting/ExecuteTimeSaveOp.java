/*
 * Save operation plugin for execute time. ExecuteTimeSaveValidator checks the submitted data, and
 * WriteControlExecTimeService performs the business work of the save.
 */
package kd.tmc.fpm.opplugin.basesetting;

import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;
import kd.tmc.fpm.business.opservice.basesetting.WriteControlExecTimeService;
import kd.tmc.fpm.business.validate.basesetting.ExecuteTimeSaveValidator;

/**
 * @description 执行时间保存操作插件
 */
public class ExecuteTimeSaveOp extends TmcOperationServicePlugIn {

    @Override
    public AbstractTmcBizOppValidator getBizOppValidator(){
        return new ExecuteTimeSaveValidator();
    }

    @Override
    public ITmcBizOppService getBizOppService(){
        return new WriteControlExecTimeService();
    }



}
