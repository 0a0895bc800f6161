/*
 * Queues report generation by saving one fpm_taskrecord per preparation, linked to it with status
 * "0". Each record is saved on its own, so records saved before a failure stay stored.
 */
package kd.tmc.fpm.business.opservice.basesetting;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.tmc.fbp.business.opservice.AbstractTmcBizOppService;

/**
 * 排队生成编报表：每个编制准备一条待执行的任务记录
 */
public class ReportPreparationGenMqService extends AbstractTmcBizOppService {

    @Override
    public void process(DynamicObject[] dataEntities) {
        for (DynamicObject preparation : dataEntities) {
            DynamicObject taskRecord = BusinessDataServiceHelper.newDynamicObject("fpm_taskrecord");
            taskRecord.set("reportpreparation", preparation.getPkValue());
            taskRecord.set("status", "0");
            SaveServiceHelper.save(new DynamicObject[]{taskRecord});
        }
    }
}
