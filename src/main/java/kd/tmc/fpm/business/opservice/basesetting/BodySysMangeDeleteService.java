/*
 * For each deleted body system, finds its dimensions whose basedata is the custom dimension type.
 * It then asks the custom-dimension sequence service to delete each one's sequence, and it removes
 * no rows itself.
 */
package kd.tmc.fpm.business.opservice.basesetting;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.tmc.fbp.business.opservice.AbstractTmcBizOppService;
import kd.tmc.fpm.business.service.dimension.ICustomDimSeqService;
import kd.tmc.fpm.business.servicefactory.FpmServiceFactory;
import kd.tmc.fpm.common.enums.DimsionEnums;

/**
 * 主体系统删除：释放其自定义维度的序列
 */
public class BodySysMangeDeleteService extends AbstractTmcBizOppService {

    @Override
    public void process(DynamicObject[] dataEntities) {
        // Fetched once and reused for every entity in the batch.
        ICustomDimSeqService customDimSeqService = FpmServiceFactory.getBizService(ICustomDimSeqService.class);
        for (DynamicObject model : dataEntities) {
            QFilter filter = new QFilter("bodysystem", "=", model.getPkValue()).and("basedata", "=", DimsionEnums.CUSTOM.getNumber());
            // Matches on the system's primary key, with one query per deleted system.
            for (DynamicObject dim : QueryServiceHelper.query("fpm_dimension", "id", filter.toArray())) {
                customDimSeqService.delCustomDimSeq(dim.getLong("id"));
            }
        }
    }
}
