/*
 * Supplies the delete operation for subject members: SubjectMemberDeleteValidator checks the
 * entities, and getBizOppService returns null, so no business service object is supplied.
 */
package kd.tmc.fpm.opplugin.dimension;

import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;
import kd.tmc.fpm.business.validate.dimension.SubjectMemberDeleteValidator;

/**
* @Description: 科目成员删除插件
*/
public class SubjectMemberDeleteOp extends TmcOperationServicePlugIn {
    @Override
    public ITmcBizOppService getBizOppService() {
        return null;
    }

    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        return new SubjectMemberDeleteValidator();
    }
}
