/*
 * Requires a report type's number to be unique within its body system, checked for each record by
 * querying the other stored report types.
 */
package kd.tmc.fpm.business.validate.basesetting;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;

/**
 * 编报类型保存校验：编码在体系内唯一
 */
public class OrgReportTypeSaveValidator extends AbstractTmcBizOppValidator {

    @Override
    public void validate(ExtendedDataEntity[] dataEntities) {
        for (ExtendedDataEntity dataEntity : dataEntities) {
            DynamicObject reportType = dataEntity.getDataEntity();
            // The same number may exist in a different body system. Excluding the record's own id
            // lets an unchanged record be saved again, and records in one batch are not compared
            // with each other.
            QFilter filter = new QFilter("number", "=", reportType.getString("number"))
                    .and("bodysystem", "=", reportType.getLong("bodysystem.id"))
                    .and("id", "!=", reportType.getPkValue());
            if (QueryServiceHelper.exists("fpm_reporttype", filter.toArray())) {
                addErrorMessage(dataEntity, ResManager.loadKDString("编报类型编码在体系内已存在。", "OrgReportTypeSaveValidator_1", "tmc-fpm-business"));
            }
        }
    }
}
