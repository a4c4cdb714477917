package com.adobe.marketing.mobile;

/** Stands in for the Adobe Mobile SDK's callback that receives an extension-registration error. */
public interface ExtensionErrorCallback<T> {
    void error(T error);
}
