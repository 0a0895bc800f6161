/*
 * Blocks deleting subject members whose id appears in any entry row of fpm_report or fpm_sumplan.
 * All such subject ids are gathered once into a set, and each entity being deleted is then looked
 * up in that set.
 */
package kd.tmc.fpm.business.validate.dimension;

import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;

/**
 * 科目成员删除校验：已被编报表或汇总表分录引用的科目不能删除
 */
public class SubjectMemberDeleteValidator extends AbstractTmcBizOppValidator {

    @Override
    public void validate(ExtendedDataEntity[] dataEntities) {
        // The queries have no filter, so every row of both entities is read whatever the batch
        // holds.
        Set<Long> usedSubjectIds = Stream.of("fpm_report", "fpm_sumplan")
                .flatMap(entity -> QueryServiceHelper.query(entity, "entryentity.subject", null).stream())
                .flatMap(report -> report.getDynamicObjectCollection("entryentity").stream())
                .map(entry -> entry.getLong("subject.id")).collect(Collectors.toSet());
        for (ExtendedDataEntity dataEntity : dataEntities) {
            if (usedSubjectIds.contains(dataEntity.getDataEntity().getLong("id"))) {
                addErrorMessage(dataEntity, ResManager.loadKDString("科目已被计划编制引用，不能删除。", "SubjectMemberDeleteValidator_1", "tmc-fpm-business"));
            }
        }
    }
}
