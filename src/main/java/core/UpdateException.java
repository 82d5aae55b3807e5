package core;

import java.util.Locale;

/**
 * An update request that failed, carrying the error code the update service reported.
 */
public class UpdateException extends Exception {
    public final int errorCode;
    /** Which request failed (1: the update info request). */
    public final int requestType;

    public UpdateException(int errorCode, int requestType) {
        // Locale.US keeps the digits ASCII. For example, code -9 in request 1 gives "Update
        // error(-9) in request 1".
        super(String.format(Locale.US, "Update error(%d) in request %d", errorCode, requestType));
        this.errorCode = errorCode;
        this.requestType = requestType;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
