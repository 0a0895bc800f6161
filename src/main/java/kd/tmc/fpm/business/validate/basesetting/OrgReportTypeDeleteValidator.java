/*
 * Blocks deleting a report type that appears in any body system's applicable report-type entries.
 * All referenced ids are gathered once per batch, then each record is tested against that set.
 */
package kd.tmc.fpm.business.validate.basesetting;

import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;

/**
 * 编报类型删除校验：已被体系的适用编报类型引用的不能删除
 */
public class OrgReportTypeDeleteValidator extends AbstractTmcBizOppValidator {

    @Override
    public void validate(ExtendedDataEntity[] dataEntities) {
        // The query has no filter, so entries from every body system are read, whether enabled or
        // not.
        Set<Long> usedReportTypeIds = QueryServiceHelper.query("fpm_bodysysmanage", "applyrereportentry.rerporttype", null).stream()
                .flatMap(bodySys -> bodySys.getDynamicObjectCollection("applyrereportentry").stream())
                .map(entry -> entry.getLong("rerporttype.id")).collect(Collectors.toSet());
        for (ExtendedDataEntity dataEntity : dataEntities) {
            // The record's id is read as a long so it can match the Long values collected in the
            // set.
            if (usedReportTypeIds.contains(dataEntity.getDataEntity().getLong("id"))) {
                addErrorMessage(dataEntity, ResManager.loadKDString("编报类型已被体系引用，不能删除。", "OrgReportTypeDeleteValidator_1", "tmc-fpm-business"));
            }
        }
    }
}
