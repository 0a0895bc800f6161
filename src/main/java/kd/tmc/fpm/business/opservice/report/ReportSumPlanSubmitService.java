/*
 * Base of the summary plan status operations. process calls changeStatus on each plan and saves
 * the batch once, and subclasses override only changeStatus. Here the status becomes submitted.
 */
package kd.tmc.fpm.business.opservice.report;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.tmc.fbp.business.opservice.AbstractTmcBizOppService;
import kd.tmc.fbp.common.enums.BillStatusEnum;

/**
 * 汇总表提交：置为已提交；其他改状态的操作继承并给出各自的变更
 */
public class ReportSumPlanSubmitService extends AbstractTmcBizOppService {

    /**
     * Overridden by the audit, unaudit and unsubmit services.
     */
    protected void changeStatus(DynamicObject sumPlan) {
        sumPlan.set("billstatus", BillStatusEnum.SUBMIT.getValue());
    }

    @Override
    public void process(DynamicObject[] dataEntities) {
        for (DynamicObject sumPlan : dataEntities) {
            changeStatus(sumPlan);
        }
        SaveServiceHelper.save(dataEntities);
    }
}
