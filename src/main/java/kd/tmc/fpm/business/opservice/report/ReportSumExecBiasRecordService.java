/*
 * Logs one fpm_execbiasrecord for each summary plan entry whose stored bias amount is nonzero.
 * Each record copies the subject and the plan, actual and bias amounts, and takes the recording
 * time. All records are saved in one call.
 */
package kd.tmc.fpm.business.opservice.report;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.tmc.fbp.business.opservice.AbstractTmcBizOppService;

/**
 * 执行偏差记录：每条有偏差的分录记一条
 */
public class ReportSumExecBiasRecordService extends AbstractTmcBizOppService {

    @Override
    public void process(DynamicObject[] dataEntities) {
        List<DynamicObject> records = new ArrayList<>();
        for (DynamicObject sumPlan : dataEntities) {
            for (DynamicObject entry : sumPlan.getDynamicObjectCollection("entryentity")) {
                // Reads the bias already stored on the entry, so the bias analysis must have run
                // first. Entries with zero bias produce no record.
                if (entry.getBigDecimal("biasamt").signum() == 0) {
                    continue;
                }
                DynamicObject record = BusinessDataServiceHelper.newDynamicObject("fpm_execbiasrecord");
                record.set("sumplan", sumPlan.getPkValue());
                record.set("subject", entry.getLong("subject.id"));
                record.set("planamt", entry.getBigDecimal("planamt"));
                record.set("actamt", entry.getBigDecimal("actamt"));
                record.set("biasamt", entry.getBigDecimal("biasamt"));
                // Each record takes its own current time, so records in one batch can differ
                // slightly.
                record.set("recordtime", new Date());
                records.add(record);
            }
        }
        SaveServiceHelper.save(records.toArray(new DynamicObject[0]));
    }
}
