/*
 * Compares each entity's billstatus with the value from getBillStatus and reports getErrorMessage
 * on a mismatch. Subclasses override both hooks to reuse this loop for other operations.
 */
package kd.tmc.fpm.business.validate.report;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.common.enums.BillStatusEnum;

/**
 * 汇总表提交校验：须为暂存；其他按单据状态校验的操作继承并给出各自的状态与提示
 */
public class ReportSumPlanSubmitValidator extends AbstractTmcBizOppValidator {

    /**
     * Hook giving the status the entity must have. The base class requires SAVE.
     */
    protected BillStatusEnum getBillStatus() {
        return BillStatusEnum.SAVE;
    }

    protected String getErrorMessage() {
        return ResManager.loadKDString("只有暂存的汇总表才能提交。", "ReportSumPlanSubmitValidator_1", "tmc-fpm-business");
    }

    @Override
    public void validate(ExtendedDataEntity[] dataEntities) {
        for (ExtendedDataEntity dataEntity : dataEntities) {
            // Equals is called on the enum value, so an empty billstatus is simply a mismatch.
            // Both hooks are called again for each entity.
            if (!getBillStatus().getValue().equals(dataEntity.getDataEntity().getString("billstatus"))) {
                addErrorMessage(dataEntity, getErrorMessage());
            }
        }
    }
}
