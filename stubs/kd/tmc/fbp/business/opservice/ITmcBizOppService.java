// Stand-in of the base framework: the business service of an operation.
package kd.tmc.fbp.business.opservice;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.exception.KDException;

public interface ITmcBizOppService {
    List<String> getSelector();

    void process(DynamicObject[] dataEntities) throws KDException;

    void beforeCommit(DynamicObject[] dataEntities) throws KDException;

    void afterProcess(DynamicObject[] dataEntities) throws KDException;

    void setOperationResult(OperationResult operationResult);
}
