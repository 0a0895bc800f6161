/*
 * Disable operation for body system management that serialises with other work on execute-time
 * control rules and rebuilds those rules afterwards. Before the transaction it takes a distributed
 * lock named from the account id plus "executeTime". When the transaction ends it reloads the
 * execute-time control rules and reverse-writes them in a new transaction, and when the operation
 * returns it releases the lock. The lock lives in an instance field, so the three hooks must run
 * on one plug-in instance in that order. Only a validator is supplied, with no business service.
 */
package kd.tmc.fpm.opplugin.basesetting;

import java.util.List;
import java.util.Objects;

import kd.bos.db.tx.TX;
import kd.bos.db.tx.TXHandle;
import kd.bos.entity.cache.CacheKeyUtil;
import kd.bos.entity.plugin.args.BeforeOperationArgs;
import kd.bos.entity.plugin.args.EndOperationTransactionArgs;
import kd.bos.entity.plugin.args.ReturnOperationArgs;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;
import kd.tmc.fpm.business.domain.model.control.ControlExecTimeRule;
import kd.tmc.fpm.business.mvc.repository.IControlRepository;
import kd.tmc.fpm.business.mvc.repository.impl.ControlRepository;
import kd.tmc.fpm.business.mvc.service.control.executetime.IExecuteTimeAutoReverseWriteOpRuleService;
import kd.tmc.fpm.business.mvc.service.control.executetime.impl.ExecuteTimeAutoReverseWriteOpRuleServiceImpl;
import kd.tmc.fpm.business.mvc.service.lock.DLockService;
import kd.tmc.fpm.business.validate.basesetting.BodySysMangeDisableValidator;

/**
 *
 * <p>主体系统管理-禁用</p>
 *
 */
public class BodySysMangeDisableOp extends TmcOperationServicePlugIn {
    
    private static final Log logger = LogFactory.getLog(BodySysMangeDisableOp.class);
    /**
     * Set in beforeExecuteOperationTransaction and read in onReturnOperation; it stays null if the
     * first hook never ran.
     */
    private DLockService dLockService;
    
    private final IControlRepository controlRepository = new ControlRepository();
    
    private final IExecuteTimeAutoReverseWriteOpRuleService executeTimeAutoReverseWriteOpRuleService = new ExecuteTimeAutoReverseWriteOpRuleServiceImpl();
    
    @Override
    public ITmcBizOppService getBizOppService() {
        // Null means this operation supplies no business service.
        return null;
    }

    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        return new BodySysMangeDisableValidator();
    }
    
    @Override
    public void beforeExecuteOperationTransaction(BeforeOperationArgs beforeOperationArgs) {
        super.beforeExecuteOperationTransaction(beforeOperationArgs);
        // An account id of 100, for example, gives the lock name "100.executeTime", the same name
        // the enable operation uses.
        String dLockName = String.format("%s.%s", CacheKeyUtil.getAcctId(), "executeTime");
        dLockService = new DLockService(dLockName);
        try {
            // Waits up to 30000 ms; if tryLock throws, the error is only logged and the operation
            // continues.
            dLockService.tryLock(30000L);
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
    }
    
    @Override
    public void endOperationTransaction(EndOperationTransactionArgs e) {
        super.endOperationTransaction(e);
        // 查询执行时间控制规则并重新反写
        List<ControlExecTimeRule> controlExecTimeRules = controlRepository.queryControlExecTimeRule();
        // 新事务中执行
        TXHandle txHandle = TX.requiresNew();
        try {
            executeTimeAutoReverseWriteOpRuleService.reverseWrite(controlExecTimeRules);
        } catch (Exception ex) {
            // Marking rollback before rethrowing keeps a partial reverse write from committing,
            // and closing in finally ends the handle on every path.
            txHandle.markRollback();
            logger.error(ex.getMessage(), ex);
            throw ex;
        } finally {
            txHandle.close();
        }
    }
    
    @Override
    public void onReturnOperation(ReturnOperationArgs e) {
        super.onReturnOperation(e);
        // Unlock is called whenever the lock service was created, whether or not tryLock
        // succeeded.
        if (Objects.nonNull(dLockService)) {
            dLockService.unLock();
        }
    }
}
