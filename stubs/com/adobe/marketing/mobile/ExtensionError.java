package com.adobe.marketing.mobile;

/**
 * Stands in for the Adobe Mobile SDK's extension-registration error (the SDK is not served here):
 * the error an extension's registration reports to its ExtensionErrorCallback.
 */
public class ExtensionError {
    private final int errorCode;
    private final String errorName;

    public ExtensionError(int errorCode, String errorName) {
        this.errorCode = errorCode;
        this.errorName = errorName;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorName() {
        return errorName;
    }
}
