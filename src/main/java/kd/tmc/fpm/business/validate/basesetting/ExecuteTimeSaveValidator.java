/*
 * Validates execute-time settings on save. Each record needs a bill entity and an operation key,
 * and each body system may hold only one setting per bill entity, counting both stored records and
 * earlier records in the batch.
 */
package kd.tmc.fpm.business.validate.basesetting;

import java.util.HashSet;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.StringUtils;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;

/**
 * 执行时间保存校验：单据与操作必填，同一体系同一单据只能有一条
 */
public class ExecuteTimeSaveValidator extends AbstractTmcBizOppValidator {

    @Override
    public void validate(ExtendedDataEntity[] dataEntities) {
        Set<String> batchKeys = new HashSet<>();
        for (ExtendedDataEntity dataEntity : dataEntities) {
            DynamicObject executeTime = dataEntity.getDataEntity();
            String billEntity = executeTime.getString("billentity");
            if (StringUtils.isEmpty(billEntity) || StringUtils.isEmpty(executeTime.getString("opkey"))) {
                addErrorMessage(dataEntity, ResManager.loadKDString("请填写单据和操作。", "ExecuteTimeSaveValidator_1", "tmc-fpm-business"));
                // Incomplete records skip the duplicate check. They get no second error and add no
                // key that could flag a later record.
                continue;
            }
            QFilter filter = new QFilter("bodysystem", "=", executeTime.getLong("bodysystem.id"))
                    .and("billentity", "=", billEntity)
                    .and("id", "!=", executeTime.getPkValue());
            // The batch key is added before the query, and || skips the database lookup once the
            // key repeats. For example, two records for system 5 and bill entity fpm_report both
            // form 5#fpm_report, so the second one is flagged.
            if (!batchKeys.add(executeTime.getLong("bodysystem.id") + "#" + billEntity)
                    || QueryServiceHelper.exists("fpm_executetime", filter.toArray())) {
                addErrorMessage(dataEntity, ResManager.loadKDString("该体系下此单据已设置执行时间。", "ExecuteTimeSaveValidator_2", "tmc-fpm-business"));
            }
        }
    }
}
