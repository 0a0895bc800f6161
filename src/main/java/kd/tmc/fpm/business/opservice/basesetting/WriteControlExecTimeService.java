/*
 * Rebuilds every operation rule from all stored execution-time rules during the operation; process
 * does nothing.
 */
package kd.tmc.fpm.business.opservice.basesetting;

import kd.bos.dataentity.entity.DynamicObject;
import kd.tmc.fbp.business.opservice.AbstractTmcBizOppService;
import kd.tmc.fpm.business.mvc.repository.impl.ControlRepository;
import kd.tmc.fpm.business.mvc.service.control.executetime.impl.ExecuteTimeAutoReverseWriteOpRuleServiceImpl;

/**
 * 执行时间保存后，按全部规则重写操作规则
 */
public class WriteControlExecTimeService extends AbstractTmcBizOppService {

    @Override
    public void process(DynamicObject[] dataEntities) {
    }

    @Override
    public void beforeCommit(DynamicObject[] dataEntities) {
        // Runs in the beforeCommit hook. It reads every stored rule, not only the entities in
        // dataEntities, and the rewrite replaces the whole operation-rule table.
        new ExecuteTimeAutoReverseWriteOpRuleServiceImpl().reverseWrite(new ControlRepository().queryControlExecTimeRule());
    }
}
