package app.assurance;

public final class WebSocketCloseCodes {

    /**
     * Indicates a normal closure
     */
    public static final int NORMAL = 1000;
    /**
     * Indicates that the websocket closed abnormally
     */
    public static final int ABNORMAL = 1006;
    /**
     * Indicates that there is client error
     */
    public static final int CLIENT_ERROR = 4400;
    /**
     * Indicates that the device organization ID does not match the session organization ID
     */
    public static final int ORG_MISMATCH = 4900;
    /**
     * Indicates that the organization has reached the concurrent connection limit
     */
    public static final int CONNECTION_LIMIT = 4901;
    /**
     * Indicates that the organization has reached the event limit
     */
    public static final int EVENT_LIMIT = 4902;
    /**
     * Indicates that the session has been deleted
     */
    public static final int SESSION_DELETED = 4903;

    private WebSocketCloseCodes() {
    }

    /**
     * Converts a close code into the error state for that closure. NORMAL (1000) and any unlisted
     * code, such as 1001 or 4999, return null, so callers must read null as "no connection error".
     * ABNORMAL (1006) maps to the generic error.
     */
    public static LoadingState toAssuranceConnectionError(final int closeCode) {
        switch (closeCode) {
            case ORG_MISMATCH:
                return LoadingState.ORG_ID_MISMATCH;
            case CONNECTION_LIMIT:
                return LoadingState.CONNECTION_LIMIT;
            case EVENT_LIMIT:
                return LoadingState.EVENT_LIMIT;
            case SESSION_DELETED:
                return LoadingState.SESSION_DELETED;
            case ABNORMAL:
                return LoadingState.GENERIC_ERROR;
            case CLIENT_ERROR:
                return LoadingState.CLIENT_ERROR;
            default:
                /* all other close codes map to no connection error */
                return null;
        }
    }
}
