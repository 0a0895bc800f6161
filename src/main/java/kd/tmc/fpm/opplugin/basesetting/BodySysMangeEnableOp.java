/*
 * Enable operation for body system management that guards the execute-time control rules with the
 * same distributed lock as the disable operation and rewrites those rules once its transaction
 * ends. The lock is acquired before the transaction, the rules are queried and reverse-written in
 * a new transaction at transaction end, and the lock is released when the operation returns. The
 * lock service is held in a field between those hooks, so they must run in that order on one
 * instance. Both factory methods return null, so neither a business service nor a validator is
 * supplied.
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

/**
 *
 * <p>主体系统管理-启用</p>
 *
 */
public class BodySysMangeEnableOp extends TmcOperationServicePlugIn {
    
    private static final Log logger = LogFactory.getLog(BodySysMangeEnableOp.class);
    /**
     * Assigned before the transaction and released on return; the null check there covers the case
     * where it was never created.
     */
    private DLockService dLockService;
    
    private final IControlRepository controlRepository = new ControlRepository();
    
    private final IExecuteTimeAutoReverseWriteOpRuleService executeTimeAutoReverseWriteOpRuleService = new ExecuteTimeAutoReverseWriteOpRuleServiceImpl();
    
    @Override
    public ITmcBizOppService getBizOppService() {
        return null;
    }

    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        // Returning null means no records are validated before enabling.
        return null;
    }
    
    @Override
    public void beforeExecuteOperationTransaction(BeforeOperationArgs beforeOperationArgs) {
        super.beforeExecuteOperationTransaction(beforeOperationArgs);
        // The name combines the account id and "executeTime", so enable and disable operations in
        // one account contend for the same lock.
        String dLockName = String.format("%s.%s", CacheKeyUtil.getAcctId(), "executeTime");
        dLockService = new DLockService(dLockName);
        try {
            // A timeout of 30000 ms; an exception is logged and swallowed, so enabling still
            // proceeds.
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
            // The failure is rolled back, logged and rethrown, so the caller sees the error while
            // the handle is still closed in finally.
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
        // Release happens only if beforeExecuteOperationTransaction created the lock service.
        if (Objects.nonNull(dLockService)) {
            dLockService.unLock();
        }
    }
}
