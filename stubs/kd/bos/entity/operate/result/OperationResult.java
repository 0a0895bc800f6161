// Stand-in of the host platform: the outcome of an operation, its message and its errors.
package kd.bos.entity.operate.result;

import java.util.ArrayList;
import java.util.List;

public class OperationResult {
    private boolean success = true;
    private String message;
    private final List<String> allErrorInfo = new ArrayList<>();

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<String> getAllErrorInfo() {
        return allErrorInfo;
    }

    /** Fails the result with these messages. */
    public void fail(List<String> errors) {
        success = false;
        allErrorInfo.addAll(errors);
        message = String.join("\n", allErrorInfo);
    }
}
