// The host's part that runs this plug-in project (a stand-in): loads a JSON input, fills the store,
// runs the operations in order through the operation engine and prints each result and the store.
package kd.bos.runner;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.StreamSupport;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.orm.DataStore;
import kd.bos.servicehelper.operation.OperationServiceHelper;
import olap.OlapServer;

public class Runner {
    public static void main(String[] args) throws IOException {
        JsonObject input = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(args[0])), StandardCharsets.UTF_8)).getAsJsonObject();
        if (input.has("user")) {
            RequestContext.get().setCurrUserId(input.get("user").getAsLong());
        }
        OlapServer olap = input.has("olap") ? OlapServer.start(input.get("olap").getAsString()) : null;
        if (input.has("data")) {
            input.getAsJsonObject("data").entrySet().forEach(table -> table.getValue().getAsJsonArray()
                    .forEach(r -> DataStore.save(table.getKey(), Json.toEntity(r.getAsJsonObject(), table.getKey()))));
        }
        for (JsonElement element : input.getAsJsonArray("operations")) {
            JsonObject op = element.getAsJsonObject();
            String form = op.get("form").getAsString();
            String key = op.get("op").getAsString();
            OperateOption option = OperateOption.create();
            if (op.has("variables")) {
                op.getAsJsonObject("variables").entrySet().forEach(v -> option.setVariableValue(v.getKey(), v.getValue().getAsString()));
            }
            OperationResult result = op.has("rows")
                    ? OperationServiceHelper.executeOperate(key, form, StreamSupport.stream(op.getAsJsonArray("rows").spliterator(), false)
                            .map(r -> Json.toEntity(r.getAsJsonObject(), form)).toArray(DynamicObject[]::new), option)
                    : OperationServiceHelper.executeOperate(key, form, StreamSupport.stream(op.getAsJsonArray("ids").spliterator(), false)
                            .map(JsonElement::getAsLong).toArray(), option);
            System.out.println(form + "." + key + ": " + (result.isSuccess() ? "ok" : "failed"));
            if (result.getMessage() != null) {
                System.out.println("  " + result.getMessage().replace("\n", "\n  "));
            }
        }
        Map<String, Object> store = new LinkedHashMap<>();
        DataStore.tables().forEach((entity, rows) -> store.put(entity, rows.values()));
        System.out.println(Json.toJson(store));
        if (olap != null) {
            System.out.println(Json.toJson(olap.getCubes()));
        }
    }
}
