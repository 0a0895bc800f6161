/*
 * Checks each company member before save: the number, dimension type, body system and related org
 * must all be set, and no other fpm_member row may share its number, type and body system. Errors
 * are attached per entity through an inline validator; there is no business service.
 */
package kd.tmc.fpm.opplugin.dimension;

import java.util.List;
import java.util.Objects;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.exception.KDBizException;
import kd.bos.orm.query.QCP;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;

/**
 * @Description 公司维度的保存校验-去重判断
 * 
 *
 */
public class CompanyMemberSaveOp extends TmcOperationServicePlugIn {

	@Override
	public ITmcBizOppService getBizOppService() {
		return null;
	}

	@Override
	public AbstractTmcBizOppValidator getBizOppValidator() {
		// Anonymous validator whose only logic is the loop below.
		return new AbstractTmcBizOppValidator() {

			@Override
			public List<String> getSelector() {
				// Returns the base selector unchanged, so no extra fields are requested for
				// validation.
				return super.getSelector();
			}

			@Override
			public void validate(ExtendedDataEntity[] entities) throws KDBizException {
				// Each entity is checked on its own, and an error on one entity does not stop the
				// loop.
				for (ExtendedDataEntity entity : dataEntities) {
					DynamicObject companyMember = entity.getDataEntity();
					
					String number = companyMember.getString("number");
					DynamicObject bodysystem = companyMember.getDynamicObject("bodysystem");
					String dimtype = companyMember.getString("dimtype");
					DynamicObject orgfield = companyMember.getDynamicObject("relcaporg");
					
					// Number, dimtype, bodysystem with its pk, and relcaporg with its pk must all
					// be non-null; any missing value gives the missing-relation error and skips
					// the duplicate query. relcaporg is required here but is not part of the query
					// filter.
					if(Objects.nonNull(number) && Objects.nonNull(dimtype) && Objects.nonNull(bodysystem) && Objects.nonNull(bodysystem.getPkValue()) && Objects.nonNull(orgfield) && Objects.nonNull(orgfield.getPkValue())) {
						// A clash means the same number, dimtype and body system id. For example,
						// saving member 7 with number C001 in system 10 fails if row 5 already has
						// C001 with the same type there.
						QFilter tQFilter = new QFilter("number", QCP.equals, number);
						tQFilter.and(new QFilter("dimtype", QCP.equals, dimtype));
						tQFilter.and(new QFilter("bodysystem.id", QCP.equals, bodysystem.getPkValue()));
						// Excluding the member's own id lets an existing member be saved again
						// without matching itself.
						tQFilter.and(new QFilter("id", QCP.not_equals, companyMember.getPkValue()));
						// Only the id is fetched; a non-null row alone is enough to show a
						// duplicate.
						DynamicObject referenceCompany = QueryServiceHelper.queryOne("fpm_member", "id", new QFilter[] { tQFilter });
						
						if(Objects.nonNull(referenceCompany)) {
							addErrorMessage(entity, ResManager.loadKDString("该数据在系统中已存在，请重新填写。", "SubjectMemberSaveValidator_06", "tmc-fpm-opplugin"));
						}
					}else {
						addErrorMessage(entity, ResManager.loadKDString("缺少必要关联关系，请核对体系和维度类型。", "SubjectMemberSaveValidator_05", "tmc-fpm-opplugin"));
					}
				}
			}
		};
	}
}
