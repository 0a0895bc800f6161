// Stand-in of the host platform's operation engine: looks up "form.op" in operations.properties,
// runs the listed plug-ins' events and validators in order, then the operation type's own action
// inside a store snapshot that an exception restores.
package kd.bos.servicehelper.operation;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.bos.entity.plugin.args.AfterOperationArgs;
import kd.bos.entity.plugin.args.BeforeOperationArgs;
import kd.bos.entity.plugin.args.BeginOperationTransactionArgs;
import kd.bos.entity.plugin.args.EndOperationTransactionArgs;
import kd.bos.entity.plugin.args.ReturnOperationArgs;
import kd.bos.entity.validate.AbstractValidator;
import kd.bos.orm.DataStore;
import kd.bos.runner.Json;

public class OperationServiceHelper {
    private static final Properties REGISTRY = new Properties();

    static {
        try (InputStream in = OperationServiceHelper.class.getResourceAsStream("/operations.properties")) {
            REGISTRY.load(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        REGISTRY.stringPropertyNames().stream().filter(k -> !k.contains("."))
                .forEach(k -> DataStore.alias(k, REGISTRY.getProperty(k).trim()));
    }

    public static OperationResult executeOperate(String op, String form, Object[] ids, OperateOption option) {
        return executeOperate(op, form, Arrays.stream(ids).map(id -> DataStore.load(form, id))
                .filter(Objects::nonNull).toArray(DynamicObject[]::new), option);
    }

    public static OperationResult executeOperate(String op, String form, DynamicObject[] rows, OperateOption option) {
        OperationResult result = new OperationResult();
        // Operations are looked up in operations.properties under "form.op", not read from form
        // metadata as on the platform.
        String entry = REGISTRY.getProperty(form + "." + op);
        if (entry == null) {
            return result.fail("unknown operation: " + form + "." + op);
        }
        String[] parts = entry.trim().split("\\s+");
        String type = parts[0];
        if ("save".equals(type)) {
            Arrays.stream(rows).forEach(DataStore::giveId);
        }
        List<AbstractOperationServicePlugIn> plugIns = new ArrayList<>();
        for (int i = 1; i < parts.length; i++) {
            try {
                AbstractOperationServicePlugIn plugIn = (AbstractOperationServicePlugIn) Class.forName(parts[i]).newInstance();
                plugIn.setOption(option == null ? OperateOption.create() : option);
                plugIn.setOperationResult(result);
                plugIns.add(plugIn);
            } catch (ReflectiveOperationException | LinkageError e) {
                return result.fail("plug-in not built: " + parts[i]);
            }
        }
        try {
            PreparePropertysEventArgs prepare = new PreparePropertysEventArgs();
            AddValidatorsEventArgs addValidators = new AddValidatorsEventArgs();
            plugIns.forEach(p -> p.onPreparePropertys(prepare));
            plugIns.forEach(p -> p.onAddValidators(addValidators));
            ExtendedDataEntity[] extended = Arrays.stream(rows).map(ExtendedDataEntity::new).toArray(ExtendedDataEntity[]::new);
            List<String> errors = new ArrayList<>();
            for (AbstractValidator validator : addValidators.getValidators()) {
                validator.setDataEntities(extended);
                validator.validate();
                errors.addAll(validator.getErrors());
            }
            if (!errors.isEmpty()) {
                return result.fail(String.join("\n", errors));
            }
            plugIns.forEach(p -> p.beforeExecuteOperationTransaction(new BeforeOperationArgs(rows)));
            // The platform runs these steps in a database transaction; here only a copy of the
            // store's maps is taken, and it is put back on a runtime exception.
            Map<String, Map<Long, DynamicObject>> snapshot = DataStore.snapshot();
            try {
                plugIns.forEach(p -> p.beginOperationTransaction(new BeginOperationTransactionArgs(rows)));
                act(type, form, rows, result);
                plugIns.forEach(p -> p.endOperationTransaction(new EndOperationTransactionArgs(rows)));
            } catch (RuntimeException e) {
                DataStore.restore(snapshot);
                throw e;
            }
            plugIns.forEach(p -> p.afterExecuteOperationTransaction(new AfterOperationArgs(rows)));
        } catch (RuntimeException e) {
            result.fail(String.valueOf(e.getMessage()));
        }
        plugIns.forEach(p -> p.onReturnOperation(new ReturnOperationArgs(rows)));
        return result;
    }

    private static void act(String type, String form, DynamicObject[] rows, OperationResult result) {
        switch (type) {
            case "delete":
                DataStore.delete(form, Arrays.stream(rows).map(DynamicObject::getPkValue).toArray());
                return;
            case "enable":
            case "disable":
                Arrays.stream(rows).forEach(r -> r.set("enable", "enable".equals(type) ? "1" : "0"));
                break;
            case "submit":
                Arrays.stream(rows).forEach(r -> r.set("status", "B"));
                break;
            case "export":
                result.setMessage(Json.toJson(Arrays.asList(rows)));
                return;
            case "save":
                break;
            default:
                return;
        }
        Arrays.stream(rows).forEach(r -> DataStore.save(form, r));
    }
}
