/*
 * Five HDCP levels; ordinals follow declaration order, so HDCP_2_3 is zero.
 */
package app.drm;

public enum HdcpLevel {
    HDCP_2_3,
    HDCP_2_2,
    HDCP_NON_UHD,
    HDCP_UNPROTECTED,
    HDCP_NO_OUTPUT
}
