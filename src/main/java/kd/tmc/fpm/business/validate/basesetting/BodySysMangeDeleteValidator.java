/*
 * Blocks deleting a body system while any fpm_report or fpm_sumplan record points to its primary
 * key.
 */
package kd.tmc.fpm.business.validate.basesetting;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;

/**
 * 主体系统删除校验：已有编报表或汇总表的体系不能删除
 */
public class BodySysMangeDeleteValidator extends AbstractTmcBizOppValidator {

    @Override
    public void validate(ExtendedDataEntity[] dataEntities) {
        for (ExtendedDataEntity dataEntity : dataEntities) {
            // One filter array serves both queries, so both entities are filtered on a field named
            // bodysystem.
            QFilter[] filters = new QFilter("bodysystem", "=", dataEntity.getDataEntity().getPkValue()).toArray();
            // The sumplan query runs only when no report matches, because || short-circuits.
            if (QueryServiceHelper.exists("fpm_report", filters) || QueryServiceHelper.exists("fpm_sumplan", filters)) {
                addErrorMessage(dataEntity, ResManager.loadKDString("体系已有计划编制数据，不能删除。", "BodySysMangeDeleteValidator_1", "tmc-fpm-business"));
            }
        }
    }
}
