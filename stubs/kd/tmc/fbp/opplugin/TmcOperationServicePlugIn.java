// Stand-in of the base framework: joins a plug-in's business service and validators to the
// host's operation events.
package kd.tmc.fbp.opplugin;

import java.util.Arrays;

import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.bos.entity.plugin.args.AfterOperationArgs;
import kd.bos.entity.plugin.args.BeginOperationTransactionArgs;
import kd.bos.entity.plugin.args.EndOperationTransactionArgs;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;

public class TmcOperationServicePlugIn extends AbstractOperationServicePlugIn {
    private ITmcBizOppService service;
    private boolean serviceTaken;
    private AbstractTmcBizOppValidator[] validators;

    public ITmcBizOppService getBizOppService() {
        return null;
    }

    public AbstractTmcBizOppValidator getBizOppValidator() {
        return null;
    }

    public AbstractTmcBizOppValidator[] getBizOppValidators() {
        AbstractTmcBizOppValidator validator = getBizOppValidator();
        return validator == null ? new AbstractTmcBizOppValidator[0] : new AbstractTmcBizOppValidator[]{validator};
    }

    private ITmcBizOppService service() {
        if (!serviceTaken) {
            serviceTaken = true;
            service = getBizOppService();
            if (service != null) {
                service.setOperationResult(operationResult);
            }
        }
        return service;
    }

    private AbstractTmcBizOppValidator[] validators() {
        if (validators == null) {
            validators = getBizOppValidators();
        }
        return validators;
    }

    @Override
    public void onPreparePropertys(PreparePropertysEventArgs e) {
        super.onPreparePropertys(e);
        if (service() != null) {
            e.getFieldKeys().addAll(service().getSelector());
        }
        Arrays.stream(validators()).forEach(v -> e.getFieldKeys().addAll(v.getSelector()));
    }

    @Override
    public void onAddValidators(AddValidatorsEventArgs e) {
        super.onAddValidators(e);
        e.getValidators().addAll(Arrays.asList(validators()));
    }

    @Override
    public void beginOperationTransaction(BeginOperationTransactionArgs e) {
        super.beginOperationTransaction(e);
        if (service() != null) {
            service().process(e.getDataEntities());
        }
    }

    @Override
    public void endOperationTransaction(EndOperationTransactionArgs e) {
        super.endOperationTransaction(e);
        if (service() != null) {
            service().beforeCommit(e.getDataEntities());
        }
    }

    @Override
    public void afterExecuteOperationTransaction(AfterOperationArgs e) {
        super.afterExecuteOperationTransaction(e);
        if (service() != null) {
            service().afterProcess(e.getDataEntities());
        }
    }
}
