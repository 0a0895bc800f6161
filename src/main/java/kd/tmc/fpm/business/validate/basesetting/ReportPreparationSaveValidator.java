/*
 * Validates report preparations on save in two stages. Body system, report type and period must
 * all be set, and only then is the stored report type checked to belong to the chosen body system.
 */
package kd.tmc.fpm.business.validate.basesetting;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;

/**
 * 编制准备保存校验：体系、编报类型、期间必填，编报类型属于该体系
 */
public class ReportPreparationSaveValidator extends AbstractTmcBizOppValidator {

    @Override
    public void validate(ExtendedDataEntity[] dataEntities) {
        for (ExtendedDataEntity dataEntity : dataEntities) {
            DynamicObject preparation = dataEntity.getDataEntity();
            DynamicObject reportTypeRef = preparation.getDynamicObject("reporttype");
            if (preparation.getDynamicObject("bodysysmanage") == null || reportTypeRef == null
                    || preparation.getDynamicObject("period") == null) {
                addErrorMessage(dataEntity, ResManager.loadKDString("请填写体系、编报类型和期间。", "ReportPreparationSaveValidator_1", "tmc-fpm-business"));
                // Skipping keeps an incomplete record from also getting the ownership error and
                // from reading a null report type.
                continue;
            }
            DynamicObject reportType = BusinessDataServiceHelper.loadSingle(reportTypeRef.getPkValue(), "fpm_reporttype");
            // Both ids are primitive longs, so != compares values. A type in system 3 with the
            // preparation in system 4 errors, and so does a type that no longer loads.
            if (reportType == null || reportType.getLong("bodysystem.id") != preparation.getLong("bodysysmanage.id")) {
                addErrorMessage(dataEntity, ResManager.loadKDString("编报类型不属于所选体系。", "ReportPreparationSaveValidator_2", "tmc-fpm-business"));
            }
        }
    }
}
