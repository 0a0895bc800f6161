/*
 * Supplies the save operation for organization members: OrgMemberSaveValidator checks the entities
 * and OrgMemberSaveService does the save work through the shared operation plugin base.
 */
package kd.tmc.fpm.opplugin.dimension;

import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;
import kd.tmc.fpm.business.opservice.dimension.OrgMemberSaveService;
import kd.tmc.fpm.business.validate.dimension.OrgMemberSaveValidator;

public class OrgMemberSaveOp extends TmcOperationServicePlugIn {

    @Override
    public ITmcBizOppService getBizOppService() {
        return new OrgMemberSaveService();
    }

    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        return new OrgMemberSaveValidator();
    }
}
