/*
 * Enforces a unique field number within each body system. Each record is checked against stored
 * records and against earlier records in the same batch.
 */
package kd.tmc.fpm.business.validate.basesetting;

import java.util.HashSet;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;

/**
 * 明细计划字段保存校验：编码在体系内唯一
 */
public class DetailPlanFieldsSaveValidator extends AbstractTmcBizOppValidator {

    @Override
    public void validate(ExtendedDataEntity[] dataEntities) {
        // Holds keys of the form bodysystemId#number seen so far in this batch.
        Set<String> batchKeys = new HashSet<>();
        for (ExtendedDataEntity dataEntity : dataEntities) {
            DynamicObject field = dataEntity.getDataEntity();
            QFilter filter = new QFilter("number", "=", field.getString("number"))
                    .and("bodysystem", "=", field.getLong("bodysystem.id"))
                    .and("id", "!=", field.getPkValue());
            // Set.add returns false for a repeat. Two records with system 7 and number F1 both
            // form 7#F1, so the second is flagged even when nothing is stored.
            boolean newInBatch = batchKeys.add(field.getLong("bodysystem.id") + "#" + field.getString("number"));
            if (!newInBatch || QueryServiceHelper.exists("fpm_detailplanfields", filter.toArray())) {
                addErrorMessage(dataEntity, ResManager.loadKDString("字段编码“{0}”在体系内已存在。", "DetailPlanFieldsSaveValidator_1", "tmc-fpm-business", field.getString("number")));
            }
        }
    }
}
