/*
 * Contract for turning a list of execution-time rules into stored operation-rule records.
 */
package kd.tmc.fpm.business.mvc.service.control.executetime;

import java.util.List;

import kd.tmc.fpm.business.domain.model.control.ControlExecTimeRule;

public interface IExecuteTimeAutoReverseWriteOpRuleService {

    void reverseWrite(List<ControlExecTimeRule> rules);
}
