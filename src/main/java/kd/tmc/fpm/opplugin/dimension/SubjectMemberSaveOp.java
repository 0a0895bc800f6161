/*
 * Supplies the save operation for subject members: SubjectMemberSaveValidator checks the entities
 * and SubjectMemberSaveService does the save work through the shared operation plugin base class.
 */
package kd.tmc.fpm.opplugin.dimension;

import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;
import kd.tmc.fpm.business.opservice.dimension.SubjectMemberSaveService;
import kd.tmc.fpm.business.validate.dimension.SubjectMemberSaveValidator;

public class SubjectMemberSaveOp extends TmcOperationServicePlugIn {

    @Override
    public ITmcBizOppService getBizOppService() {
        return new SubjectMemberSaveService();
    }

    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        return new SubjectMemberSaveValidator();
    }
}
