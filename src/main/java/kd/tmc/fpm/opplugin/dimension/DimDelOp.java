/*
 * Deletes the sequence of each deleted dimension whose basedata marks it as custom. The selector
 * adds basedata so the value is loaded, process walks every dimension, and delCustomDimSeqIfNeed
 * looks up ICustomDimSeqService through the factory and removes the sequence by dimension id.
 */
package kd.tmc.fpm.opplugin.dimension;

import java.util.List;
import java.util.Objects;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.KDException;
import kd.tmc.fbp.business.opservice.AbstractTmcBizOppService;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;
import kd.tmc.fpm.business.service.dimension.ICustomDimSeqService;
import kd.tmc.fpm.business.servicefactory.FpmServiceFactory;
import kd.tmc.fpm.common.enums.DimsionEnums;

public class DimDelOp extends TmcOperationServicePlugIn {

	@Override
	public ITmcBizOppService getBizOppService() {
		return new AbstractTmcBizOppService() {
            
			@Override
			public List<String> getSelector() {
				// Without basedata in the selector, delCustomDimSeqIfNeed could not read the type
				// from the loaded objects.
				List<String> selectorList = super.getSelector();
				selectorList.add("basedata");
				return selectorList;
			}

			@Override
			public void process(DynamicObject[] dynamicObjects) throws KDException {
				// Each dimension is handled independently, and non-custom ones are simply skipped.
				for (DynamicObject dim : dynamicObjects) {
					delCustomDimSeqIfNeed(dim);
				}
			}
			
		};
	}

	/**
     * 自定义维度删除时同步删除其序列
     * @param dim
     */
	private void delCustomDimSeqIfNeed(DynamicObject dim) {
		String baseDataType = dim.getString("basedata");
		// Only custom dimensions own a sequence, so every other type returns here.
		if(!Objects.equals(DimsionEnums.CUSTOM.getNumber(), baseDataType)) {
			return;
		}
		ICustomDimSeqService iCustomDimSeqService = FpmServiceFactory.getBizService(ICustomDimSeqService.class);
		Long dimId = dim.getLong("id");
		// The sequence is keyed by dimension id alone, with no body system.
		iCustomDimSeqService.delCustomDimSeq(dimId);
	}
}
