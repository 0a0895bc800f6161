// Stand-in of the host platform: the outcome of an operation and its message.
package kd.bos.entity.operate.result;

public class OperationResult {
    private boolean success = true;
    private String message;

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

    /** Fails the result, adding the messages. */
    public OperationResult fail(String messages) {
        success = false;
        message = message == null ? messages : message + "\n" + messages;
        return this;
    }
}
