/*
 * Executes task records in a batch. For each record it loads the linked report preparation, runs
 * the report-generation service on it, and marks the record with status "1" and the current time.
 * The whole batch is then saved once after the loop.
 */
package kd.tmc.fpm.business.opservice.taskrecord;

import java.util.Date;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.tmc.fbp.business.opservice.AbstractTmcBizOppService;
import kd.tmc.fpm.business.opservice.basesetting.ReportPreparationGenReportService;

/**
 * 执行任务记录：为其编制准备生成编报表，记录置为已执行
 */
public class TaskRecordExecuteService extends AbstractTmcBizOppService {

    @Override
    public void process(DynamicObject[] dataEntities) {
        for (DynamicObject taskRecord : dataEntities) {
            DynamicObject[] preparations = BusinessDataServiceHelper.load(new Object[]{taskRecord.getLong("reportpreparation.id")},
                    EntityMetadataCache.getDataEntityType("fpm_reportpreparation"));
            new ReportPreparationGenReportService().process(preparations);
            taskRecord.set("status", "1");
            taskRecord.set("executetime", new Date());
        }
        // If generation throws for any record, this save is never reached, so no record in the
        // batch is stored as executed.
        SaveServiceHelper.save(dataEntities);
    }
}
