/*
 * Blocks copying a body system when a stored body system already carries the number its copy would
 * get, using one existence query per record.
 */
package kd.tmc.fpm.business.validate.basesetting;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;

/**
 * 主体系统复制校验：副本编码（编码_copy）不能已存在
 */
public class BodySysManageCopyValidator extends AbstractTmcBizOppValidator {

    @Override
    public void validate(ExtendedDataEntity[] dataEntities) {
        for (ExtendedDataEntity dataEntity : dataEntities) {
            // For example, a system numbered FP01 yields FP01_copy, and a null number yields
            // null_copy through string concatenation.
            String copyNumber = dataEntity.getDataEntity().getString("number") + "_copy";
            if (QueryServiceHelper.exists("fpm_bodysysmanage", new QFilter("number", "=", copyNumber).toArray())) {
                addErrorMessage(dataEntity, ResManager.loadKDString("体系编码“{0}”已存在，不能复制。", "BodySysManageCopyValidator_1", "tmc-fpm-business", copyNumber));
            }
        }
    }
}
