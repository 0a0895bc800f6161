/*
 * Wires TaskRecordExecuteValidator and TaskRecordExecuteService into the operation, building a new
 * instance of each on every call, with no shared state between them.
 */
package kd.tmc.fpm.opplugin.basesetting;

import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;
import kd.tmc.fpm.business.opservice.taskrecord.TaskRecordExecuteService;
import kd.tmc.fpm.business.validate.basesetting.TaskRecordExecuteValidator;

/**
 * @Description 一键执行可执行记录
 *
 */
public class TaskRecordExecuteOp extends TmcOperationServicePlugIn {
    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        // The validator is defined inline elsewhere; this plug-in only constructs it.
        return new TaskRecordExecuteValidator();
    }

    @Override
    public ITmcBizOppService getBizOppService() {
       return new TaskRecordExecuteService();
    }
}
