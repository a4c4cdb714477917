/*
 * Three video quality tiers, declared in ascending order SD, HD, UHD.
 */
package app.content.model2;

public enum VideoQuality {
    SD,
    HD,
    UHD
}
