/*
 * Unchecked exception used by the REST layer to wrap transport, conversion and handler failures.
 * getMessage appends the cause to the message, and isCausedBy searches the cause chain for a given
 * exception type.
 */
package com.baidu.wallet.core.rest;

public class RestException extends RuntimeException
{
    public RestException(String msg)
    {
        super(msg);
    }

    public RestException(String msg, Throwable cause)
    {
        super(msg, cause);
    }

    /**
     * With a cause, "I/O error: x" and an IOException give "I/O error: x; rest exception is
     * java.io.IOException: x". A null msg gives only the cause part, and no cause returns msg
     * unchanged.
     */
    private static String combineMessages(String msg, Throwable cause)
    {
        if (cause != null) {
            StringBuilder buf = new StringBuilder();
            if (msg != null) {
                buf.append(msg).append("; ");
            }
            buf.append("rest exception is ").append(cause);
            return buf.toString();
        }
        return msg;
    }

    public boolean isCausedBy(Class exceptionType)
    {
        if (exceptionType == null) {
            return false;
        }
        if (exceptionType.isInstance(this)) {
            return true;
        }
        Throwable cause = getCause();
        if (cause == this) {
            return false;
        }
        // A nested RestException is searched recursively, which covers the double wrapping done in
        // RestTemplate.doExecute.
        if (cause instanceof RestException)
        {
            return ((RestException)cause).isCausedBy(exceptionType);
        }
        while (cause != null)
        {
            if (exceptionType.isInstance(cause)) {
                return true;
            }
            // Stops on a cause that refers to itself, so a self-linked chain cannot loop forever.
            if (cause.getCause() == cause) {
                break;
            }
            cause = cause.getCause();
        }
        return false;
    }

    @Override
    public String getMessage()
    {
        return combineMessages(super.getMessage(), getCause());
    }
}
