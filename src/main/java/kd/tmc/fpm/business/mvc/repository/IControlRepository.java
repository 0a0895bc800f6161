/*
 * Read access to execution-time control rules, returned as a list of rule values.
 */
package kd.tmc.fpm.business.mvc.repository;

import java.util.List;

import kd.tmc.fpm.business.domain.model.control.ControlExecTimeRule;

public interface IControlRepository {

    List<ControlExecTimeRule> queryControlExecTimeRule();
}
